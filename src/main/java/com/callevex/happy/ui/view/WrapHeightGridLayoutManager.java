/*
 * Keeps GridLayoutManager's behaviour but forces auto-measure on, so a wrap_content RecyclerView
 * gets a height from its laid-out rows.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical grid whose RecyclerView may be wrap_content: the layout manager measures itself from
 * the rows it lays out (RecyclerView's auto-measure), so the view is as tall as its rows.
 */
public class WrapHeightGridLayoutManager extends GridLayoutManager {

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning true makes RecyclerView measure by laying out the children and taking their
        // bounds.
        return true;
    }
}

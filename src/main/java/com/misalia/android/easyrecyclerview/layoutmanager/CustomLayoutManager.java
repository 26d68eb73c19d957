/*
 * Adds a findLastVisibleItemPosition that checks every attached child's decorated bounds against
 * the padded viewport, so subclasses get it without bookkeeping of their own.
 */
package com.misalia.android.easyrecyclerview.layoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base for custom layout managers used with EasyRecyclerView, which asks them for the last
 * visible position to decide when to load more.
 */
public abstract class CustomLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Returns the highest adapter position among the attached children that overlap the visible
     * area, or {@link RecyclerView#NO_POSITION} when there is none.
     */
    public int findLastVisibleItemPosition() {
        int last = RecyclerView.NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The comparisons are strict, so a child that only touches an edge does not count.
            // Attached children need not be in adapter order, which is why the maximum is taken.
            if (getDecoratedBottom(child) > getPaddingTop()
                    && getDecoratedTop(child) < getHeight() - getPaddingBottom()
                    && getDecoratedRight(child) > getPaddingLeft()
                    && getDecoratedLeft(child) < getWidth() - getPaddingRight()) {
                last = Math.max(last, getPosition(child));
            }
        }
        return last;
    }
}

/*
 * Gives every item the same inset on all four sides, so the gaps between neighbours add up to the
 * full spacing. The outer edges of the list also get half a spacing.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Leaves blank space around every item: half the horizontal spacing on its left and right, half
 * the vertical spacing above and below, so neighbouring items end up a full spacing apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SPACE_DP = 8;

    private int hSpace;
    private int vSpace;

    /**
     * Uses 8dp in both directions.
     */
    public SpaceItemDecoration(Context context) {
        // Both directions are converted from the same dp value, so horizontal and vertical gaps
        // come out equal.
        this(QMUIDisplayHelper.dp2px(context, DEFAULT_SPACE_DP), QMUIDisplayHelper.dp2px(context, DEFAULT_SPACE_DP));
    }

    /**
     * @param hSpace horizontal spacing in pixels
     * @param vSpace vertical spacing in pixels
     */
    public SpaceItemDecoration(int hSpace, int vSpace) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Odd spacings lose a pixel to integer division: with hSpace 21, each side gets 10, so
        // neighbouring items end up 20 px apart, not 21.
        outRect.set(hSpace / 2, vSpace / 2, hSpace / 2, vSpace / 2);
    }
}

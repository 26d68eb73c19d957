/*
 * Installed as a GridLayoutManager's lookup, it reads the wrapper's view type for each position:
 * special rows get the full getSpanCount, and the rest are passed on to the lookup the manager had
 * before.
 */
package com.misalia.android.easyrecyclerview.layoutmanager.grid;

import android.support.v7.widget.GridLayoutManager;

import com.misalia.android.easyrecyclerview.adapter.AdapterWrapper;

/**
 * Gives the header, empty, error, footer and load-more rows of an {@link AdapterWrapper} the full
 * width of the grid. Data rows keep the span of the manager's original lookup, asked with the
 * position inside the wrapped adapter.
 */
public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /**
     * The span count is read on every call, so a changed count takes effect at the next layout.
     */
    private GridLayoutManager layoutManager;
    private AdapterWrapper adapterWrapper;
    private GridLayoutManager.SpanSizeLookup original;

    public GridSpanSizeLookup(GridLayoutManager layoutManager, AdapterWrapper adapterWrapper,
                              GridLayoutManager.SpanSizeLookup original) {
        this.layoutManager = layoutManager;
        this.adapterWrapper = adapterWrapper;
        this.original = original;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = adapterWrapper.getItemViewType(position);
        if (viewType == AdapterWrapper.TYPE_HEADER
                || viewType == AdapterWrapper.TYPE_EMPTY
                || viewType == AdapterWrapper.TYPE_ERROR
                || viewType == AdapterWrapper.TYPE_FOOTER
                || viewType == AdapterWrapper.TYPE_MORE_PROGRESS) {
            return layoutManager.getSpanCount();
        }
        // Shifted by the header count: with 2 headers, wrapper position 5 is asked as position 3
        // of the original lookup. Footer and load-more rows never get here, because their view
        // type is caught above.
        return original.getSpanSize(position - adapterWrapper.getHeaderCount());
    }
}

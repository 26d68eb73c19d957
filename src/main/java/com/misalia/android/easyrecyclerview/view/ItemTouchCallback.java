/*
 * Passes ItemTouchHelper gestures to an AdapterWrapper: a drag up or down reports a move between
 * adapter positions, and a swipe reports a deletion. Two flags fixed at construction decide
 * whether long-press dragging and swiping are enabled at all.
 */
package com.misalia.android.easyrecyclerview.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.misalia.android.easyrecyclerview.adapter.AdapterWrapper;

public  class ItemTouchCallback extends ItemTouchHelper.Callback {
    private AdapterWrapper adapterListener;

    private boolean longPressDragEnabled, swipeEnabled;

    public ItemTouchCallback(AdapterWrapper adapterListener, boolean longPressDragEnabled, boolean swipeEnabled) {
        this.adapterListener = adapterListener;
        this.longPressDragEnabled = longPressDragEnabled;
        this.swipeEnabled = swipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Every holder gets the same flags: it can be dragged up or down and swiped left only.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper that the move was accepted.
        adapterListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // direction is not read here, since left is the only swipe direction allowed.
        adapterListener.onItemDeleted(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }
}

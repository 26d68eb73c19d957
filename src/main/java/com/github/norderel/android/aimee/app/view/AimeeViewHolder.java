/*
 * Base row for a RecyclerView list. The constructor stores the context, gives a row inflated
 * without a parent full-width layout params, and routes row clicks to onItemClick. Subclasses fill
 * the row in bindData and may override onItemClick and onRecycle. setItemConfig stores the list's
 * shared AimeeItemConfig.
 */
package com.github.norderel.android.aimee.app.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.norderel.android.aimee.util2.AimeeItemConfig;

/**
 * Row of an AimeeRecyclerViewAdapter. Subclasses provide a public (Context) constructor, which the
 * adapter calls by reflection, and bind each item in bindData. A click on the row calls
 * onItemClick.
 */
public abstract class AimeeViewHolder<T> extends RecyclerView.ViewHolder {

    private Context context;

    private AimeeItemConfig itemConfig;

    public AimeeViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Rows are usually inflated without a parent; they then fill the list's width.
        if (itemView.getLayoutParams() == null) {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // One listener set here serves the row for its whole life, across every rebind.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
    }

    public View findViewById(int id) {
        // Searches only inside this row's view, so the same id used in other rows does not clash.
        return itemView.findViewById(id);
    }

    public Context getContext() {
        return context;
    }

    public void setItemConfig(AimeeItemConfig itemConfig) {
        this.itemConfig = itemConfig;
    }

    public abstract void bindData(int position, T item);

    public void onItemClick() {
    }

    /**
     * Called when the list lets go of this row.
     */
    public void onRecycle() {
    }
}

/*
 * List adapter that creates rows of a given AimeeItemView subclass by reflection and rebinds them
 * for each position. getView reuses a recycled row when one is given and otherwise creates one. It
 * then reapplies the shared item config and binds the item.
 */
package com.github.norderel.android.aimee.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.norderel.android.aimee.app.view.AimeeItemView;
import com.github.norderel.android.aimee.util2.AimeeItemConfig;
import com.github.norderel.android.logger.Logger;

import java.util.List;

public class AimeeItemViewAdapter<T> extends AimeeArrayAdapter<T> {
    /**
     * Needs a public constructor that takes only a Context; see createItemView.
     */
    private Class<? extends AimeeItemView<T>> itemViewClass;
    /**
     * Shared by all rows. It is null until setItemConfig is called and is passed on as is.
     */
    private AimeeItemConfig itemConfig;

    public AimeeItemViewAdapter(Context context, List<T> items, Class<? extends AimeeItemView<T>> cls) {
        super(context, items);
        itemViewClass = cls;
    }

    public AimeeItemViewAdapter(Context context, T[] items, Class<? extends AimeeItemView<T>> cls) {
        super(context, items);
        itemViewClass = cls;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        AimeeItemView<T> itemView;
        if (convertView == null) {
            itemView = createItemView();
        } else {
            // Assumes every recycled row is an AimeeItemView; any other view here throws
            // ClassCastException.
            itemView = (AimeeItemView<T>) convertView;
        }
        // Set on every bind, so a setItemConfig call reaches recycled rows on their next getView.
        itemView.setItemConfig(itemConfig);
        // getItem returns null for an out-of-range position, and bind then receives null.
        itemView.bind(position, getItem(position));
        return itemView;
    }


    protected AimeeItemView<T> createItemView() {
        AimeeItemView<T> itemView = null;
        try {
            // itemViewClass needs a public constructor taking only a Context. Any failure here, in
            // reset or in setItemConfig is logged and yields a FallbackItemView, so getView never
            // receives null.
            itemView = itemViewClass.getConstructor(Context.class).newInstance(getContext());
            itemView.reset();
            itemView.setItemConfig(itemConfig);
        } catch (Exception e) {
            Logger.error(e, "AimeeAdapter create ItemView \"" + itemViewClass.getName() + "\" failure.");
            itemView = new FallbackItemView(getContext());
        }
        return itemView;
    }

    public void setItemConfig(AimeeItemConfig itemConfig){
        this.itemConfig = itemConfig;
    }

    public AimeeItemConfig getItemConfig(){
        return this.itemConfig;
    }

    @Override
    public void onDataRefreshed() {
    }

    /**
     * Empty row used when reflection fails. As an inner class it shares the adapter's T.
     */
    class FallbackItemView extends AimeeItemView<T> {

        public FallbackItemView(Context context) {
            super(context);
        }
    }
}

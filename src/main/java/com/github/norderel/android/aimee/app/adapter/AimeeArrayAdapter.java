/*
 * ArrayAdapter that keeps its own reference to the backing list and answers count and item lookups
 * from it. It allows a null list and out-of-range positions.
 */
package com.github.norderel.android.aimee.app.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.Arrays;
import java.util.List;

public class AimeeArrayAdapter<T> extends ArrayAdapter<T> {
    private List<T> items;

    public AimeeArrayAdapter(Context context, T[] items) {
        // Arrays.asList returns a fixed-size list backed by the array, so ArrayAdapter's add or
        // remove would throw on it.
        this(context, Arrays.asList(items));
    }

    public AimeeArrayAdapter(Context context, List<T> items) {
        super(context, 0, items);
        // Changes made through ArrayAdapter methods no longer notify on their own; callers must
        // call notifyDataSetChanged themselves.
        setNotifyOnChange(false);
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Negative or out-of-range positions return null instead of throwing; for example,
        // position 3 on a 3-item list gives null.
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void onDataRefreshed() {

    }
}

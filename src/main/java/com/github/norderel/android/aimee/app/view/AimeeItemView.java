/*
 * Base row view for reflection-created list items: the adapter builds it, calls reset, sets the
 * item config, and then calls bind for each item.
 */
package com.github.norderel.android.aimee.app.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.github.norderel.android.aimee.util2.AimeeItemConfig;

/**
 * Row view of an AimeeItemViewAdapter. Subclasses need a public (Context) constructor, which the
 * adapter calls by reflection, and show each item in bind.
 */
public class AimeeItemView<T> extends FrameLayout {

    private AimeeItemConfig itemConfig;

    public AimeeItemView(Context context) {
        super(context);
    }

    /**
     * Called once, right after the view is created.
     */
    public void reset() {
    }

    public void setItemConfig(AimeeItemConfig itemConfig) {
        this.itemConfig = itemConfig;
    }

    /**
     * The default does nothing; subclasses override it to show item at position.
     */
    public void bind(int position, T item) {
    }
}

/*
 * Collects the adapter positions the layout adds, and wraps views on their way into it.
 */
package com.misalia.android.easyrecyclerview.layoutmanager.section;

import android.util.SparseBooleanArray;
import android.view.View;

/**
 * Records the adapter positions added to the layout while sections are filled.
 */
public class SectionTracker {

    /**
     * Keyed by adapter position, so tracking a position twice still leaves a single entry.
     */
    private final SparseBooleanArray positions = new SparseBooleanArray();

    public void track(int adapterPosition) {
        positions.put(adapterPosition, true);
    }

    /**
     * A view on its way into the layout.
     */
    public static class Holder {
        public final View view;

        public Holder(View view) {
            this.view = view;
        }
    }
}

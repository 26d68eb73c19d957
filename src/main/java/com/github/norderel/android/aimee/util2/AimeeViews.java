/*
 * Applies one visibility to several views, skipping a null array and null entries:
 * setVisibility(View.GONE, a, null, b) hides only a and b.
 */
package com.github.norderel.android.aimee.util2;

import android.view.View;

/**
 * View helpers that skip null views.
 */
public final class AimeeViews {

    private AimeeViews() {
    }

    public static void setVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }
}

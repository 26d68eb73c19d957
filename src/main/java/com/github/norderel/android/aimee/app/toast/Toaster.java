/*
 * Static helpers that show a short toast from text or from a string resource.
 */
package com.github.norderel.android.aimee.app.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public final class Toaster {

    private Toaster() {
    }

    public static void showText(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId must be a string resource; Toast.makeText loads the text from it.
     */
    public static void showResource(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}

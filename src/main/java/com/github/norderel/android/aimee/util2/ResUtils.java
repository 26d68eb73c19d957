/*
 * Looks up string resources through the context that Aimee holds.
 */
package com.github.norderel.android.aimee.util2;

import com.github.norderel.android.aimee.Aimee;

/**
 * Strings from the application's resources; Aimee must be initialized.
 */
public final class ResUtils {

    private ResUtils() {
    }

    public static String getString(int resId) {
        return Aimee.getContext().getString(resId);
    }

    /**
     * formatArgs fill the string's format specifiers as String.format would, e.g. "%1$d" with 3
     * gives "3".
     */
    public static String getString(int resId, Object... formatArgs) {
        return Aimee.getContext().getString(resId, formatArgs);
    }
}

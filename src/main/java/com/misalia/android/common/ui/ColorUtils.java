/*
 * Static helpers for color math: a weighted brightness test for dark colors, alpha replacement
 * clamped to 0..255, and a value's linear position within a range.
 */
package com.misalia.android.common.ui;

import android.graphics.Color;

public final class ColorUtils {

    private static final int LUMINANCE_THRESHOLD = 130;

    public static boolean isDark(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Weights of 30, 59 and 11 percent; pure red (255,0,0) gives 76 and counts as dark, white
        // gives 255.
        int value = (red * 30 + green * 59 + blue * 11) / 100;
        // Inclusive, so a gray of 130,130,130 counts as dark.
        return value <= LUMINANCE_THRESHOLD;
    }

    public static int withAlpha(int color, float alpha) {
        // Alpha 1.2 gives 306, clamped to 255; alpha -0.5 gives -127, clamped to 0.
        return Color.argb(Math.min(Math.max((int) (alpha * 255f), 0), 255), Color.red(color), Color.green(color), Color.blue(color));
    }
    
    public static float fraction(int value, int min, int max) {
        if (min == max)
            throw new IllegalArgumentException("Max (" + max + ") cannot equal min (" + min + ")");
        // Values outside the range give results below 0 or above 1; value 15 with min 0 and max 10
        // gives 1.5.
        return ((float) (value - min)) / ((float) (max - min));
    }

    private ColorUtils() {
    }
}

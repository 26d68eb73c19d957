// Stand-in for QMUI Android's QMUIDisplayHelper (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.util;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class QMUIDisplayHelper {

    private QMUIDisplayHelper() {
    }

    /**
     * Converts density-independent pixels to pixels for the context's screen, rounded.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

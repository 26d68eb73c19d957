// Stand-in for QMUI Android's QMUIResHelper (com.qmuiteam:qmui, support-library line, not on Maven Central).
package com.qmuiteam.qmui.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values from the context's theme.
 */
public class QMUIResHelper {

    private QMUIResHelper() {
    }

    /**
     * Returns the dimension the theme gives to attrRes, in pixels; 0 when the theme does not set it.
     */
    public static int getAttrDimen(Context context, int attrRes) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attrRes, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }
}

// Stand-in for the Tencent X5 (TBS) web view SDK's IX5WebViewExtension (not on Maven Central). Only the X5 engine has these extras; over android.webkit there is none.
package com.tencent.smtt.export.external.extension.interfaces;

import android.graphics.drawable.Drawable;

/**
 * Extras of the X5 engine.
 */
public interface IX5WebViewExtension {
    void setVerticalTrackDrawable(Drawable drawable);
}

/*
 * Semi-transparent white overlay with a centred default ProgressBar, which AimeeWebView shows
 * while a page loads. Every constructor calls initView. initView also makes the layout clickable,
 * so touches on the overlay are consumed by it instead of reaching the page underneath.
 */
package com.callevex.happy.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class AimeeWebLoadingView extends RelativeLayout {

    public AimeeWebLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AimeeWebLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AimeeWebLoadingView(Context context) {
        super(context);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        // setAlpha exists only from Honeycomb on, so on older devices the overlay stays fully
        // opaque white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setAlpha(0.6f);
        }
        setClickable(true);

        ProgressBar progressBar = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(progressBar, params);
    }
}

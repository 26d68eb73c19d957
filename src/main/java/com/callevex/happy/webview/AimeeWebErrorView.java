/*
 * White RelativeLayout that AimeeWebView shows over a page that failed to load. It holds one
 * horizontally centred TextView asking the user to check the network. All three constructors call
 * initView, so the view looks the same whether it is inflated from XML or created in code.
 */
package com.callevex.happy.webview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.norderel.android.aimee.util2.DeviceUtils;

public class AimeeWebErrorView extends RelativeLayout {

    public AimeeWebErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public AimeeWebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AimeeWebErrorView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        TextView textView = new TextView(context);
        textView.setText("加载失败，请检查您的网络");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The text sits 100 dp below the top edge, converted to pixels for the current screen with
        // DeviceUtils.dpToPx.
        params.topMargin = DeviceUtils.dpToPx(getContext(), 100.0f);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(textView, params);
    }

}

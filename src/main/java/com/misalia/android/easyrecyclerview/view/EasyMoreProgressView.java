/*
 * Abstract FrameLayout base for load-more footers, whose three show methods
 * EasyMoreProgressViewWrapper calls to switch between the loading, error and finish states.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class EasyMoreProgressView extends FrameLayout {

    public EasyMoreProgressView(Context context) {
        super(context);
    }

    public EasyMoreProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyMoreProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void showLoading();

    public abstract void showError();

    public abstract void showFinish();
}

/*
 * Wraps an error view and hides it at construction. bind sizes and centres the wrapped view, sets
 * the background, and makes a click anywhere on the wrapper call the status's retry listener.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.misalia.android.easyrecyclerview.status.NetworkErrorStatus;

public class EasyErrorViewWrapper extends EasyViewWrapper {

    public EasyErrorViewWrapper(Context context, View errorView) {
        super(context, errorView);
        hideView();
    }

    public void bind(NetworkErrorStatus errorStatus) {
        LayoutParams params = (LayoutParams) getView().getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Only the height is taken from the status, and the width is left as the params already
        // had it.
        params.height = errorStatus.imageHeight;
        params.gravity = Gravity.CENTER;
        this.getView().setLayoutParams(params);
        // An image takes precedence over a colour, and a colour of 0 leaves the earlier background
        // in place.
        if (errorStatus.image != null) {
            this.setBackgroundDrawable(errorStatus.image);
        } else if (errorStatus.backgroundColor != 0){
            this.setBackgroundColor(errorStatus.backgroundColor);
        }
        // The whole wrapper area is the retry target, and each bind replaces the listener with the
        // one in the status.
        setOnClickListener(errorStatus.retryListener);
    }

}

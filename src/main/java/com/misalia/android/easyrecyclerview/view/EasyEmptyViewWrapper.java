/*
 * Wraps an empty-state view and hides it at construction. bind gives the wrapped view its height
 * and centre gravity and sets the wrapper's background from an EmptyStatus.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.misalia.android.easyrecyclerview.status.EmptyStatus;

public class EasyEmptyViewWrapper extends EasyViewWrapper {


    public EasyEmptyViewWrapper(Context context, View emptyView) {
        super(context, emptyView);
        hideView();
    }

    public void bind(EmptyStatus emptyStatus) {
        // Once added to this FrameLayout the child carries FrameLayout params, and new
        // WRAP_CONTENT params are made only if it has none.
        LayoutParams params = (LayoutParams) getView().getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        // Only the height comes from the status, and the width stays as the params already had it.
        params.height = emptyStatus.imageHeight;
        params.gravity = Gravity.CENTER;
        this.getView().setLayoutParams(params);
        // An image wins over a colour. A colour of 0 changes nothing, so any earlier background
        // stays.
        if (emptyStatus.image != null) {
            this.setBackgroundDrawable(emptyStatus.image);
        } else if (emptyStatus.backgroundColor != 0) {
            this.setBackgroundColor(emptyStatus.backgroundColor);
        }
    }

}

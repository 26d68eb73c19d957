/*
 * FrameLayout that holds exactly one view, given and added at construction. Its show and hide
 * methods toggle that child's visibility, not the wrapper's own.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.misalia.android.easyrecyclerview.ViewUtils;

public abstract class EasyViewWrapper extends FrameLayout {
    private View view;

    public EasyViewWrapper(Context context, View view) {
        super(context);
        this.view = view;
        addView(this.view);
    }

    public void showView() {
        ViewUtils.setVisibility(VISIBLE, view);
    }

    public void hideView() {
        // GONE, so the hidden child takes no layout space.
        ViewUtils.setVisibility(GONE, view);
    }

    /**
     * Visible means exactly VISIBLE, so INVISIBLE also counts as not visible.
     */
    public boolean isViewVisible() {
        if (this.view == null) {
            return false;
        }
        return this.view.getVisibility() == View.VISIBLE;
    }

    public View getView() {
        return view;
    }

}

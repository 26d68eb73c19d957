/*
 * Abstract overlay that subclasses complete with their own loading, empty and error views.
 * Retrying from the error state is reported through OnErrorClickListener.
 */
package com.github.norderel.android.aimee.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay that shows a page's loading, empty or error state; subclasses supply the views. The
 * error state offers a retry through OnErrorClickListener.
 */
public abstract class AimeePageStatusView extends FrameLayout {

    /**
     * This is the only constructor, so subclasses inflated from XML must declare their own
     * (Context, AttributeSet) constructor.
     */
    public AimeePageStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void showLoading();

    public abstract void showEmpty();

    public abstract void showError();

    public abstract void setOnErrorClickListener(OnErrorClickListener listener);

    public void hide() {
        // GONE also frees the overlay's layout space.
        setVisibility(GONE);
    }

    /**
     * Hides the overlay with whatever state it shows, uncovering the page content.
     */
    public void hideAll() {
        // The base version is the same as hide; subclasses can override either one on its own.
        hide();
    }

    public interface OnErrorClickListener {
        void onErrorClick();
    }
}

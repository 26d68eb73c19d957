/*
 * Wraps a load-more footer, hides it at construction, and records which of three states was last
 * shown. Each show method makes the footer visible, forwards to the footer's own method and then
 * records the state, unless the wrapper is disabled, in which case nothing changes. bind sets the
 * wrapper background and, for the default footer only, its height.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.misalia.android.easyrecyclerview.log.Logger;
import com.misalia.android.easyrecyclerview.status.LoadMoreStatus;

public class EasyMoreProgressViewWrapper extends EasyViewWrapper {

    /**
     * Starts as loading even while hidden, so isLoading is true before any show call.
     */
    private int state = STATE_LOADING;
    private static final int STATE_LOADING = 1;
    private static final int STATE_FINISH = 2;
    private static final int STATE_ERROR = 3;
    /**
     * When false, all three show methods only log and return.
     */
    private boolean enabled = true;

    public EasyMoreProgressViewWrapper(Context context, EasyMoreProgressView moreProgressView) {
        super(context, moreProgressView);
        LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.getView().setLayoutParams(params);
        hideView();
    }

    public void showLoading() {
        // A disabled wrapper keeps both its visibility and its recorded state.
        if (!enabled) {
            Logger.debug("MoreProgressView showLoading, The view not enabled");
            return;
        }
        Logger.debug("MoreProgressView showLoading");
        showView();
        ((EasyMoreProgressView) getView()).showLoading();
        state = STATE_LOADING;
    }

    public void showError() {
        if (!enabled) {
            Logger.debug("MoreProgressView showError, The view not enabled");
            return;
        }
        Logger.debug("MoreProgressView showError");
        showView();
        ((EasyMoreProgressView) getView()).showError();
        state = STATE_ERROR;
    }


    public void showFinish() {
        if (!enabled) {
            Logger.debug("MoreProgressView showFinish, The view not enabled");
            return;
        }
        Logger.debug("MoreProgressView showFinish");
        showView();
        ((EasyMoreProgressView) getView()).showFinish();
        state = STATE_FINISH;
    }

    public boolean isError() {
        return state == STATE_ERROR;
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isFinish() {
        return state == STATE_FINISH;
    }

    public void bind(LoadMoreStatus loadMoreStatus) {
        // An image takes precedence over a colour, and a colour of 0 leaves the background
        // unchanged.
        if (loadMoreStatus.image != null) {
            this.setBackgroundDrawable(loadMoreStatus.image);
        } else if (loadMoreStatus.backgroundColor != 0) {
            this.setBackgroundColor(loadMoreStatus.backgroundColor);
        }

        // Only DefaultMoreProgressView takes viewHeight; custom views keep their own params.
        if (getView() instanceof DefaultMoreProgressView) {
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, loadMoreStatus.viewHeight);
            params.gravity = Gravity.CENTER;
            this.getView().setLayoutParams(params);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/*
 * Page status overlay that inflates its own layout holding loading, empty and error views and
 * shows one of them at a time. The constructor chain ends in the three-argument constructor, which
 * inflates the layout, looks up the three children, wires the error view's click to the listener,
 * and starts hidden. Each show method first makes the overlay visible and then sets one child
 * visible and the other two gone. The texts of the empty and loading states can be replaced, and
 * the listener field is read at click time, so it may be set later.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.norderel.android.aimee.app.view.AimeePageStatusView;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.R;

public class HappyPageStatusView extends AimeePageStatusView {

    protected View loadingView;
    protected View emptyView;
    protected View errorView;

    private OnErrorClickListener errorClickListener;

    public HappyPageStatusView(Context context) {
        this(context, null);
    }

    public HappyPageStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HappyPageStatusView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.happy_page_status_view, this);
        loadingView = findViewById(R.id.fullscreen_loading);
        emptyView = findViewById(R.id.fullscreen_empty);
        errorView = findViewById(R.id.fullscreen_error);
        // Skipped when the layout has no view with this id, in which case taps on the error state
        // do nothing.
        if (errorView != null) {
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (errorClickListener != null) {
                        errorClickListener.onErrorClick();
                    }
                }
            });
        }
        // Starts hidden; it appears only when one of the show methods is called.
        hide();
    }

    @Override
    public void setOnErrorClickListener(OnErrorClickListener listener) {
        this.errorClickListener = listener;
    }

    @Override
    public void showLoading() {
        showSelf();
        AimeeViews.setVisibility(VISIBLE, loadingView);
        AimeeViews.setVisibility(GONE, emptyView);
        AimeeViews.setVisibility(GONE, errorView);
    }

    @Override
    public void showError() {
        showSelf();
        AimeeViews.setVisibility(GONE, loadingView);
        AimeeViews.setVisibility(GONE, emptyView);
        AimeeViews.setVisibility(VISIBLE, errorView);
    }

    @Override
    public void showEmpty() {
        showSelf();
        AimeeViews.setVisibility(GONE, loadingView);
        AimeeViews.setVisibility(VISIBLE, emptyView);
        AimeeViews.setVisibility(GONE, errorView);
    }

    protected void showSelf() {
        AimeeViews.setVisibility(VISIBLE, this);
    }

    /**
     * Does nothing when there is no empty view; otherwise it expects a TextView with id empty_text
     * inside it.
     */
    public void setEmptyText(String string) {
        if (emptyView != null) {
            TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
            emptyText.setText(string);
        }
    }

    /**
     * Does nothing when there is no loading view; otherwise it expects a TextView with the
     * platform id text1 inside it.
     */
    public void setLoadingText(String loadingText) {
        if (loadingView != null) {
            TextView loadingTextView = (TextView) loadingView.findViewById(android.R.id.text1);
            loadingTextView.setText(loadingText);
        }
    }
}

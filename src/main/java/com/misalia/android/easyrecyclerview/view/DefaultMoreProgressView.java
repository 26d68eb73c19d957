/*
 * Default load-more footer with three stacked, centred states: a row with a progress bar and
 * loading text, an error text, and a finish text. Each show method sets all three groups, so
 * exactly one is visible after any call in any order, and the view starts in the loading state.
 * bind only styles and fills the texts and the bar, and it leaves the current state as it is.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.ViewUtils;
import com.misalia.android.easyrecyclerview.status.LoadMoreStatus;

public class DefaultMoreProgressView extends EasyMoreProgressView {

    private ProgressBar progressBar;
    private TextView loadingText;
    private TextView errorText;
    private TextView finishText;
    private LinearLayout loadingContainer;

    public DefaultMoreProgressView(Context context) {
        this(context, null);
    }

    public DefaultMoreProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // One centred params instance is reused for all three children, so they overlap at the
        // centre of this FrameLayout.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loadingContainer = new LinearLayout(getContext());
        loadingContainer.setOrientation(LinearLayout.HORIZONTAL);   
        loadingContainer.setGravity(Gravity.CENTER);

        this.progressBar = new ProgressBar(getContext());
        this.progressBar.setIndeterminate(false);
        this.loadingText = new TextView(getContext());
        // 8dp of left padding separates the loading text from the bar beside it.
        this.loadingText.setPadding(ViewUtils.dpToPx(getContext(), 8), 0, 0, 0);
        loadingContainer.addView(progressBar);
        loadingContainer.addView(loadingText);
        this.addView(loadingContainer, params);
        this.errorText = new TextView(getContext());
        this.addView(errorText, params);

        this.finishText = new TextView(getContext());
       this. addView(finishText,params);
        // The initial state is loading until the owner calls another show method.
        showLoading();
    }


    @Override
    public void showLoading() {
        loadingContainer.setVisibility(VISIBLE);
        errorText.setVisibility(GONE);
        finishText.setVisibility(GONE);
    }

    @Override
    public void showError() {
        loadingContainer.setVisibility(GONE);
        errorText.setVisibility(VISIBLE);
        finishText.setVisibility(GONE);
    }

    @Override
    public void showFinish() {
        loadingContainer.setVisibility(GONE);
        errorText.setVisibility(GONE);
        finishText.setVisibility(VISIBLE);
    }

    /**
     * All three texts share textColor and textSize and differ only in their strings.
     */
    public void bind(LoadMoreStatus loadMoreStatus) {
        // A custom bar is used only when the drawable, width and height are all set, e.g. 24 and
        // 24 give a 24x24 bar. Otherwise the bar is hidden and only the text shows.
        if (loadMoreStatus.progressDrawable != null && loadMoreStatus.progressBarWidth != 0 && loadMoreStatus.progressBarHeight != 0) {
            this.progressBar.setIndeterminateDrawable(loadMoreStatus.progressDrawable);
            // LinearLayout params, because the bar's parent is the horizontal loadingContainer.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(loadMoreStatus.progressBarWidth, loadMoreStatus.progressBarHeight);
            this.progressBar.setLayoutParams(layoutParams);
            ViewUtils.setVisibility(VISIBLE, progressBar);
        } else {
            ViewUtils.setVisibility(GONE, progressBar);
        }

        this.loadingText.setTextColor(loadMoreStatus.textColor);
        this.loadingText.setTextSize(loadMoreStatus.textSize);
        this.loadingText.setText(loadMoreStatus.loadingText);

        this.errorText.setTextColor(loadMoreStatus.textColor);
        this.errorText.setTextSize(loadMoreStatus.textSize);
        this.errorText.setText(loadMoreStatus.errorText);

        this.finishText.setTextColor(loadMoreStatus.textColor);
        this.finishText.setTextSize(loadMoreStatus.textSize);
        this.finishText.setText(loadMoreStatus.noMoreText);

    }

}

/*
 * Default full-area loading view: a vertical, centred column of a progress bar and a text, sized
 * to fill a FrameLayout parent. bind sizes or hides the bar and sets the text from a
 * LoadingStatus.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.ViewUtils;
import com.misalia.android.easyrecyclerview.status.LoadingStatus;

public class DefaultProgressView extends LinearLayout {

    private ProgressBar progressBar;
    private TextView textView;

    public DefaultProgressView(Context context) {
        this(context, null);
    }

    public DefaultProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);

        setGravity(Gravity.CENTER);
        this.progressBar = new ProgressBar(getContext());
        this.progressBar.setIndeterminate(false);
        this.textView = new TextView(getContext());
        // The 8dp left padding applies even though the layout is vertical, so the text sits
        // slightly right of centre.
        this.textView.setPadding(ViewUtils.dpToPx(getContext(), 8),0,0,0);
        this.textView.setGravity(Gravity.CENTER);
        addView(progressBar);
        addView(this.textView);
        // FrameLayout params, so this view fills a FrameLayout parent in both directions.
        this.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    public void bind(LoadingStatus loadingStatus) {
        // If the bar's width or height is 0 the bar is hidden, and the drawable is not checked for
        // null.
        if(loadingStatus.progressBarWidth != 0 && loadingStatus.progressBarHeight != 0) {
            this.progressBar.setIndeterminateDrawable(loadingStatus.progressDrawable);
            // These are LinearLayout params, since this class's own LayoutParams type is used for
            // its child.
            LayoutParams layoutParams = new LayoutParams(loadingStatus.progressBarWidth, loadingStatus.progressBarHeight);
            this.progressBar.setLayoutParams(layoutParams);
            ViewUtils.setVisibility(VISIBLE,progressBar);
        } else {
            ViewUtils.setVisibility(GONE,progressBar);
        }
        // The text is styled on every bind, whether the bar is shown or hidden.
        this.textView.setTextColor(loadingStatus.textColor);
        this.textView.setTextSize(loadingStatus.textSize);
        this.textView.setText(loadingStatus.loadingText);
    }
}

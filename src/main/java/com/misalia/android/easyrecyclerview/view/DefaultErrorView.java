/*
 * Default network-error view: a vertical, centred column of image, message and retry button. bind
 * styles all three from a NetworkErrorStatus, and the retry click listener is attached separately,
 * so binding does not change it.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.status.NetworkErrorStatus;

public class DefaultErrorView extends LinearLayout {

    private ImageView imageView;
    private TextView messageView;
    private Button retryButton;

    public DefaultErrorView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Children stack top to bottom in the order they are added: image, message, button.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        this.imageView = new ImageView(getContext());
        addView(this.imageView);

        this.messageView = new TextView(getContext());
        this.messageView.setGravity(Gravity.CENTER);
        addView(this.messageView);

        this.retryButton = new Button(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(retryButton, params);
    }

    /**
     * The listener goes on the button only, not on the whole column.
     */
    public void setOnRetryClickListener(OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    public void bind(NetworkErrorStatus errorStatus) {
        // This padding applies to the whole column, not to any single child.
        this.setPadding(errorStatus.paddingLeft, errorStatus.paddingTop, errorStatus.paddingRight, errorStatus.paddingBottom);
        this.messageView.setTextColor(errorStatus.textColor);
        this.messageView.setTextSize(errorStatus.textSize);
        // The message gets textMargin above it and buttonMargin below it, spacing it from the
        // image and the button.
        this.messageView.setPadding(0,errorStatus.textMargin,0, errorStatus.buttonMargin);
        this.messageView.setText(errorStatus.text);
        // The image slot shows secondaryImage.
        this.imageView.setImageDrawable(errorStatus.secondaryImage);
        this.retryButton.setBackgroundDrawable(errorStatus.buttonBackground);
        this.retryButton.setText(errorStatus.buttonText);
        this.retryButton.setTextColor(errorStatus.buttonTextColor);
        this.retryButton.setTextSize(errorStatus.buttonTextSize);
        this.retryButton.setPadding(errorStatus.buttonPaddingLeft, errorStatus.buttonPaddingTop, errorStatus.buttonPaddingRight, errorStatus.buttonPaddingBottom);
        // The status width and height replace the WRAP_CONTENT params that initViews gave the
        // button.
        this.retryButton.setLayoutParams(new LayoutParams(errorStatus.buttonWidth,errorStatus.buttonHeight));
    }

}

/*
 * Default empty-state view: a centered TextView inside an inner FrameLayout, with all text,
 * padding and drawable styling copied from an EmptyStatus by bind. Each bind call overwrites every
 * styled property, so it can be called again to restyle.
 */
package com.misalia.android.easyrecyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misalia.android.easyrecyclerview.status.EmptyStatus;

public class DefaultEmptyView extends FrameLayout {

    private FrameLayout container;
    private TextView textView;

    public DefaultEmptyView(Context context) {
        this(context, null);
    }

    public DefaultEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The inner container holds the text with WRAP_CONTENT size and centre gravity, so the text
     * stays centred whatever size this view gets.
     */
    private void initViews() {
        this.container = new FrameLayout(getContext());
        this.textView = new TextView(getContext());
        this.textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(textView, params);
        this.addView(container);
    }

    public void bind(EmptyStatus emptyStatus) {
        this.textView.setTextColor(emptyStatus.textColor);
        // TextView.setTextSize(float) reads the value in scaled pixels (sp).
        this.textView.setTextSize(emptyStatus.textSize);
        this.textView.setPadding(emptyStatus.paddingLeft, emptyStatus.paddingTop, emptyStatus.paddingRight, emptyStatus.paddingBottom);
        this.textView.setText(emptyStatus.text);
        // The slots are left, top, right, bottom.
        this.textView.setCompoundDrawablesWithIntrinsicBounds(emptyStatus.leftImage, emptyStatus.topImage, emptyStatus.rightImage, emptyStatus.bottomImage);
        // textMargin is the gap between the text and whichever compound drawables are set.
        this.textView.setCompoundDrawablePadding(emptyStatus.textMargin);
    }

}

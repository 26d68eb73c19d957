/*
 * Keeps at most one RadioButton checked among all RadioButtons nested at any depth inside this
 * LinearLayout. onFinishInflate walks the view tree once. It attaches the shared childListener to
 * each button and records in checkedId any button that is already checked. When a button becomes
 * checked, the listener walks the tree again to uncheck every other button, then stores the new id
 * and notifies the callback. Buttons added after inflation are not collected.
 */
package com.github.norderel.android.aimee.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Like RadioGroup, but its radio buttons may sit anywhere inside it, also in nested layouts:
 * checking one unchecks the others. The buttons are collected when the group is inflated.
 */
public class AimeeRadioGroup extends LinearLayout {

    private int checkedId = View.NO_ID;

    /**
     * True only while uncheckOthers runs, so the listener ignores every change made during that
     * pass and never re-enters itself.
     */
    private boolean updating;

    private CheckedCallback callback;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (!isChecked || updating) {
                return;
            }
            updating = true;
            uncheckOthers(AimeeRadioGroup.this, buttonView);
            updating = false;
            // Set after the other buttons are unchecked, so the callback sees the group in its
            // final state.
            checkedId = buttonView.getId();
            if (callback != null) {
                callback.onChecked(AimeeRadioGroup.this, checkedId);
            }
        }
    };

    public AimeeRadioGroup(Context context) {
        super(context);
    }

    public AimeeRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        collect(this);
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;
                // If several buttons start checked, the last one visited depth-first sets
                // checkedId.
                if (button.isChecked()) {
                    checkedId = button.getId();
                }
                // Replaces any listener the button already had, since a CompoundButton holds a
                // single OnCheckedChangeListener.
                button.setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child);
            }
        }
    }

    private void uncheckOthers(ViewGroup group, CompoundButton checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The newly checked button is skipped by identity; every other button, however deeply
            // nested, is set unchecked.
            if (child instanceof RadioButton && child != checked) {
                ((RadioButton) child).setChecked(false);
            } else if (child instanceof ViewGroup) {
                uncheckOthers((ViewGroup) child, checked);
            }
        }
    }

    /**
     * The id of the checked radio button, or View.NO_ID when none is checked.
     */
    public int getCheckedId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(CheckedCallback callback) {
        this.callback = callback;
    }

    public interface CheckedCallback {
        void onChecked(AimeeRadioGroup group, int checkedId);
    }
}

/*
 * Shows the feedback library's fragment in a single pane, under a top bar with a back button and a
 * title.
 */
package com.callevex.happy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.feedback.FeedbackFragment;

/**
 * Example host of the feedback library's screen, as a host app would declare it: a single-pane
 * activity with FeedbackFragment in it.
 */
public class FeedbackActivity extends HappySinglePaneLightActivity {

    @Override
    protected AimeeFragment createFragment() {
        // Gives the single-pane base class the fragment that fills the pane.
        return new FeedbackFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so the base class has already set up its layout, which
        // includes the top bar used here.
        getTopBar().addLeftBackImageButton();
        getTopBar().setTitle("意见反馈");
    }
}

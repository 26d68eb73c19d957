/*
 * Hosts MyFragment in a full-screen single-pane activity and hides the top bar that the base class
 * provides.
 */
package com.callevex.happy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.MyFragment;

public class MyActivity extends HUSinglePaneFullscreenActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new MyFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the base class has set up the top bar.
        AimeeViews.setVisibility(View.GONE, getTopBar());
    }
}

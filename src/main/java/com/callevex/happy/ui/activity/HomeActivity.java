/*
 * Hosts HomeFragment in the fullscreen single pane and hides the top bar after the base onCreate,
 * so the fragment's own layout fills the screen.
 */
package com.callevex.happy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.HomeFragment;

public class HomeActivity extends HUSinglePaneFullscreenActivity {
    @Override
    protected AimeeFragment createFragment() {
        return new HomeFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AimeeViews.setVisibility(View.GONE, getTopBar());

    }
}

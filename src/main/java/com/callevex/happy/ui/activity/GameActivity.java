/*
 * Hosts GameHomeFragment in a fullscreen single pane and hides the top bar once the base onCreate
 * has run.
 */
package com.callevex.happy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.GameHomeFragment;

public class GameActivity extends HUSinglePaneFullscreenActivity {
    private GameHomeFragment gameHomeFragment;

    @Override
    protected AimeeFragment createFragment() {
        gameHomeFragment = new GameHomeFragment();
        return gameHomeFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AimeeViews.setVisibility(View.GONE, getTopBar());

    }
}

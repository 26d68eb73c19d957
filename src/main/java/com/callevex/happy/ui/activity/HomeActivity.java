package com.callevex.happy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.aa;
import com.callevex.happy.ui.fragment.HomeFragment;

/**
 * Fullscreen single-pane host for HomeFragment.
 */
public class HomeActivity extends HUSinglePaneFullscreenActivity {
    @Override
    protected AimeeFragment d() {
        return new HomeFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        aa.a(View.GONE, new View[]{getTopBar()});

    }
}

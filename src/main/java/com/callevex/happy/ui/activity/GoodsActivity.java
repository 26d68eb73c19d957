/*
 * Shows GoodsFragment fullscreen with the top bar hidden and lets the back key step back through
 * the fragment's webView history before closing.
 */
package com.callevex.happy.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.GoodsFragment;

public class GoodsActivity extends HUSinglePaneFullscreenActivity {
    private GoodsFragment goodsFragment;

    @Override
    protected AimeeFragment createFragment() {
        goodsFragment = new GoodsFragment();
        return goodsFragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createFragment is skipped on recreation: the restored fragment comes from the base class.
        goodsFragment = (GoodsFragment) getFragment();

        AimeeViews.setVisibility(View.GONE, getTopBar());

    }

    @Override
    public void onBackPressed() {
        // Reads goodsFragment.webView directly, so the fragment must have created its webView
        // before the first back press.
        if (goodsFragment.webView.canGoBack()) {
            goodsFragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

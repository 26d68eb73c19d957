/*
 * Shows GameFragment fullscreen and routes the back key through the fragment's webView, so back
 * walks the page history before leaving the screen. launch passes the target URL in the intent
 * under the game_url key.
 */
package com.callevex.happy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.norderel.android.aimee.app.AimeeFragment;
import com.github.norderel.android.aimee.util2.AimeeViews;
import com.callevex.happy.ui.fragment.GameFragment;

public class GameDetailActivity extends HUSinglePaneFullscreenActivity {
    private GameFragment gameFragment;

    @Override
    protected AimeeFragment createFragment() {
        gameFragment = new GameFragment();
        return gameFragment;
    }

    /**
     * The extra key game_url is a plain string, so whatever reads the URL must use exactly that
     * key.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.putExtra("game_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createFragment is skipped on recreation: the restored fragment comes from the base class.
        gameFragment = (GameFragment) getFragment();

        AimeeViews.setVisibility(View.GONE, getTopBar());

    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while the webView has history; only at its first page
        // does the activity close as usual.
        if (gameFragment.webView.canGoBack()) {
            gameFragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

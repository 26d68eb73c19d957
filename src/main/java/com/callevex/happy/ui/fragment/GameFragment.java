/*
 * Loads an HTML game into a web view, using the "game_url" argument when an arguments bundle is
 * present and a built-in address otherwise.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.callevex.happy.R;
import com.callevex.happy.webview.AimeeWebView;
import com.callevex.happy.webview.AimeeWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class GameFragment extends HappyFragment {

    public AimeeWebView webView;
    private AimeeWebViewClient webViewClient;

    /**
     * Default address, kept only when the fragment has no arguments bundle.
     */
    private String gameUrl = "http://www.gamehub.example/static/h5game/";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game;
    }


    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);

        Bundle bundle = getArguments();
        if (bundle != null) {
            gameUrl = bundle.getString("game_url");
        }
        webView = (AimeeWebView) root.findViewById(R.id.webview);
        // The client is attached before loadUrl so the first page load goes through it.
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl(gameUrl);
    }

    private AimeeWebViewClient createWebViewClient() {
        return new AimeeWebViewClient(getContext()) {
            // Delegates straight to the base client and adds nothing.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };
    }
}

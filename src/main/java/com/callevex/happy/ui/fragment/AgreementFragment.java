/*
 * Loads a fixed user-agreement page into a web view: initViews finds the view in the inflated
 * layout, attaches a client and then starts the load.
 */
package com.callevex.happy.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.callevex.happy.R;
import com.callevex.happy.webview.AimeeWebView;
import com.callevex.happy.webview.AimeeWebViewClient;
import com.tencent.smtt.sdk.WebView;

public class AgreementFragment extends HappyFragment {

    private AimeeWebView webView;
    private AimeeWebViewClient webViewClient;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_agreement;
    }


    @Override
    public void initViews(LayoutInflater inflater, View root) {
        super.initViews(inflater, root);
        webView = (AimeeWebView) root.findViewById(R.id.webview);
        // The client is set before loadUrl so the very first navigation already goes through it.
        webView.setWebViewClient(createWebViewClient());
        webView.loadUrl("http://www.gamehub.example/static/useragreement/user_agreement.html");
    }

    private AimeeWebViewClient createWebViewClient() {
        return new AimeeWebViewClient(getContext()) {
            // Only delegates to the base client, so this override adds no behavior of its own.
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        };
    }
}

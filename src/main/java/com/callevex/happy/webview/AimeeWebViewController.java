/*
 * Overlay and reload operations that AimeeWebView provides, which AimeeWebViewClient calls to show
 * or hide loading and error pages.
 */
package com.callevex.happy.webview;

import android.view.View;

public interface AimeeWebViewController {
    void showWebLoadingPage();

    void hideWebLoadingPage();

    void showWebErrorPage();

    void hideWebErrorPage();

    void reload();

    void setShowWebErrorPage(boolean enable);

    void setShowWebLoadingPage(boolean enable);

    void setWebErrorPageView(View v);

    void setWebLoadingPageView(View v);
}

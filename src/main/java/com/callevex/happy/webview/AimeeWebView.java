/*
 * Tencent X5 WebView subclass that installs its own AimeeWebViewClient and AimeeWebChromeClient
 * once in init. Any later setWebViewClient or setWebChromeClient call only becomes a delegate of
 * those clients, so the internal clients always see page events first. The web view client drives
 * the overlay methods here: page start shows the loading view, page finish hides it, and load
 * errors show the error view. Overlays are created lazily or supplied by the caller, and are added
 * to this view's parent rather than to the web view itself. The view must therefore have a
 * ViewGroup parent before any overlay is shown or set.
 */
package com.callevex.happy.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.RelativeLayout;

import com.github.norderel.android.aimee.app.AimeeSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class AimeeWebView extends WebView implements AimeeWebViewController {

    /**
     * Appended to the user agent as AimeeWebView/1.0.0 so pages can recognise this container.
     */
    public static final String VERSION = "1.0.0";

    /**
     * Created in init and never replaced; caller-supplied clients live inside these as delegates.
     */
    protected AimeeWebViewClient webViewClient;
    protected AimeeWebChromeClient webChromeClient;

    protected Context context;

    /**
     * Both stay null until first shown or supplied, and once created they are reused rather than
     * rebuilt.
     */
    private View loadingPageView;
    private View errorPageView;

    /**
     * When false, both show and hide of that overlay do nothing, so a page already showing it
     * keeps it.
     */
    private boolean loadingPageEnabled = true;
    private boolean errorPageEnabled = true;

    public AimeeWebView(Context context) {
        super(context);
        init(context);
    }

    public AimeeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AimeeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public AimeeWebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> jsInterfaces,
                       boolean xWebViewCore) {
        super(context, attrs, defStyle, jsInterfaces, xWebViewCore);
        init(context);
    }

    public AimeeWebView(Context context, AttributeSet attrs, int defStyle, boolean xWebViewCore) {
        super(context, attrs, defStyle, xWebViewCore);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        // The application context is kept for building overlays, so this view holds no Activity
        // through the field.
        this.context = context.getApplicationContext();

        // Receives the original context; AimeeWebViewClient keeps only its Application.
        webViewClient = new AimeeWebViewClient(context);
        // super is called directly because the overridden setters below only set delegates and
        // would not install these clients.
        super.setWebViewClient(webViewClient);
        webChromeClient = new AimeeWebChromeClient();
        super.setWebChromeClient(webChromeClient);

        setVerticalScrollBarEnabled(false);
        requestFocus();
        CookieManager.getInstance().setAcceptCookie(true);
        // Only present when the X5 core is active; removing the vertical track drawable hides the
        // X5 scrollbar track.
        if (getX5WebViewExtension() != null) {
            getX5WebViewExtension().setVerticalTrackDrawable(null);
        }

        WebSettings settings = getSettings();
        // The new user agent is the default string, then AimeeWebView/VERSION, then the SDK's
        // extra parameter with no separator added.
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + " AimeeWebView/" + VERSION
                + AimeeSdk.getConfig().getExtraParam());
        // JavaScript must be on for pages to call the JavaScriptBridge registered under the name
        // happy; that bridge gets the constructor context, not the application context.
        settings.setJavaScriptEnabled(true);
        // 注入JS，供HTML5调用的方法
        addJavascriptInterface(new JavaScriptBridge(context), "happy");
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // App cache limit of 8 × 1024 × 1024 = 8 388 608 bytes (8 MiB).
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
    }

    /**
     * 外部设置的客户端只作为代理，由内部客户端转发
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        // The caller's client becomes a delegate; passing null removes the delegate, so the
        // internal client alone handles events again.
        webViewClient.setDelegate(client);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient.setDelegate(client);
    }

    @Override
    public void destroy() {
        // Clearing delegates before nulling the fields keeps setWebChromeClient and
        // setWebViewClient from running on null internal clients.
        setWebChromeClient(null);
        setWebViewClient(null);
        webViewClient = null;
        webChromeClient = null;

        removeAllViews();

        super.destroy();
    }

    @Override
    public void setShowWebLoadingPage(boolean enable) {
        loadingPageEnabled = enable;
    }

    @Override
    public void setShowWebErrorPage(boolean enable) {
        this.errorPageEnabled = enable;
    }

    @Override
    public void showWebLoadingPage() {
        // The early return also means a disabled loading page is never created.
        if (!loadingPageEnabled) return;

        // The first call builds the default loading view and adds it to the parent; getParent()
        // must be a ViewGroup at this point or the cast or call fails.
        if (null == loadingPageView) {
            loadingPageView = new AimeeWebLoadingView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT in both directions makes the overlay cover the parent; the rule only
            // takes effect if the parent is a RelativeLayout.
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            ((ViewGroup) getParent()).addView(loadingPageView, layoutParams);
        }

        // Raises the overlay above the web view and any sibling added later, such as the error
        // view.
        loadingPageView.bringToFront();
        if (loadingPageView.getVisibility() != VISIBLE) {
            loadingPageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideWebLoadingPage() {
        if (!loadingPageEnabled) return;
        // Does nothing if the loading view was never created, so hide can be called before any
        // show.
        if (null != loadingPageView && loadingPageView.getVisibility() != GONE) {
            loadingPageView.setVisibility(GONE);
        }
    }

    @Override
    public void setWebLoadingPageView(View loadingPageView) {
        // A null view is ignored and the current loading view is kept. A non-null view is added to
        // the parent starting GONE, so it appears only on the next showWebLoadingPage.
        if (null != loadingPageView) {
            this.loadingPageView = loadingPageView;
            this.loadingPageView.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            ((ViewGroup) getParent()).addView(this.loadingPageView, layoutParams);
        }
    }

    @Override
    public void showWebErrorPage() {
        // Like the loading page, the default error view is built and added to the parent lazily on
        // the first call.
        if (!errorPageEnabled) return;
        if (null == errorPageView) {
            errorPageView = new AimeeWebErrorView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            ((ViewGroup) getParent()).addView(errorPageView, layoutParams);
        }
        // Brought to the front each time so it covers the loading view, which may also be in the
        // parent.
        errorPageView.bringToFront();
        errorPageView.setVisibility(VISIBLE);
    }

    @Override
    public void hideWebErrorPage() {
        if (!errorPageEnabled) return;
        // Safe to call before any error; nothing is created here.
        if (null != errorPageView) {
            errorPageView.setVisibility(GONE);
        }
    }

    @Override
    public void setWebErrorPageView(View errorPageView) {
        // Same contract as setWebLoadingPageView: null is ignored, and a non-null view joins the
        // parent hidden until showWebErrorPage.
        if (null != errorPageView) {
            this.errorPageView = errorPageView;
            this.errorPageView.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            ((ViewGroup) getParent()).addView(this.errorPageView, layoutParams);
        }
    }
}

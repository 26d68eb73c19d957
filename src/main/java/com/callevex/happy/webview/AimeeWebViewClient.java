/*
 * Web view client that AimeeWebView installs once. Some callbacks always reach the delegate set
 * through setDelegate; the others go to the delegate if one is set and to the base class
 * otherwise. On top of that it drives AimeeWebView's overlays: page start shows the loading view,
 * errors show the error view and record when they happened, and page finish hides the loader. It
 * hides the error view only when the last error is more than three seconds old. It also routes URL
 * navigation, offline checks, a URL filter from AimeeSdk's config, and an SSL warning dialog when
 * no delegate handles certificate errors.
 */
package com.callevex.happy.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.github.norderel.android.aimee.app.AimeeConfig;
import com.github.norderel.android.aimee.app.AimeeSdk;
import com.github.norderel.android.aimee.util2.NetworkUtils;
import com.github.norderel.android.logger.Logger;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AimeeWebViewClient extends WebViewClient {

    private static final String TAG = "AimeeWebViewClient";

    /**
     * Null until AimeeWebView.setWebViewClient supplies one; it changes which branch most
     * callbacks below take.
     */
    private WebViewClient delegate;
    /**
     * The application context, cast to Application, used for toasts, network checks and starting
     * activities without holding an Activity.
     */
    private Application application;

    /**
     * Milliseconds since the epoch of the most recent onReceivedError; 0 means no error has
     * happened yet.
     */
    private long lastErrorTime = 0;

    public AimeeWebViewClient(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug("onPageStarted:" + url);

        // Unlike the pure forwarding callbacks, the delegate runs first and the loading overlay is
        // still shown, so a delegate cannot suppress it.
        if (null != delegate) {
            delegate.onPageStarted(view, url, favicon);
        }
        ((AimeeWebView) view).showWebLoadingPage();

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.debug("onPageFinished:" + url);

        if (null != delegate) {
            delegate.onPageFinished(view, url);
        }
        AimeeWebView aimeeWebView = (AimeeWebView) view;
        aimeeWebView.hideWebLoadingPage();
        // For example, an error at t = 10 000 ms and a finish at 11 500 ms is only 1 500 ms apart,
        // so the error page stays. A finish at 14 000 ms is 4 000 ms after the error, so the page
        // is hidden. Before any error, lastErrorTime is 0 and the error page is left alone.
        if (0 != lastErrorTime
                && System.currentTimeMillis() - lastErrorTime > 3000) {
            aimeeWebView.hideWebErrorPage();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        Logger.debug("onReceivedError errorCode:" + errorCode + "; description:" + description);

        if (null != delegate) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }

        AimeeWebView aimeeWebView = (AimeeWebView) view;
        // The error time is recorded after showing the error view, so an onPageFinished within the
        // next 3000 ms does not hide it again.
        aimeeWebView.showWebErrorPage();
        lastErrorTime = System.currentTimeMillis();
        aimeeWebView.hideWebLoadingPage();
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        Logger.debug("onLoadResource:" + url);

        // Pure forwarding: with a delegate, the base implementation is skipped entirely.
        if (delegate != null) {
            delegate.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug("shouldOverrideUrlLoading:" + url);

        // With a delegate, this client handles navigation itself and never lets the WebView do its
        // default loading.
        if (delegate != null) {
            // A null URL returns false, leaving the WebView to handle it.
            if (url == null) {
                return false;
            }
            // If the delegate consumes the URL, nothing else happens.
            if (delegate.shouldOverrideUrlLoading(view, url)) {
                return true;
            }

            try {
                // URLs with this one custom scheme open in an external app through ACTION_VIEW.
                // FLAG_ACTIVITY_NEW_TASK is needed because the launch comes from the application
                // context, not from an Activity.
                if (url.startsWith("pinduoduo://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                // Any failure, such as no activity able to handle the URL, still reports the URL
                // as handled, so the WebView does not try to load the custom scheme.
                return true;
            }
            // Every other URL is loaded into the same view, and true is returned so the WebView
            // does not load it a second time.
            view.loadUrl(url);
            return true;
        }

        // Without a delegate, navigation is blocked while offline: a toast is shown and true stops
        // the load.
        if (!NetworkUtils.isNetworkConnected(application)) {
            Toast.makeText(application, "加载失败，请检查您的网络", Toast.LENGTH_SHORT).show();
            return true;
        }

        AimeeConfig aimeeConfig = AimeeSdk.getConfig();
        // A configured filter that accepts the URL consumes it, so the WebView does not load it;
        // with no filter set, this step is skipped.
        if (null != aimeeConfig.getUrlFilter()
                && aimeeConfig.getUrlFilter().accept(url)) {
            return true;
        }

        // Returning false lets the WebView load the URL itself.
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Logger.debug("shouldInterceptRequest:" + request);
        if (delegate != null) {
            return delegate.shouldInterceptRequest(view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (delegate != null) {
            delegate.onFormResubmission(view, dontResend, resend);
        } else {
            super.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (delegate != null) {
            delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        } else {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (delegate != null) {
            return delegate.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (delegate != null) {
            delegate.onUnhandledKeyEvent(view, event);
        } else {
            super.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (delegate != null) {
            delegate.onScaleChanged(view, oldScale, newScale);
        } else {
            super.onScaleChanged(view, oldScale, newScale);
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        Logger.debug("onReceivedSslError");
        // A delegate takes full responsibility for the handler; this class then shows no dialog.
        if (null != delegate) {
            delegate.onReceivedSslError(view, handler, error);
        } else if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            final SslErrorDialog dialog = new SslErrorDialog(activity, "警告",
                    "您访问的网址的安全证书不受信任，是否继续?", handler, view.getUrl());
            // Confirm tells the X5 handler to proceed with the load, then closes the dialog.
            dialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.proceed();
                    dialogInterface.dismiss();
                }
            });
            dialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Cancel tells the handler to cancel the load, then closes the dialog.
                    dialog.cancel();
                    dialogInterface.dismiss();
                }
            });
            dialog.show();
        } else {
            // Without a delegate or an Activity, the base class decides what happens to the
            // certificate error.
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
        if (delegate != null) {
            delegate.onReceivedLoginRequest(webView, realm, account, args);
        } else {
            super.onReceivedLoginRequest(webView, realm, account, args);
        }
    }

    /**
     * Called by AimeeWebView.setWebViewClient; passing null restores the no-delegate behaviour of
     * every callback.
     */
    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }
}

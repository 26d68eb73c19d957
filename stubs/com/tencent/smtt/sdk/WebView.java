// Stand-in for the Tencent X5 (TBS) web view SDK's WebView (not on Maven Central): a frame around an android.webkit.WebView that hands the system engine's callbacks to the X5-style clients.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.util.Collections;
import java.util.Map;

/**
 * Web view on Android's own engine. Its {@link WebViewClient} and {@link WebChromeClient} receive
 * this view in every callback.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient client;
    private WebChromeClient chromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, null, false);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle, boolean forceSystemWebView) {
        this(context, attrs, defStyle, null, forceSystemWebView);
    }

    /**
     * @param jsInterfaces       JavaScript interfaces to add, by name; may be null
     * @param forceSystemWebView chooses the engine in X5; here the system engine is always used
     */
    public WebView(Context context, AttributeSet attrs, int defStyle, Map<String, Object> jsInterfaces,
                   boolean forceSystemWebView) {
        super(context, attrs, defStyle);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
        webView.setWebViewClient(new SystemWebViewClient());
        webView.setWebChromeClient(new SystemWebChromeClient());
        if (jsInterfaces != null) {
            for (Map.Entry<String, Object> entry : jsInterfaces.entrySet()) {
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
    }

    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.chromeClient = client;
    }

    public WebSettings getSettings() {
        return settings;
    }

    /**
     * Extras of the X5 engine: always null, as this view runs on android.webkit.
     */
    public IX5WebViewExtension getX5WebViewExtension() {
        return null;
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void destroy() {
        webView.destroy();
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        // also called by View's constructor, before the engine's view exists
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(enabled);
        }
    }

    /**
     * A request as the clients see it.
     */
    private static class Request implements WebResourceRequest {
        private final Uri url;
        private final String method;
        private final Map<String, String> headers;
        private final boolean forMainFrame;

        Request(Uri url, String method, Map<String, String> headers, boolean forMainFrame) {
            this.url = url;
            this.method = method;
            this.headers = headers;
            this.forMainFrame = forMainFrame;
        }

        @Override
        public Uri getUrl() {
            return url;
        }

        @Override
        public String getMethod() {
            return method;
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return headers;
        }

        @Override
        public boolean isForMainFrame() {
            return forMainFrame;
        }

        @Override
        public String toString() {
            return method + " " + url;
        }
    }

    /**
     * Hands the system engine's page callbacks to the client; without one, the system defaults
     * apply.
     */
    private class SystemWebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            if (client != null) {
                client.onPageStarted(WebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (client != null) {
                client.onPageFinished(WebView.this, url);
            }
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onLoadResource(android.webkit.WebView view, String url) {
            if (client != null) {
                client.onLoadResource(WebView.this, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                         android.webkit.WebResourceRequest request) {
            return intercept(new Request(request.getUrl(), request.getMethod(), request.getRequestHeaders(),
                    request.isForMainFrame()));
        }

        /**
         * Android before 5.0 gives only the URL.
         */
        @Override
        public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, String url) {
            return intercept(new Request(Uri.parse(url), "GET", Collections.<String, String>emptyMap(), false));
        }

        private android.webkit.WebResourceResponse intercept(WebResourceRequest request) {
            WebResourceResponse response = client != null ? client.shouldInterceptRequest(WebView.this, request) : null;
            if (response == null) {
                return null;
            }
            // Only the MIME type, encoding and body are carried over, so the system engine answers
            // with its default status and no headers. X5, by contrast, passes on the status code,
            // reason phrase and headers that the client's response sets.
            return new android.webkit.WebResourceResponse(response.getMimeType(), response.getEncoding(),
                    response.getData());
        }

        @Override
        public void onFormResubmission(android.webkit.WebView view, Message dontResend, Message resend) {
            if (client != null) {
                client.onFormResubmission(WebView.this, dontResend, resend);
            } else {
                super.onFormResubmission(view, dontResend, resend);
            }
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            if (client != null) {
                client.doUpdateVisitedHistory(WebView.this, url, isReload);
            }
        }

        @Override
        public void onReceivedHttpAuthRequest(android.webkit.WebView view, final android.webkit.HttpAuthHandler handler,
                                              String host, String realm) {
            if (client == null) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
                return;
            }
            client.onReceivedHttpAuthRequest(WebView.this, new HttpAuthHandler() {
                @Override
                public void proceed(String username, String password) {
                    handler.proceed(username, password);
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, host, realm);
        }

        @Override
        public boolean shouldOverrideKeyEvent(android.webkit.WebView view, KeyEvent event) {
            return client != null && client.shouldOverrideKeyEvent(WebView.this, event);
        }

        @Override
        public void onUnhandledKeyEvent(android.webkit.WebView view, KeyEvent event) {
            if (client != null) {
                client.onUnhandledKeyEvent(WebView.this, event);
            } else {
                super.onUnhandledKeyEvent(view, event);
            }
        }

        @Override
        public void onScaleChanged(android.webkit.WebView view, float oldScale, float newScale) {
            if (client != null) {
                client.onScaleChanged(WebView.this, oldScale, newScale);
            }
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, final android.webkit.SslErrorHandler handler,
                                       final android.net.http.SslError error) {
            if (client == null) {
                super.onReceivedSslError(view, handler, error);
                return;
            }
            client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                @Override
                public void proceed() {
                    handler.proceed();
                }

                @Override
                public void cancel() {
                    handler.cancel();
                }
            }, new SslError() {
                @Override
                public int getPrimaryError() {
                    return error.getPrimaryError();
                }

                @Override
                public String getUrl() {
                    return error.getUrl();
                }
            });
        }

        @Override
        public void onReceivedLoginRequest(android.webkit.WebView view, String realm, String account, String args) {
            if (client != null) {
                client.onReceivedLoginRequest(WebView.this, realm, account, args);
            }
        }
    }

    /**
     * Hands the system engine's console messages and progress to the chrome client.
     */
    private class SystemWebChromeClient extends android.webkit.WebChromeClient {

        /**
         * Only console messages and progress reach the chrome client in this stub. The other
         * callbacks of X5's WebChromeClient, such as page titles and JavaScript dialogs, are never
         * called, and the system engine's defaults apply instead.
         */
        @Override
        public boolean onConsoleMessage(final android.webkit.ConsoleMessage message) {
            return chromeClient != null && chromeClient.onConsoleMessage(new ConsoleMessage() {
                @Override
                public String message() {
                    return message.message();
                }

                @Override
                public String sourceId() {
                    return message.sourceId();
                }

                @Override
                public int lineNumber() {
                    return message.lineNumber();
                }
            });
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            if (chromeClient != null) {
                chromeClient.onProgressChanged(WebView.this, newProgress);
            }
        }
    }
}

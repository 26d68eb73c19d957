// Stand-in for Alibaba Baichuan trade SDK's AlibcShowParams (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.model;

/**
 * How a trade page is shown.
 */
public class AlibcShowParams {

    private final OpenType openType;
    private final boolean proxyWebView;
    private String clientType;

    /**
     * @param proxyWebView whether the page may open in the app's own web view
     */
    public AlibcShowParams(OpenType openType, boolean proxyWebView) {
        this.openType = openType;
        this.proxyWebView = proxyWebView;
    }

    /**
     * Which client app opens the page, e.g. "taobao_scheme".
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    @Override
    public String toString() {
        return openType + " client " + clientType + (proxyWebView ? " in web view" : "");
    }
}

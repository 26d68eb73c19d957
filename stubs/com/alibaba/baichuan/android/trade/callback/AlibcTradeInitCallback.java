// Stand-in for Alibaba Baichuan trade SDK's AlibcTradeInitCallback (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.callback;

/**
 * Told how the SDK's set-up ended.
 */
public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}

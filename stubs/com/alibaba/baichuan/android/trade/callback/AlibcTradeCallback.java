// Stand-in for Alibaba Baichuan trade SDK's AlibcTradeCallback (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

/**
 * Told how a shown trade page ended: an item put in the cart or paid, or a failure.
 */
public interface AlibcTradeCallback {
    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}

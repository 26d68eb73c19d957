// Stand-in for Alibaba Baichuan trade SDK's AlibcTradeResult (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.trade.biz.context;

/**
 * The outcome of a trade.
 */
public class AlibcTradeResult {
    public AlibcResultType resultType;

    @Override
    public String toString() {
        return "AlibcTradeResult{" + resultType + "}";
    }
}

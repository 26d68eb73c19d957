// Stand-in for Alibaba Baichuan trade SDK's AlibcResultType (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.trade.biz.context;

/**
 * What a trade did: put an item in the cart, or paid.
 */
public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}

// Stand-in for Alibaba Baichuan trade SDK's OpenType (com.alibaba.baichuan, not on Maven Central).
package com.alibaba.baichuan.android.trade.model;

/**
 * Where a trade page opens; Native asks for the Taobao app.
 */
public enum OpenType {
    Native
}

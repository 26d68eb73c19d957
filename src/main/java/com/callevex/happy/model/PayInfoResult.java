/*
 * Holds a payment record parsed from JSON and tells which kind of payment content it carries.
 */
package com.callevex.happy.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class PayInfoResult implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "uid")
    public long uid;

    @JSONField(name = "cash")
    public String cash;

    @JSONField(name = "balance")
    public String balance;

    @JSONField(name = "progress")
    public String progress;

    @JSONField(name = "timestamp")
    public String timestamp;

    @JSONField(name = "wechatpay")
    public String wechatpay; /// 微信支付内容

    @JSONField(name = "alipay")
    public String alipay;    /// 支付宝内容

    /**
     * TextUtils.isEmpty is true for null or zero length, so a missing or empty wechatpay string
     * yields false; this check and isAliPay are independent and can both be true.
     */
    public boolean isWxPay() {
        return !TextUtils.isEmpty(wechatpay);
    }

    public boolean isAliPay() {
        return !TextUtils.isEmpty(alipay);
    }
}

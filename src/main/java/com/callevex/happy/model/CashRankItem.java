/*
 * Maps one cash-ranking entry from JSON through fastjson field annotations and adds a display form
 * of its coin count.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.callevex.happy.util.CommonUtils;

import java.io.Serializable;

public class CashRankItem implements Serializable {
    @JSONField(name = "id")
    public long id;
    /**
     * Starts as an empty string, so an entry built without a nick value holds an empty string
     * rather than null.
     */
    @JSONField(name = "nick")
    public String nick = "";
    @JSONField(name = "avatar")
    public String avatar;
    @JSONField(name = "coin")
    public long coin;
    @JSONField(name = "cash")
    public float cash;
    @JSONField(name = "reg_date")
    public String reg_date;
    @JSONField(name = "last_login")
    public String last_login;
    @JSONField(name = "referral")
    public String referral;

    /**
     * Turns coin into its decimal string and hands that to CommonUtils.formatCount; for example,
     * coin 12345 is passed as "12345".
     */
    public String getCoin(){
        return CommonUtils.formatCount(String.valueOf(coin));
    }

}

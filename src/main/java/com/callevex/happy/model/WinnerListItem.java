/*
 * Holds one winner-list entry parsed from JSON, with the user key decoded into a nested User
 * object alongside the amounts.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WinnerListItem implements Serializable {
    //发放时间
    @JSONField(name = "win_time")
    public String win_time;
    //红包
    @JSONField(name = "cash")
    public float cash;
    //金币
    @JSONField(name = "coin")
    public long coin;

    @JSONField(name = "user")
    public User user;

}

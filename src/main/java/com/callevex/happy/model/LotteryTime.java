/*
 * Carries two values parsed by fastjson from the time and count keys.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LotteryTime implements Serializable {

    @JSONField(name = "time")
    public String time;/// 刮卡时间
    @JSONField(name = "count")
    public int count;/// 刮卡次数
}

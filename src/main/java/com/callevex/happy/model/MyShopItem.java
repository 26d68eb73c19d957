/*
 * Holds one of the user's shop records as parsed from JSON, with the sku key decoded into a nested
 * ShopItem object rather than a plain value.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MyShopItem implements Serializable {
    @JSONField(name = "id")
    public long id;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "cnt")
    public int cnt;
    @JSONField(name = "progress")
    public String progress;
    @JSONField(name = "remark")
    public String remark;
    @JSONField(name = "phone")
    public String phone;
    @JSONField(name = "timestamp")
    public String timestamp;

    @JSONField(name = "sku")
    public ShopItem sku;


}

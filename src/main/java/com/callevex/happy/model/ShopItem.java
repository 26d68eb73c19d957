/*
 * Holds one coin-shop entry as read from JSON; it is Serializable, so a whole entry can be put
 * into a Bundle or Intent extras.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A coin-shop sku: its id (posted back as "skuid" when redeeming), price in coins, description
 * and picture url.
 */
public class ShopItem implements Serializable {
    @JSONField(name = "skuid")
    public String skuid;
    /**
     * Price in whole coins; the field is an int, so it cannot hold a fraction.
     */
    @JSONField(name = "price")
    public int price;
    @JSONField(name = "desc")
    public String desc;
    @JSONField(name = "pic")
    public String pic;
}

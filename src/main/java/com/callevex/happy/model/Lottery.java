/*
 * Describes one lottery as parsed from JSON, with accessors that pick which field to show
 * depending on whether ApiEndpoints reports the API as enabled. When it is enabled, content and
 * img come from their own keys; otherwise title and bigpic stand in for them.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.callevex.happy.ApiEndpoints;

import java.io.Serializable;
import java.util.ArrayList;

public class Lottery implements Serializable {
    /**
     * Fixed, so Java serialization of this Serializable class keeps matching across builds as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = -8395209220582551030L;

    public int position;

    @JSONField(name = "id")
    public String id;
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "bigpic")
    public String bigpic;

    @JSONField(name = "icon")
    public String icon;
    @JSONField(name = "description")
    public String description;

    @JSONField(name = "icons")
    public ArrayList<String> icons;
    @JSONField(name = "coin")
    public int coin;

    @JSONField(name = "cash")
    public float cash;
    @JSONField(name = "max_cash")
    public int max_cash;

    @JSONField(name = "max_coin")
    public int max_coin;

    @JSONField(name = "isprize")
    public int isPrize;
    @JSONField(name = "content")
    public String content;
    @JSONField(name = "logid")
    public String logid;
    @JSONField(name = "value")
    public String value;
    @JSONField(name = "img")
    public String img;

    public String getContent() {
        if (ApiEndpoints.isApiEnabled()) {
            return this.content;
        } else {
            return this.title;
        }
    }

    /**
     * Falls back to bigpic when the API is off, so callers get an image path either way without
     * checking the mode themselves.
     */
    public String getImg() {
        if (ApiEndpoints.isApiEnabled()) {
            return this.img;
        } else {
            return this.bigpic;
        }
    }


}

/*
 * Serializable page of results mapped by fastjson: an error code and message, a total count and
 * the items of type T.
 */
package com.github.norderel.android.aimee.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * result item list data
 */
public class ItemList<T> implements Serializable {
    public int errorCode;
    public String errorMsg;

    @JSONField(name = "totalNum")
    public int totalNum;

    @JSONField(name = "items")
    public List<T> items;
}

/*
 * Serializable list result mapped by fastjson, holding a total count and the items of type T, with
 * no error fields.
 */
package com.github.norderel.android.aimee.business.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * result item list data
 */
public class ListData<T> implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "totalNum")
    public int totalNum;
    @JSONField(name = "items")
    public List<T> items;
}

/*
 * Holds one game entry parsed from JSON by fastjson; each public field is filled from the key
 * named in its annotation, including the key spelled descripiton.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class GameItem implements Serializable {
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "img")
    public String img;
    @JSONField(name = "playCount")
    public int playCount;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "descripiton")
    public String descripiton;


}

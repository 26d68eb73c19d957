/*
 * Holds the version record parsed from JSON by fastjson, mapping each public field from the key
 * named in its annotation, including two boolean flags.
 */
package com.callevex.happy.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Version implements Serializable {
    @JSONField(name = "ver")
    public String ver;
    @JSONField(name = "build")
    public String build;
    @JSONField(name = "force")
    /*强制更新*/
    public boolean force;
    @JSONField(name = "url")
    public String url;
    @JSONField(name = "info")
    public String info;

    @JSONField(name = "debug")
    public boolean debug;
}

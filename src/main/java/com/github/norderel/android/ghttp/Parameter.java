/*
 * Wraps a HashMap of string names to string values used as request parameters. put and putAll
 * return this, so calls can be chained. Both copy constructors copy entries into this object's own
 * map. entrySet, getValues and getNames are live HashMap views, and toMap returns the backing map
 * itself, so changes made through any of them change this Parameter. toString appends the JSON
 * form of the map to Object's default string.
 */
package com.github.norderel.android.ghttp;

import com.github.norderel.android.aimee.collect.Maps;
import com.github.norderel.android.aimee.util2.JsonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Parameter implements Serializable {

    private static final long serialVersionUID = 8644424263004826484L;

    private HashMap<String, String> map = Maps.newHashMap();

    public Parameter() {
    }

    public Parameter(final Parameter param) {
        putAll(param);
    }

    public Parameter(final HashMap<String, String> map) {
        this.map.putAll(map);
    }

    public Parameter put(final String name, final String value) {
        map.put(name, value);
        return this;
    }

    public Parameter putAll(final Parameter param) {
        // A null source is ignored, so new Parameter((Parameter) null) yields an empty Parameter.
        if (param != null) {
            for (final Map.Entry<String, String> entry : param
                    .entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public int size() {
        return map.size();
    }

    public String get(final String name) {
        return map.get(name);
    }

    public Set<Map.Entry<String, String>> entrySet() {
        return map.entrySet();
    }

    public Collection<String> getValues() {
        return map.values();
    }

    public Set<String> getNames() {
        return map.keySet();
    }

    public void clear() {
        map.clear();
    }

    public Map<String, String> toMap() {
        return map;
    }

    public String toJson() {
        return JsonUtils.toJsonString(map);
    }

    @Override
    public String toString() {
        return super.toString() + "@" + toJson();
    }

}

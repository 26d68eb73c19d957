/*
 * Serializes objects to JSON and parses JSON back through fastjson's static JSON methods.
 */
package com.github.norderel.android.aimee.util2;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * JSON through fastjson.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * Takes a java.lang.reflect.Type, so generic targets such as a parameterized List can be
     * given.
     */
    public static <T> T fromJson(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}

/*
 * Builds unmodifiable maps from zero to five key-value pairs. Each map is first filled through
 * MapFactory.newMap and then wrapped, so the result rejects changes with
 * UnsupportedOperationException.
 */
package com.github.norderel.android.aimee.util;

import java.util.Collections;
import java.util.Map;

public class Maps {

    /**
     * Private so the class is only used through its static methods.
     */
    private Maps() {
    }

    public static <K, V> Map<K, V> of() {
        return Collections.unmodifiableMap(MapFactory.newMap());
    }

    public static <K, V> Map<K, V> of(K key1, V value1) {
        Map<K, V> map = MapFactory.newMap();
        map.put(key1, value1);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs are put in argument order, so if two keys are equal the later value replaces the
     * earlier one and the map has fewer entries.
     */
    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2) {
        Map<K, V> map = MapFactory.newMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2, K key3, V value3) {
        Map<K, V> map = MapFactory.newMap();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4) {
        Map<K, V> map = MapFactory.newMap();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        return Collections.unmodifiableMap(map);
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5) {
        Map<K, V> map = MapFactory.newMap();
        map.put(key1, value1);
        map.put(key2, value2);
        map.put(key3, value3);
        map.put(key4, value4);
        map.put(key5, value5);
        return Collections.unmodifiableMap(map);
    }

}

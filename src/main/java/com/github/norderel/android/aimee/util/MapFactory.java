package com.github.norderel.android.aimee.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the maps that Maps fills.
 */
public final class MapFactory {

    private MapFactory() {
    }

    public static <K, V> Map<K, V> newMap() {
        return new HashMap<K, V>();
    }
}

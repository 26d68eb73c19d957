/*
 * Creates empty HashMaps, with key and value types inferred at the call site.
 */
package com.github.norderel.android.aimee.collect;

import java.util.HashMap;

public final class Maps {

    private Maps() {
    }

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}

/*
 * Chained calls build a field-by-field hash: hashInts(1, 5) gives 36, then hashObjects(36, null)
 * gives 1116. Int overflow wraps silently.
 */
package com.github.norderel.android.aimee.util2;

/**
 * Steps for building a hash code field by field: each step is seed * 31 + the value's hash.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static int hashObjects(int seed, Object value) {
        return seed * 31 + (value == null ? 0 : value.hashCode());
    }

    public static int hashInts(int seed, int value) {
        return seed * 31 + value;
    }
}

/*
 * Maps cache modes to int codes 0 to 3. valueOf(int) scans all constants and falls back to DEFAULT
 * for an unmatched code such as -1.
 */
package com.github.norderel.android.ghttp;

public enum RequestCache {

    DEFAULT(0),

    NO_LIMIT(1),

    NO_CACHE(2),

    OFFLINE(3);
    private final int value;

    RequestCache(final int value) {
        this.value = value;
    }

    public static RequestCache valueOf(final int value) {
        for (final RequestCache method : RequestCache.values()) {
            if (method.getValue() == value) {
                return method;
            }
        }
        return DEFAULT;
    }

    public int getValue() {
        return value;
    }
}

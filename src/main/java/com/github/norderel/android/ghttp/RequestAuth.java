/*
 * Maps authorization levels to int codes 0 to 3. valueOf(int) scans the constants and returns
 * PUBLIC for an unmatched code such as 7.
 */
package com.github.norderel.android.ghttp;

public enum RequestAuth {
    PUBLIC(0), CLIENT(1), USER(2),AUTO(3);

    private final int value;

    RequestAuth(final int value) {
        this.value = value;
    }

    public static RequestAuth valueOf(final int value) {
        for (final RequestAuth method : RequestAuth.values()) {
            if (method.getValue() == value) {
                return method;
            }
        }
        return PUBLIC;
    }

    public int getValue() {
        return value;
    }
}

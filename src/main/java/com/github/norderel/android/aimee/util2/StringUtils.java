/*
 * Handles null input without throwing, treating null as empty, equal only to null, or trimmed to
 * null.
 */
package com.github.norderel.android.aimee.util2;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Only null and zero length count as empty; "  " does not.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns null for null.
     */
    public static String trim(String str) {
        return str == null ? null : str.trim();
    }

    /**
     * Gives the same result as ObjectUtils.equal for strings: two nulls are equal, but null and ""
     * are not.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Like String.valueOf, but null gives "".
     */
    public static String valueOf(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}

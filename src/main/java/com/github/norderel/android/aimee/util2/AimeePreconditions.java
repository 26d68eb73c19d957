/*
 * Each check throws the matching runtime exception when its condition fails and otherwise does
 * nothing.
 */
package com.github.norderel.android.aimee.util2;

/**
 * Argument and state checks that throw at the first violation.
 */
public final class AimeePreconditions {

    private AimeePreconditions() {
    }

    /**
     * Returns reference unchanged, so a check can wrap an assignment, e.g. this.x =
     * checkNotNull(x, "x").
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            // Thrown without a message.
            throw new IllegalStateException();
        }
    }
}

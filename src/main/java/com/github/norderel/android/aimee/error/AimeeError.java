/*
 * An Exception that carries an int error code next to its message, so listeners can branch on the
 * code.
 */
package com.github.norderel.android.aimee.error;

/**
 * Failure reported to a business Listener: a code and a message. Codes in use: 1001 (any other
 * failure), -4 (no page data), 2004 (network failure, the page offers a retry), 2007 and 2008
 * (the login has expired or was refused); other codes are passed on from the server.
 */
public class AimeeError extends Exception {

    /**
     * Fixed at construction; getErrorCode is its only accessor.
     */
    private int errorCode;

    public AimeeError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

// Stand-in for Tencent MTA analytics' MtaSDkException (com.tencent.stat, not on Maven Central).
package com.tencent.stat;

/**
 * The analytics service could not start.
 */
public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}

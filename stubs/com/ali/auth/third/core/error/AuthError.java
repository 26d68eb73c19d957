// Stand-in for the Alibaba login SDK's AuthError (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.error;

/**
 * An error of the sign-in SDK.
 */
public class AuthError {
    public final int code;
    public final String message;

    AuthError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

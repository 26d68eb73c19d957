// Stand-in for the Alibaba login SDK's AuthErrors (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.error;

/**
 * Makes AuthErrors.
 */
public class AuthErrors {

    private AuthErrors() {
    }

    public static AuthError create(int code, String message) {
        return new AuthError(code, message);
    }
}

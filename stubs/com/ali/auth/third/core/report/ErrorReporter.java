// Stand-in for the Alibaba login SDK's ErrorReporter (com.ali.auth.third, bundled with Baichuan, not on Maven Central). Errors go to Android's log.
package com.ali.auth.third.core.report;

import android.util.Log;

import com.ali.auth.third.core.error.AuthError;

/**
 * Reports errors of the SDK's modules.
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    public static void log(String module, AuthError error, Throwable throwable) {
        Log.e(module, error.code + " " + error.message, throwable);
    }
}

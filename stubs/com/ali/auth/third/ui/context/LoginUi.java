// Stand-in for the Alibaba login SDK's LoginUi (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.ui.context;

import android.app.Activity;

import com.ali.auth.third.core.callback.LoginCallback;

/**
 * The sign-in screen that is open and the callback it reports to.
 */
public class LoginUi {
    public static LoginCallback callback;
    public static Activity activity;

    private LoginUi() {
    }
}

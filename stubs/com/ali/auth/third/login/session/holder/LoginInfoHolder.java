// Stand-in for the Alibaba login SDK's LoginInfoHolder (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.login.session.holder;

import com.ali.auth.third.core.context.AuthContext;
import com.ali.auth.third.core.model.LoginInfo;

/**
 * Gives the signed-in user.
 */
public class LoginInfoHolder {

    private LoginInfoHolder() {
    }

    /**
     * The user of the current session, or null when nobody is signed in.
     */
    public static LoginInfo current() {
        return AuthContext.session.getLoginInfo();
    }
}

// Stand-in for the Alibaba login SDK's LoginCallback (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.callback;

import com.ali.auth.third.core.model.LoginInfo;

/**
 * Told how a sign-in ended.
 */
public interface LoginCallback {
    void onSuccess(LoginInfo loginInfo);

    void onFailure(int code, String message);
}

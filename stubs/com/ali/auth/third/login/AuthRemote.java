// Stand-in for the Alibaba login SDK's AuthRemote (com.ali.auth.third, bundled with Baichuan, not on Maven Central). There is no account server here: the accounts signed in during this run are kept in memory.
package com.ali.auth.third.login;

import android.text.TextUtils;

import com.ali.auth.third.core.model.ApiResult;
import com.ali.auth.third.core.model.LoginInfo;
import com.ali.auth.third.core.model.ResultFactory;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account service: signs in and looks users up by token.
 */
public class AuthRemote {

    /** Error code: no login id given. */
    public static final int ERROR_NO_LOGIN_ID = 10001;
    /** Error code: the token belongs to no signed-in user. */
    public static final int ERROR_UNKNOWN_TOKEN = 10002;

    public static final AuthRemote instance = new AuthRemote();

    private final Map<String, LoginInfo> usersByToken = new ConcurrentHashMap<>();

    private AuthRemote() {
    }

    /**
     * Signs the user in with a new token. The stand-in keeps no credentials, so any sign-in with
     * a login id succeeds.
     */
    public ApiResult<LoginInfo> login(String loginId, String credential, String extra) {
        if (TextUtils.isEmpty(loginId)) {
            return ResultFactory.error(ERROR_NO_LOGIN_ID, "no login id");
        }
        LoginInfo info = new LoginInfo(loginId, UUID.randomUUID().toString());
        usersByToken.put(info.token, info);
        return ResultFactory.success(info);
    }

    /**
     * The user a token was given to.
     */
    public ApiResult<LoginInfo> getUserInfo(String token) {
        LoginInfo info = token != null ? usersByToken.get(token) : null;
        if (info == null) {
            return ResultFactory.error(ERROR_UNKNOWN_TOKEN, "unknown token");
        }
        return ResultFactory.success(info);
    }
}

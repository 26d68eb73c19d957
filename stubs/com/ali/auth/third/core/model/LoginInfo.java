// Stand-in for the Alibaba login SDK's LoginInfo (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.model;

/**
 * A signed-in user.
 */
public class LoginInfo {
    public final String userId;
    public final String token;

    public LoginInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginInfo{userId=" + userId + "}";
    }
}

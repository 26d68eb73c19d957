/*
 * Holds the signed-in user's profile as parsed from JSON, plus a set of debug values, and its
 * getters choose between them by asking ApiEndpoints whether the API is enabled. getCash and
 * getCoin return the server fields when it is enabled and the debug fields when it is not, while
 * getAuthorization builds the header value from accessToken.
 */
package com.callevex.happy.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.callevex.happy.ApiEndpoints;

public class UserProfile {
    @JSONField(name = "access_token")
    public String accessToken;
    @JSONField(name = "avatar")
    public String avatar;
    @JSONField(name = "coin")
    public int coin;
    @JSONField(name = "win_cash")
    public boolean winCash;
    @JSONField(name = "cash")
    public float cash;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "last_login")
    public String lastLogin;
    @JSONField(name = "nick")
    public String nick;
    @JSONField(name = "reg_date")
    public String regDate;

    @JSONField(name = "referral")
    public String referral;

    @JSONField(name = "phone")
    public String phone;
    public int level;

    /**
     * Returns the uid field declared further down, which is separate from the string id read from
     * the JSON id key.
     */
    public long getUid() {
        return uid;
    }

    public String getId() {
        return id;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Adds the jwt prefix only when the API is enabled and the token is non-empty; for example,
     * token abc gives "jwt abc", while a null or empty token is returned unchanged.
     */
    public String getAuthorization() {
        if (ApiEndpoints.isApiEnabled() && !TextUtils.isEmpty(accessToken)) {
            return "jwt " + accessToken;
        } else {
            return accessToken;
        }
    }

    // Values used when the API is not enabled
    public String debugNick;
    public String debugAvatar;
    public int debugCoin;
    public float debugCash;
    public String debugPhone;
    public String debugCode;
    public long uid;

    public float getCash() {
        if (ApiEndpoints.isApiEnabled()) {
            return cash;
        } else {
            return debugCash;
        }
    }

    public int getCoin() {
        if (ApiEndpoints.isApiEnabled()) {
            return coin;
        } else {
            return debugCoin;
        }
    }

    public boolean isWinCash() {
        return winCash;
    }
}

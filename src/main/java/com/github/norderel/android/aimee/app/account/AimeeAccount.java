/*
 * Plain holder of a user id and an access token; both are null until set.
 */
package com.github.norderel.android.aimee.app.account;

/**
 * The logged-in user as the framework knows it: an id and the access token sent with requests.
 */
public class AimeeAccount {

    /**
     * AimeeAccountManager fills this from stored preferences, or leaves it null after a logout.
     */
    private String userId;

    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

/*
 * Makes one shared account holder backed by private preferences. The constructor loads the stored
 * id and token once, and later changes go to both the in-memory account and the preferences. All
 * methods are synchronized on the single instance, so reads and writes from different threads
 * don't interleave.
 */
package com.github.norderel.android.aimee.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.github.norderel.android.aimee.Aimee;

/**
 * Keeps the current account in the "aimee_account" SharedPreferences, so a login survives a
 * restart. Logged in means an access token is stored.
 */
public final class AimeeAccountManager {

    private static final String PREFERENCES = "aimee_account";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static AimeeAccountManager instance;

    private final SharedPreferences preferences;

    private AimeeAccount account;

    private AimeeAccountManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        account = new AimeeAccount();
        // A key that is missing gives null, so a fresh install starts logged out.
        account.setUserId(preferences.getString(KEY_USER_ID, null));
        account.setAccessToken(preferences.getString(KEY_ACCESS_TOKEN, null));
    }

    /**
     * Needs Aimee to be initialized on first call.
     */
    public static synchronized AimeeAccountManager getInstance() {
        if (instance == null) {
            // Created on first use from Aimee's context, so Aimee must already hold one.
            instance = new AimeeAccountManager(Aimee.getContext());
        }
        return instance;
    }

    /**
     * The current account; when logged out, one with no id and no token. Never null.
     */
    public synchronized AimeeAccount getAccount() {
        return account;
    }

    public synchronized void saveAccount(AimeeAccount account) {
        // The caller's object itself becomes the current account; later changes to it show up in
        // memory but are not stored until saveAccount runs again.
        this.account = account;
        // commit writes synchronously on the calling thread. A null id or token passed to
        // putString removes its key.
        preferences.edit()
                .putString(KEY_USER_ID, account.getUserId())
                .putString(KEY_ACCESS_TOKEN, account.getAccessToken())
                .commit();
    }

    public synchronized void logout() {
        // A blank account replaces the old one, so getAccount still never returns null.
        account = new AimeeAccount();
        preferences.edit().remove(KEY_USER_ID).remove(KEY_ACCESS_TOKEN).commit();
    }

    public synchronized boolean isLoggedIn() {
        // An empty token counts as logged out just like a null one; the user id is not checked.
        return !TextUtils.isEmpty(account.getAccessToken());
    }
}

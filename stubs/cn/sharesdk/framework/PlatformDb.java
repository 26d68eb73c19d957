// Stand-in for MobTech ShareSDK's PlatformDb (cn.sharesdk, not on Maven Central).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.mob.MobSDK;

/**
 * The account a platform is signed in with, kept in the app's preferences (needs
 * {@link MobSDK#init}).
 */
public class PlatformDb {

    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TOKEN = "token";

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public String getToken() {
        return prefs().getString(KEY_TOKEN, null);
    }

    /**
     * When the token expires, in milliseconds; 0, as tokens of the stand-in don't expire.
     */
    public long getExpiresTime() {
        return 0;
    }

    /**
     * The user's name on the platform; null, as the stand-in has no user profiles.
     */
    public String getUserName() {
        return null;
    }

    /**
     * The user's avatar URL; null, as the stand-in has no user profiles.
     */
    public String getUserIcon() {
        return null;
    }

    /**
     * The user's gender ("m" or "f"); null, as the stand-in has no user profiles.
     */
    public String getUserGender() {
        return null;
    }

    boolean hasToken() {
        return getToken() != null;
    }

    void putAccount(String userId, String token) {
        prefs().edit().putString(KEY_USER_ID, userId).putString(KEY_TOKEN, token).apply();
    }

    void removeAccount() {
        prefs().edit().clear().apply();
    }
}

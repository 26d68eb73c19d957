/*
 * Keeps the signed-in user's profile fields in memory, mirrored from a private "account"
 * SharedPreferences file, while the user id and access token live in AimeeAccountManager. The
 * single instance loads the stored fields on first use, but only when AimeeAccountManager reports
 * a login. It then listens for preference changes, so any commit under a known key refreshes the
 * matching field. The save methods write a UserProfile to preferences and push the id and token to
 * AimeeAccountManager, and clear removes the stored fields and logs out there.
 */
package com.callevex.happy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.github.norderel.android.aimee.app.account.AimeeAccount;
import com.github.norderel.android.aimee.app.account.AimeeAccountManager;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.util.CommonUtils;

public final class AccountManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * All keys share the "account" file, but only the keys handled in onSharedPreferenceChanged
     * are mirrored into fields; mobile, sex and create time are kept on disk only.
     */
    private static final String KEY_NICKNAME   = "_nickname";
    private static final String KEY_AVATAR     = "_avatar";
    private static final String KEY_SIGNATURE  = "_signature";
    private static final String KEY_VIP        = "_vip";
    private static final String KEY_VIP_EXPIRES_IN = "_vip_expires_in";
    private static final String KEY_LEVEL      = "_level";
    private static final String KEY_MOBILE     = "_mobile";
    private static final String KEY_REFERRAL   = "_referral";
    private static final String KEY_SEX   = "_sex";
    private static final String KEY_CREATE_TIME = "_create_time";
    private static final String KEY_USERNAME = "_username";
    private static final String KEY_COIN     = "_coin";
    private static final String KEY_CASH     = "_cash";

    /**
     * Created lazily by getInstance from the application context.
     */
    private static AccountManager instance;

    private final Context           context;
    private final SharedPreferences preferences;

    private String nickname;
    private String avatar;
    private String signature;
    private boolean vip;
    private long    vipExpiresIn;
    private int     level;
    private int coin;

    private float cash;

    private String referral;

    /**
     * Private, so every caller shares one listener and one set of cached fields; loading happens
     * here, so the first getInstance call reads the disk.
     */
    private AccountManager(Context context) {

        this.context = context;
        preferences = context.getSharedPreferences("account", Activity.MODE_PRIVATE);
        loadFromPreferences();
    }

    /**
     * Needs HappyApplication.onCreate to have run, since the context comes from
     * HappyApplication.getInstance; the inner null check stops two threads that both saw null from
     * each building an instance.
     */
    public static AccountManager getInstance() {

        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(HappyApplication.getInstance());
                }
            }
        }

        return instance;
    }

    /**
     * The listener is registered before the login check, so fields still refresh later even when
     * nothing was loaded here; when logged out, every field keeps its Java default (null, false or
     * 0).
     */
    private void loadFromPreferences() {

        preferences.registerOnSharedPreferenceChangeListener(this);

        if (!isLoggedIn()) {
            return;
        }

        nickname = preferences.getString(KEY_NICKNAME, null);
        avatar = preferences.getString(KEY_AVATAR, null);
        signature = preferences.getString(KEY_SIGNATURE, null);
        vip = preferences.getBoolean(KEY_VIP, false);
        vipExpiresIn = preferences.getLong(KEY_VIP_EXPIRES_IN, 0);
        level = preferences.getInt(KEY_LEVEL, 0);
        coin = preferences.getInt(KEY_COIN, 0);
        cash = preferences.getFloat(KEY_CASH, 0);
        referral = preferences.getString(KEY_REFERRAL, null);
    }

    /**
     * Called for each key changed by a commit to the "account" file; a key outside this chain,
     * such as mobile, changes nothing in memory, and an empty key is ignored. For example, a
     * commit from updateCoinAndCash arrives as _coin and _cash, and each is reread.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        if (key.equals(KEY_NICKNAME)) {
            nickname = preferences.getString(KEY_NICKNAME, null);
        } else if (key.equals(KEY_AVATAR)) {
            avatar = preferences.getString(KEY_AVATAR, null);
        } else if (key.equals(KEY_SIGNATURE)) {
            signature = preferences.getString(KEY_SIGNATURE, null);
        } else if (key.equals(KEY_VIP)) {
            vip = preferences.getBoolean(KEY_VIP, false);
        } else if (key.equals(KEY_VIP_EXPIRES_IN)) {
            vipExpiresIn = preferences.getLong(KEY_VIP_EXPIRES_IN, 0);
        } else if (key.equals(KEY_LEVEL)) {
            level = preferences.getInt(KEY_LEVEL, 0);
        } else if (key.equals(KEY_COIN)) {
            coin = preferences.getInt(KEY_COIN, 0);
        } else if (key.equals(KEY_CASH)) {
            cash = preferences.getFloat(KEY_CASH, 0);
        } else if (key.equals(KEY_REFERRAL)) {
            referral = preferences.getString(KEY_REFERRAL, null);
        }
    }

    /**
     * Writes the login response with commit, which blocks until the file is written, and then
     * stores the user id and authorization as the Aimee account, so isLoggedIn turns true only
     * after the profile is on disk.
     */
    public void saveLoginUser(UserProfile userProfile) {
        preferences.edit().putString(KEY_MOBILE, userProfile.debugNick)
                   .putString(KEY_NICKNAME, userProfile.nick)
                   .putInt(KEY_SEX, userProfile.level)
                   .putString(KEY_AVATAR, userProfile.debugAvatar)
                   .putString(KEY_CREATE_TIME, userProfile.debugPhone)
                   .putInt(KEY_COIN, userProfile.getCoin())
                   .putFloat(KEY_CASH, userProfile.getCash())
                   .putString(KEY_REFERRAL, userProfile.referral)
                   .commit();
        AimeeAccount aimeeAccount = new AimeeAccount();
        aimeeAccount.setUserId(userProfile.getId());
        aimeeAccount.setAccessToken(userProfile.getAuthorization());
        AimeeAccountManager.getInstance().saveAccount(aimeeAccount);
    }

    /**
     * Unlike saveLoginUser, this also sets cash, coin, avatar and referral directly, so the
     * getters hold the new values even before the listener runs; the signature, VIP and level keys
     * keep their stored values.
     */
    public void saveRemoteUser(UserProfile userProfile) {
        preferences.edit().putString(KEY_MOBILE, userProfile.phone)
                   .putString(KEY_NICKNAME, userProfile.nick)
                   .putString(KEY_AVATAR, userProfile.avatar)
                   .putString(KEY_CREATE_TIME, userProfile.regDate)
                   .putString(KEY_REFERRAL, userProfile.referral)
                   .putInt(KEY_COIN, userProfile.getCoin())
                   .putFloat(KEY_CASH, userProfile.getCash())
                   .commit();
        setCash(userProfile.getCash());
        setCoin(userProfile.getCoin());
        setAvatar(userProfile.avatar);
        setReferral(userProfile.referral);
        // Rebuilds the Aimee account with the same id; when accessToken is empty, the token is
        // carried over from the currently saved account, so one must already be saved.
        AimeeAccount aimeeAccount = new AimeeAccount();
        aimeeAccount.setUserId(userProfile.getId());
        // The /users/self reply carries no token, so the saved one is kept.
        aimeeAccount.setAccessToken(TextUtils.isEmpty(userProfile.accessToken)
                ? AimeeAccountManager.getInstance().getAccount().getAccessToken() : userProfile.getAuthorization());
        AimeeAccountManager.getInstance().saveAccount(aimeeAccount);
    }

    /**
     * Sets the fields first and then commits them; the listener then rereads the same values,
     * which leaves memory and disk equal.
     */
    public void updateCoinAndCash(UserProfile userProfile) {
        setCash(userProfile.getCash());
        setCoin(userProfile.getCoin());
        preferences.edit().putInt(KEY_COIN, coin).putFloat(KEY_CASH, cash).commit();
    }

    /**
     * Removes the mirrored keys and mobile, but not sex or create time. Each removal fires the
     * listener, which resets the matching field to its default, and the Aimee account is logged
     * out afterwards.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_NICKNAME);
        editor.remove(KEY_AVATAR);
        editor.remove(KEY_SIGNATURE);
        editor.remove(KEY_VIP);
        editor.remove(KEY_VIP_EXPIRES_IN);
        editor.remove(KEY_LEVEL);
        editor.remove(KEY_CASH);
        editor.remove(KEY_COIN);
        editor.remove(KEY_MOBILE);
        editor.remove(KEY_REFERRAL);
        editor.commit();

        AimeeAccountManager.getInstance().logout();
    }

    /**
     * Login state is held only by AimeeAccountManager, not in the "account" file.
     */
    public boolean isLoggedIn() {

        return AimeeAccountManager.getInstance().isLoggedIn();
    }

    /**
     * Reads the id from the Aimee account stored by saveLoginUser or saveRemoteUser.
     */
    public String getUserId() {
        return AimeeAccountManager.getInstance().getAccount().getUserId();
    }

    public String getNickname() {

        return nickname;
    }

    public String getAvatar() {

        return avatar;
    }

    /**
     * The setters change memory only; a value set here is lost on restart unless it was also
     * committed.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReferral() {
        return referral;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }

    public String getSignature() {

        return signature;
    }

    public boolean isVip() {

        return vip;
    }

    public long getVipExpiresIn() {

        return vipExpiresIn;
    }

    public int getLevel() {

        return level;
    }

    public float getCash() {
        return cash;
    }

    /**
     * The Float argument is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setCash(Float cash) {
        this.cash = cash;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    /**
     * Passes the coin count as a decimal string, so 12500 reaches CommonUtils.formatCount as
     * "12500".
     */
    public String getFormattedCoin(){
        return CommonUtils.formatCount(String.valueOf(coin));
    }
}

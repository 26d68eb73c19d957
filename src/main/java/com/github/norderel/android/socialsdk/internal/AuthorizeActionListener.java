/*
 * Adapts ShareSDK authorization callbacks to the public AuthorizeListener. On completion it builds
 * a SocialAuthorizeUser from the platform's local store, adds profile data when the action is a
 * user-info request, then posts the result through ThreadUtils.post; errors and cancellations are
 * posted the same way. Platform names are mapped back to the public enum, with unknown names
 * becoming null.
 */
package com.github.norderel.android.socialsdk.internal;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.github.norderel.android.aimee.util.ThreadUtils;
import com.github.norderel.android.logger.Logger;
import com.github.norderel.android.socialsdk.AuthorizeListener;
import com.github.norderel.android.socialsdk.SocialAuthorizePlatform;
import com.github.norderel.android.socialsdk.SocialAuthorizeUser;
import com.github.norderel.android.socialsdk.SocialSdk;

import java.util.HashMap;

/**
 * 第三方授权事件
 */
public class AuthorizeActionListener implements PlatformActionListener {
    /**
     * May be null, in which case every callback only logs.
     */
    private AuthorizeListener listener;

    public AuthorizeActionListener(AuthorizeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        Logger.setTag(SocialSdk.TAG).debug("onComplete. platform=" + platform + ", action=" + action + ", res=" + res);
        // Id, token and expiry come from the platform's store on every completion, whatever the
        // action.
        PlatformDb db = platform.getDb(); //获取数平台数据DB
        //通过DB获取各种数据
        final SocialAuthorizeUser user = new SocialAuthorizeUser();
        user.setId(db.getUserId());
        user.setAccessToken(db.getToken());
        user.setExpiresTime(db.getExpiresTime());
        // Null for platforms other than QQ, SinaWeibo and Weixin; the user is still delivered,
        // together with that null platform.
        final SocialAuthorizePlatform authorizePlatform = toAuthorizePlatform(platform);
        if (action == Platform.ACTION_USER_INFOR) {
            //是获取用户信息，则补充一些信息
            user.setName(db.getUserName());
            user.setHeadUrl(db.getUserIcon());
            // Gender "m" in any case maps to MAN, any other non-empty value to WOMAN, and an empty
            // gender leaves the sex unset.
            if (!TextUtils.isEmpty(db.getUserGender())) {
                user.setSex(db.getUserGender().equalsIgnoreCase("m") ? SocialAuthorizeUser.SEX.MAN : SocialAuthorizeUser.SEX.WOMAN);
            }
            if (res != null && authorizePlatform != null) {
                //不同平台再到对应的平台获取一些特有信息
                if (authorizePlatform == SocialAuthorizePlatform.QQ) {
                    user.setCity((String) res.get("city"));
                    user.setProvince((String) res.get("province"));
                    // Overrides the icon read from the store with this value from the QQ response.
                    user.setHeadUrl((String) res.get("figureurl_qq_2"));
                } else if (authorizePlatform == SocialAuthorizePlatform.SinaWeibo) {
                    String location = (String) res.get("location");
                    if (location != null) {
                        // The location must split on a single space into exactly two parts: "广东
                        // 深圳" gives province 广东 and city 深圳, while "北京" or a three-part value sets
                        // neither.
                        String[] locations = location.split(" ");
                        if (locations != null && locations.length == 2) {
                            user.setProvince(locations[0]);
                            user.setCity(locations[1]);
                        }
                    }
                    user.setSignature((String) res.get("description"));
                }
            }
        }
        //通过回调直接转达授权结果
        if (listener != null) {
            // Posted through ThreadUtils rather than called inline on the ShareSDK callback,
            // matching the error and cancel paths.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(authorizePlatform, user);
                }
            });
        }
    }

    @Override
    public void onError(final Platform platform, int action, final Throwable throwable) {
        Logger.setTag(SocialSdk.TAG).error(throwable, "onError. platform=" + platform + ", action=" + action);
        //通过回调直接转达授权结果
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    // The code is always -1; only the throwable's message is passed on, not the
                    // throwable itself.
                    listener.onError(toAuthorizePlatform(platform), -1, throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void onCancel(final Platform platform, int action) {
        Logger.setTag(SocialSdk.TAG).debug("onError. platform=" + platform + ", action=" + action);
        //通过回调直接转达授权结果
        if (listener != null) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancel(toAuthorizePlatform(platform));
                }
            });
        }
    }

    /**
     * 将shareSDK的platform转换为工具Platform
     *
     * @param platform
     * @return
     */
    private SocialAuthorizePlatform toAuthorizePlatform(Platform platform) {
        // TextUtils.equals tolerates a null name; anything unmatched, including other ShareSDK
        // platforms, returns null.
        SocialAuthorizePlatform authorizePlatform = null;
        if (TextUtils.equals(platform.getName(), QQ.NAME)) {
            authorizePlatform = SocialAuthorizePlatform.QQ;
        } else if (TextUtils.equals(platform.getName(), SinaWeibo.NAME)) {
            authorizePlatform = SocialAuthorizePlatform.SinaWeibo;
        } else if (TextUtils.equals(platform.getName(), Wechat.NAME)) {
            authorizePlatform = SocialAuthorizePlatform.Weixin;
        }
        return authorizePlatform;
    }
}

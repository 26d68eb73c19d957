/*
 * Static facade over ShareSDK and the Alibaba login library for third-party authorization and
 * sharing. initialize must run first: it starts MobSDK and sets a shared flag that authorize,
 * isAuthorized, removeAuthorization, removeAllAuthorizations and share check, each logging a
 * warning and stopping while it is false. Authorization maps the public platform enum to a
 * ShareSDK platform name, attaches an AuthorizeActionListener and lets it report back, while
 * Taobao bypasses ShareSDK and goes through the Alibaba login dialog. Sharing either opens the
 * one-key share panel or sends ShareParams straight to one platform, translating callbacks back to
 * the public enum.
 */
package com.github.norderel.android.socialsdk;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.github.norderel.android.aimee.util.ThreadUtils;
import com.github.norderel.android.logger.Logger;
import com.github.norderel.android.socialsdk.internal.AuthorizeActionListener;
import com.github.norderel.android.socialsdk.internal.ShareCustomizeCallback;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SocialSdk {
    /**
     * Log tag shared by this class and AuthorizeActionListener.
     */
    public static final String TAG = "SocialSDK";

    /**
     * Private constructor: every member is static, so no instances are made.
     */
    private SocialSdk() {
    }

    /**
     * 是否已经初始化
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 初始化SDK
     *
     * @param context
     * @param shareSdkAppKey
     * @param shareSdkAppSecret
     */
    public synchronized static void initialize(Context context, String shareSdkAppKey, String shareSdkAppSecret) {
        //初始化shareSDK
        MobSDK.init(context);
        // Set only after MobSDK.init returns, so an init that throws leaves the flag false;
        // nothing in this class resets it afterwards.
        initialized.set(true);
    }

    /**
     * 第三方授权
     *
     * @param context
     * @param platform                     授权平台
     * @param isGetUserInfoAfterAuthorized 是否需要获取用户信息
     * @param ssoEnable                    是否启用SSO（单点登录）
     * @param listener                     授权回调
     */
    public static void authorize(Context context, final SocialAuthorizePlatform platform, boolean isGetUserInfoAfterAuthorized, boolean ssoEnable, final AuthorizeListener listener) {
        Logger.setTag(TAG).debug("Authorize " + platform + ", getUserInfo=" + isGetUserInfoAfterAuthorized + ", ssoEnable=" + ssoEnable);
        // An uninitialized call still answers the listener, with code -1, but through
        // ThreadUtils.post, so the error arrives after this method has returned rather than inside
        // it, as on the other error paths.
        if (!initialized.get()) {
            Logger.setTag(TAG).warn("请先调用initialize！");
            if (listener != null) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(platform, -1, "SDK未初始化！");
                    }
                });
            }
            return;
        }
        // Taobao has no ShareSDK name (getAuthorizePlatformName returns null for it), so it has to
        // branch off before the platform lookup.
        if (platform == SocialAuthorizePlatform.Taobao) {
            authorizeTaobao(context, isGetUserInfoAfterAuthorized, listener);
        } else {
            Platform authPlatform = ShareSDK.getPlatform(getAuthorizePlatformName(platform));
            // A missing platform is reported as error -1 through the listener; with no listener
            // the call just ends without any callback.
            if (authPlatform == null) {
                if (listener != null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(platform, -1, "SDK获取Platform失败！SocialAuthorizePlatform=" + platform);
                        }
                    });
                }
                return;
            }
            //设置SSO
            authPlatform.SSOSetting(!ssoEnable);
            // Attached before authorize or showUser starts the flow, so each outcome goes through
            // AuthorizeActionListener, which converts it to the public AuthorizeListener
            // callbacks.
            authPlatform.setPlatformActionListener(new AuthorizeActionListener(listener));
            // AuthorizeActionListener adds name, icon, gender and platform extras only when the
            // completion action is ACTION_USER_INFOR, the case this showUser branch asks for;
            // plain authorize() leaves the user with id, token and expiry.
            if (isGetUserInfoAfterAuthorized) {
                authPlatform.showUser(null);
            } else {
                //只授权，不获取用户信息
                authPlatform.authorize();
            }
        }
    }

    /**
     * 淘宝登录
     *
     * @param context
     * @param isGetUserInfoAfterAuthorized
     * @param listener
     */
    private static void authorizeTaobao(final Context context, final boolean isGetUserInfoAfterAuthorized, final AuthorizeListener listener) {
        // Taobao login runs entirely through AlibcLogin; isGetUserInfoAfterAuthorized only decides
        // whether a user object is built from the session once login succeeds.
        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
            @Override
            public void onSuccess(int loginResult) {
                // authUser stays null when user info was not requested or no session exists, so
                // onComplete can deliver a null user for Taobao.
                SocialAuthorizeUser authUser = null;
                if (isGetUserInfoAfterAuthorized) {
                    if (AlibcLogin.getInstance().getSession() != null) {
                        authUser = new SocialAuthorizeUser();
                        authUser.setId(AlibcLogin.getInstance().getSession().a);
                        authUser.setAccessToken(AlibcLogin.getInstance().getSession().f);
                        authUser.setName(AlibcLogin.getInstance().getSession().b);
                        authUser.setHeadUrl(AlibcLogin.getInstance().getSession().c);
                    }
                }
                if (listener != null) {
                    // Copied into a final local because the anonymous Runnable can only capture
                    // final variables.
                    final SocialAuthorizeUser finalAuthUser = authUser;
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(SocialAuthorizePlatform.Taobao, finalAuthUser);
                        }
                    });
                }
                // Logged whether or not a listener is set.
                Log.i(TAG, "获取淘宝用户信息: " + AlibcLogin.getInstance().getSession());
            }

            @Override
            public void onFailure(final int code, final String msg) {
                Logger.setTag(TAG).warn("taobao login failure. code=" + code + ", msg=" + msg);
                if (listener != null) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The library's own code and message travel only inside the text; the
                            // numeric code handed to the listener is always -1.
                            listener.onError(SocialAuthorizePlatform.Taobao, -1, "code=" + code + ", msg=" + msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * 转换平台到平台名
     *
     * @param authorizePlatform
     * @return
     */
    private static String getAuthorizePlatformName(SocialAuthorizePlatform authorizePlatform) {
        // Only QQ, SinaWeibo and Weixin have names here; Taobao yields null.
        String name = null;
        if (authorizePlatform == SocialAuthorizePlatform.QQ) {
            name = QQ.NAME;
        } else if (authorizePlatform == SocialAuthorizePlatform.SinaWeibo) {
            name = SinaWeibo.NAME;
        } else if (authorizePlatform == SocialAuthorizePlatform.Weixin) {
            name = Wechat.NAME;
        }
        return name;
    }

    /**
     * 判断某个平台是否被授权
     *
     * @param context  上下文
     * @param platform 平台
     * @return
     */
    public static boolean isAuthorized(Context context, SocialAuthorizePlatform platform) {
        // Unlike authorize, an uninitialized call returns false instead of notifying anyone.
        if (!initialized.get()) {
            Logger.setTag(TAG).warn("请先调用initialize！");
            return false;
        }
        Platform sdkPlatform = ShareSDK.getPlatform(getAuthorizePlatformName(platform));
        // True only when a platform was found and ShareSDK still reports a valid authorization for
        // it.
        if (sdkPlatform != null && sdkPlatform.isAuthValid()) {
            return true;
        }
        return false;
    }

    /**
     * 取消某个平台授权
     *
     * @param context  上下文
     * @param platform 平台
     */
    public static void removeAuthorization(Context context, SocialAuthorizePlatform platform) {
        if (!initialized.get()) {
            Logger.setTag(TAG).warn("请先调用initialize！");
            return;
        }
        Platform sdkPlatform = ShareSDK.getPlatform(getAuthorizePlatformName(platform));
        // Accounts without a valid authorization are left alone, so a second call for the same
        // platform does nothing.
        if (sdkPlatform != null && sdkPlatform.isAuthValid()) {
            sdkPlatform.removeAccount(true);
        }
    }

    /**
     * 取消所有第三方授权
     *
     * @param context 上下文
     */
    public static void removeAllAuthorizations(Context context) {
        if (!initialized.get()) {
            Logger.setTag(TAG).warn("请先调用initialize！");
            return;
        }
        // Walks every enum value, Taobao included, and each goes through removeAuthorization,
        // which repeats the initialized check.
        for (SocialAuthorizePlatform platform : SocialAuthorizePlatform.values()) {
            removeAuthorization(context, platform);
        }
    }

    /**
     * 一键分享
     *
     * @param context
     * @param content
     */
    public static void oneKeyShare(Context context, SocialShareContent content, ShareContentListener listener) {
        // Unlike the other entry points, this one does not check the initialized flag. The content
        // fields are copied one to one into the share panel, with SSO disabled for any
        // authorization the panel triggers.
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(content.getTitle());
        oks.setTitleUrl(content.getTitleUrl());
        oks.setText(content.getContent());
        oks.setImagePath(content.getImagePath());
        oks.setImageUrl(content.getImageUrl());
        oks.setUrl(content.getUrl());
        oks.setSite(content.getSite());
        oks.setSiteUrl(content.getSiteUrl());
        if (listener != null) {
            // A customize callback is installed only with a listener, letting the caller edit the
            // content per platform just before each share.
            oks.setShareContentCustomizeCallback(new ShareCustomizeCallback(listener));
        }
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Shares directly to one platform without the panel. Returns with no callback at all when
     * uninitialized or when the lookup yields no platform; QZone, Email and ShortMessage map to no
     * name in getSharePlatformName.
     */
    public static void share(final Context context, SocialSharePlatform platform, SocialShareContent content, final ShareActionListener listener) {
        if (!initialized.get()) {
            Logger.setTag(TAG).warn("请先调用initialize！");
            return;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle(content.getTitle());
        shareParams.setTitleUrl(content.getTitleUrl());
        shareParams.setText(content.getContent());
        shareParams.setImagePath(content.getImagePath());
        shareParams.setImageUrl(content.getImageUrl());
        shareParams.setUrl(content.getUrl());
        shareParams.setSite(content.getSite());
        shareParams.setSiteUrl(content.getSiteUrl());
        // Fixed to SHARE_WEBPAGE regardless of content; only the one-key panel path adjusts the
        // type to the content.
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform sharePlatform = ShareSDK.getPlatform(getSharePlatformName(platform));
        if (sharePlatform == null) {
            return;
        }
        if (listener != null) {
            // These callbacks are forwarded inline from ShareSDK, not posted through ThreadUtils
            // like the authorization ones.
            sharePlatform.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                    // toSocialSharePlatform may hand the listener null for a platform name it does
                    // not know.
                    listener.onComplete(toSocialSharePlatform(platform), action, res);
                }

                @Override
                public void onError(Platform platform, int action, Throwable throwable) {
                    listener.onError(toSocialSharePlatform(platform), action, throwable);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    listener.onCancel(toSocialSharePlatform(platform), action);
                }
            });
        }
        sharePlatform.share(shareParams);
    }

    /**
     * Covers the five platforms ShareSDK classes are imported for; QZone, Email and ShortMessage
     * fall through to null.
     */
    private static String getSharePlatformName(SocialSharePlatform sharePlatform) {
        String name = null;
        if (sharePlatform == SocialSharePlatform.QQ) {
            name = QQ.NAME;
        } else if (sharePlatform == SocialSharePlatform.SinaWeibo) {
            name = SinaWeibo.NAME;
        } else if (sharePlatform == SocialSharePlatform.Weixin) {
            name = Wechat.NAME;
        } else if (sharePlatform == SocialSharePlatform.WeixinFavorite) {
            name = WechatFavorite.NAME;
        } else if (sharePlatform == SocialSharePlatform.WeixinMoments) {
            name = WechatMoments.NAME;
        }
        return name;
    }

    /**
     * Reverse of getSharePlatformName, matching on the ShareSDK name; any other name gives null.
     * equals is called on platform.getName(), so that name must not be null here.
     */
    private static SocialSharePlatform toSocialSharePlatform(Platform platform) {
        SocialSharePlatform sharePlatform = null;
        if (platform.getName().equals(QQ.NAME)) {
            sharePlatform = SocialSharePlatform.QQ;
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            sharePlatform = SocialSharePlatform.SinaWeibo;
        } else if (platform.getName().equals(Wechat.NAME)) {
            sharePlatform = SocialSharePlatform.Weixin;
        } else if (platform.getName().equals(WechatFavorite.NAME)) {
            sharePlatform = SocialSharePlatform.WeixinFavorite;
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            sharePlatform = SocialSharePlatform.WeixinMoments;
        }
        return sharePlatform;
    }
}

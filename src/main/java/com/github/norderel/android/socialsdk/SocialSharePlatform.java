package com.github.norderel.android.socialsdk;

/**
 * 常用的社交分享平台
 */
public enum SocialSharePlatform {
    /**
     * 微信好友
     */
    Weixin,
    /**
     * 微信收藏
     */
    WeixinFavorite,
    /**
     * 微信朋友圈
     */
    WeixinMoments,
    /**
     * 新浪微博
     */
    SinaWeibo,
    /**
     * QQ好友
     */
    QQ,
    /**
     * QQ空间
     */
    QZone,
    /**
     * Email
     */
    Email,
    /**
     * 短信
     */
    ShortMessage
}

/*
 * Names the platforms that authorize, isAuthorized and removeAuthorization accept.
 */
package com.github.norderel.android.socialsdk;

public enum SocialAuthorizePlatform {
    Weixin,
    SinaWeibo,
    QQ,
    Taobao
}

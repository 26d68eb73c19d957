package com.github.norderel.android.socialsdk;

/**
 * 授权回调接口
 */
public interface AuthorizeListener {
    /**
     * 授权成功回调
     *
     * @param platform
     * @param user
     */
    void onComplete(SocialAuthorizePlatform platform, SocialAuthorizeUser user);

    /**
     * 授权失败回调
     *
     * @param platform
     * @param code
     * @param msg
     */
    void onError(SocialAuthorizePlatform platform, int code, String msg);

    /**
     * 授权取消回调
     *
     * @param platform
     */
    void onCancel(SocialAuthorizePlatform platform);
}

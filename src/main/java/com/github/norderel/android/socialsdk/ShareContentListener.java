package com.github.norderel.android.socialsdk;

/**
 * Edits made to shareContent are copied back into the parameters ShareSDK sends.
 */
public interface ShareContentListener {
    /**
     * 自定义分享内容
     *
     * @param platform
     * @param shareContent
     */
    void onCustomize(SocialSharePlatform platform, SocialShareContent shareContent);
}

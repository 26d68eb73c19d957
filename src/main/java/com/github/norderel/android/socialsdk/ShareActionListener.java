package com.github.norderel.android.socialsdk;

import java.util.HashMap;

/**
 * Invoked straight from ShareSDK callbacks with no posting. The platform is null for names that
 * share() cannot map back.
 */
public interface ShareActionListener{
    /**
     * 分享事件完成
     *
     * @param platform
     * @param action
     * @param res
     */
    void onComplete(SocialSharePlatform platform, int action, HashMap<String, Object> res);

    /**
     * 分享事件出错
     *
     * @param platform
     * @param action
     * @param throwable
     */
    void onError(SocialSharePlatform platform, int action, Throwable throwable);

    /**
     * 分享事件取消
     *
     * @param platform
     * @param action
     */
    void onCancel(SocialSharePlatform platform, int action);
}

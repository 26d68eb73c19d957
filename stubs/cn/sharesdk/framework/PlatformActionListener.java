// Stand-in for MobTech ShareSDK's PlatformActionListener (cn.sharesdk, not on Maven Central).
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how a platform action (sign-in, user info, share) ended.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}

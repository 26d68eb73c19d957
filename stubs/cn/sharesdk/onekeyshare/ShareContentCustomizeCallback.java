// Stand-in for MobTech ShareSDK's OnekeyShare ShareContentCustomizeCallback (cn.sharesdk, not on Maven Central).
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * Lets the app change the content for the platform the user picked, just before it is sent.
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}

// Stand-in for MobTech ShareSDK's SinaWeibo platform (cn.sharesdk, not on Maven Central).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Sina Weibo.
 */
public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}

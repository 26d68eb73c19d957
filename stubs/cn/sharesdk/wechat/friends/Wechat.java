// Stand-in for MobTech ShareSDK's Wechat platform (cn.sharesdk, not on Maven Central).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * WeChat, to a friend.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}

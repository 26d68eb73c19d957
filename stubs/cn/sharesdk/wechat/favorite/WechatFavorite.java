// Stand-in for MobTech ShareSDK's WechatFavorite platform (cn.sharesdk, not on Maven Central).
package cn.sharesdk.wechat.favorite;

import cn.sharesdk.framework.Platform;

/**
 * WeChat favourites.
 */
public class WechatFavorite extends Platform {

    public static final String NAME = "WechatFavorite";

    public WechatFavorite() {
        super(NAME);
    }
}

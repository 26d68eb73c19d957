// Stand-in for MobTech ShareSDK's ShareSDK (cn.sharesdk, not on Maven Central).
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Finds the platforms by name.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    private ShareSDK() {
    }

    /**
     * The platform called name (one of the platforms' NAME), the same object each time; null for
     * an unknown name.
     */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (name.equals(Wechat.NAME)) {
                platform = new Wechat();
            } else if (name.equals(WechatMoments.NAME)) {
                platform = new WechatMoments();
            } else if (name.equals(WechatFavorite.NAME)) {
                platform = new WechatFavorite();
            } else if (name.equals(QQ.NAME)) {
                platform = new QQ();
            } else if (name.equals(SinaWeibo.NAME)) {
                platform = new SinaWeibo();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }
}

// Stand-in for MobTech ShareSDK's QQ platform (cn.sharesdk, not on Maven Central).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Tencent QQ.
 */
public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}

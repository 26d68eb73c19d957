// Stand-in for the Xiaomi market update SDK's update description (UpdateResponse), under the obfuscated name m that XiaomiUpdateProvider calls (not on Maven Central).
package com.xiaomi.market.sdk;

/**
 * A newer build of the app in the market.
 */
public class m {
    public int versionCode;
    public String versionName;
}

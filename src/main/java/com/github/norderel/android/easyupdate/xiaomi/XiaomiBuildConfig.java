/*
 * Fixed build constants for the update module: a release build with debugging off, version code 3,
 * named 1.2.0.
 */
package com.github.norderel.android.easyupdate.xiaomi;

public final class XiaomiBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.github.norderel.android.easyupdate.xiaomi";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.2.0";
}

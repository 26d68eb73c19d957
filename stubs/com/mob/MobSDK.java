// Stand-in for MobTech's MobSDK (com.mob, ShareSDK's base, not on Maven Central).
package com.mob;

import android.content.Context;

/**
 * Set-up of the Mob SDKs: keeps the application context they store their data with.
 */
public class MobSDK {

    private static Context context;

    private MobSDK() {
    }

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    /**
     * The application context given to {@link #init}, or null before it.
     */
    public static Context getContext() {
        return context;
    }
}

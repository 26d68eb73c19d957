// Stand-in for the Alibaba login SDK's ResourceUtil (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.util;

import android.content.Context;

import com.ali.auth.third.core.context.AuthContext;

/**
 * Reads the app's resources by name.
 */
public class ResourceUtil {

    private ResourceUtil() {
    }

    /**
     * The app's string resource called name, or name itself when there is none (or no context
     * from AuthContext.init).
     */
    public static String getString(String name) {
        Context context = AuthContext.getContext();
        int id = context != null ? context.getResources().getIdentifier(name, "string", context.getPackageName()) : 0;
        return id != 0 ? context.getString(id) : name;
    }
}

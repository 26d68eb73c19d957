/*
 * Static helpers for parameter hashes used in cache keys, permission checks and response success
 * tests.
 */
package com.github.norderel.android.ghttp.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.github.norderel.android.aimee.hash.HashFunctions;
import com.github.norderel.android.aimee.util2.CharsetUtils;
import com.github.norderel.android.ghttp.ErrorCodes;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.Response;

public class GhttpUtils {

    /**
     * Returns an empty string for null or empty parameters. Otherwise it returns the 32-bit hash
     * of their JSON as a decimal string, which may be negative. Key builders leave the hash out
     * when it is empty.
     */
    public static String hashParameters(Parameter parameters) {
        if (parameters == null || parameters.size() == 0) {
            return "";
        }
        return String.valueOf(HashFunctions.defaultFunction()
                .hashString(parameters.toJson(), CharsetUtils.DEFAULT).asInt());
    }

    public static int checkPermission(Context context, String permission) {
        // From API 23, overlay and write-settings access are granted through Settings rather than
        // as runtime permissions, so those two are checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (TextUtils.equals(Manifest.permission.SYSTEM_ALERT_WINDOW, permission)) {
                return Settings.canDrawOverlays(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (TextUtils.equals(Manifest.permission.WRITE_SETTINGS, permission)) {
                return Settings.System.canWrite(context) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
        }

        // Any other permission, or any permission below API 23, goes to ContextCompat. A
        // RuntimeException from that check is reported as denied.
        try {
            return ContextCompat.checkSelfPermission(context, permission);
        } catch (RuntimeException e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }

    /**
     * 判断请求是否成功
     * @param response
     * @return
     */
    public static boolean isSuccessful(Response response) {
        // A null response counts as unsuccessful. Only the exact success code counts as success.
        return response != null && response.getErrorCode() == ErrorCodes.successCode;
    }
}

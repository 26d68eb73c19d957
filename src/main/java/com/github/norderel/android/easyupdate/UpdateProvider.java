/*
 * Contract for an update backend: a plain check, a display step, a check that reports to a
 * callback, and a name.
 */
package com.github.norderel.android.easyupdate;

import android.content.Context;

public interface UpdateProvider {
    /**
     * 检查更新
     */
    void checkUpdate(Context context);

    void showUpdate(Context context, Object obj);

    /**
     * 检查更新并回调
     */
    void checkUpdateWithCallback(Context context, UpdateCallback updateCallback, EasyUpdateConfig config);

    String getName();
}

/*
 * Factory contract that builds DownloadTaskManager instances from a Context, with separate
 * creators for a regular manager and a background manager.
 */
package com.callevex.happy.util.downloadapk.brige;

import android.content.Context;

public interface DownloadManagerFactory {

    /**
     * 创建下载管理实例
     */
    DownloadTaskManager createDownloadManager(Context context);

    /**
     * 创建后台下载实例
     */
    DownloadTaskManager createBackgroundManager(Context context);
}

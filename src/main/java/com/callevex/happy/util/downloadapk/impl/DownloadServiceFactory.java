/*
 * Supplies DownloadTaskManager instances. createDownloadManager returns a new DownloadManager on
 * each call, while createBackgroundManager returns the shared one from getInstance. Either needs
 * setMaxTasks before tasks are added.
 */
package com.callevex.happy.util.downloadapk.impl;

import android.content.Context;

import com.callevex.happy.util.downloadapk.brige.DownloadManagerFactory;
import com.callevex.happy.util.downloadapk.brige.DownloadTaskManager;

public class DownloadServiceFactory implements DownloadManagerFactory {
    @Override
    public DownloadTaskManager createDownloadManager(Context context) {
        return new DownloadManager(context);
    }

    @Override
    public DownloadTaskManager createBackgroundManager(Context context) {
        return DownloadManager.getInstance(context);
    }
}

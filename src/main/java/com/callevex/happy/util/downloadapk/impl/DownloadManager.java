/*
 * Runs downloads on a fixed thread pool and keeps at most one queued or running DownloadRunnable
 * per DownloadInfo flag in a concurrent map. addTask submits a runnable and records it. The
 * runnable does the transfer through its own DownloadTask, then removes its own entry so the same
 * flag can be added again. pauseTask marks the runnable cancelled, cancels its HTTP call and drops
 * the entry; removeTask does the same and also deletes the finished and partial files. setMaxTasks
 * must be called before addTask, because it creates the executor.
 */
package com.callevex.happy.util.downloadapk.impl;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.callevex.happy.util.downloadapk.brige.DownloadInfo;
import com.callevex.happy.util.downloadapk.brige.DownloadProgressListener;
import com.callevex.happy.util.downloadapk.brige.DownloadTaskManager;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager implements DownloadTaskManager {

    private ExecutorService executor;// 任务队列(容量)
    // 下载线程在任务结束时移除它, 调用方线程同时添加
    public Map<String, DownloadRunnable> tasks = new ConcurrentHashMap<>();
    /**
     * Read when a runnable starts its download, so a later setListener or clearListener does not
     * reach downloads already under way. pause and cancel use the value current at the time they
     * are called.
     */
    public DownloadProgressListener listener;

    public static DownloadManager instance = null;

    /**
     * Lazily builds one shared manager. The constructor ignores its context, so the application
     * context passed in is not kept.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public DownloadManager(final Context context) {

    }

    @Override
    public void setMaxTasks(int num) {
        // Only the first call takes effect; the pool size cannot be changed later.
        if (executor == null)
            executor = Executors.newFixedThreadPool(num);
    }

    @Override
    public void setListener(DownloadProgressListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    @Override
    public void addTask(DownloadInfo info) {
        // A flag that is already present means that task is queued or running, so nothing new
        // starts and the listener gets onWait instead.
        if (tasks.get(info.getFlag()) != null) {
            if (listener != null) {
                listener.onWait(info);
            }
        } else {
            DownloadRunnable downloadRunnable = new DownloadRunnable(info);
            executor.execute(downloadRunnable);
            tasks.put(info.getFlag(), downloadRunnable);
        }
    }

    @Override
    public boolean containsTask(DownloadInfo info) {
        if (tasks.get(info.getFlag()) != null) {
            return true;
        }
        return false;
    }

    @Override
    public void pauseTask(DownloadInfo info) {
        if (tasks != null && tasks.containsKey(info.getFlag())) {
            DownloadRunnable r = tasks.get(info.getFlag());
            if (r != null) {
                // The flag stops a runnable still waiting in the pool from downloading. A running
                // one is stopped by cancelling its call; the read then ends with an exception that
                // DownloadTask reports as a pause, after the onCancel posted here.
                r.cancelled = true;
                DownloadTask task = r.getTask();
                if (task != null) {
                    task.cancel(info, listener);
                }
                tasks.remove(info.getFlag());
            }
        }
    }

    @Override
    public void resumeTask(DownloadInfo info) {
        // The partial cache file is kept, so the fresh runnable resumes from its length.
        if (tasks != null && tasks.containsKey(info.getFlag())) {
            tasks.remove(info.getFlag());
        }
        addTask(info);
    }

    /**
     * 任务移除  取消任务并删除本地压缩包
     *
     * @param info
     */
    @Override
    public void removeTask(DownloadInfo info) {
        // Cancels the task first, then deletes the finished file and the partial file named by the
        // hash code of the name.
        pauseTask(info);
        String path = info.getPath();
        String name = info.getName();
        try {
            File file = new File(path + File.separator + name);
            if (file.exists()) {
                file.delete();
            }
            File cachefile = new File(path + File.separator + name.hashCode());
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (cachefile.exists()) {
                cachefile.delete();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void addTasks(List<DownloadInfo> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                this.addTask(list.get(i));
            }
        }
    }

    class DownloadRunnable implements Runnable {
        public DownloadInfo info;
        public DownloadTask task;
        public boolean cancelled = false;

        public DownloadRunnable(DownloadInfo info) {
            this.info = info;
            task=new DownloadTask();
        }

        public DownloadTask getTask(){
            return task;
        }

        @Override
        public void run() {
            if (!cancelled) {
                doDownload(info);
            }
            // 结束的任务移出队列, 以便同一任务可再次添加
            if (tasks.get(info.getFlag()) == this) {
                tasks.remove(info.getFlag());
            }
            try {
                // Holds this pool thread for 300 ms after each task, so the next queued task
                // starts at least that much later.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        private void doDownload(DownloadInfo info) {
            task.download(info,listener);
        }

        /**
         * Both pauseTask and stopTask cancel the call through DownloadTask.pause, which posts
         * onPause.
         */
        public void pauseTask(DownloadInfo info) {
            task.pause(info,listener);
        }

        public void stopTask(DownloadInfo info) {
            task.pause(info,listener);
        }
    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url);
    }
}

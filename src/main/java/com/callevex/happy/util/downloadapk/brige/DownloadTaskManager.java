/*
 * Contract for a queue of download tasks. Callers set a maximum task count with setMaxTasks and
 * register one DownloadProgressListener. They then add single tasks or lists, check membership,
 * and pause, resume or remove tasks, each identified by its DownloadInfo.
 */
package com.callevex.happy.util.downloadapk.brige;

import java.util.List;

public interface DownloadTaskManager {

    /**
     * 设置最大下载量
     */
    void setMaxTasks(int maxSize);

    /**
     * 下载任务
     */
    void addTask(DownloadInfo downloadInfo);

    /**
     * 下载状态监听
     */
    void setListener(DownloadProgressListener downloadProgressListener);

    /**
     * 增加任务
     */
    void addTasks(List<DownloadInfo> downloadInfoList);

    /**
     * 是否包含任务
     */
    boolean containsTask(DownloadInfo downloadInfo);

    /**
     * 暂停任务
     */
    void pauseTask(DownloadInfo downloadInfo);

    /**
     * 重新开始任务
     */
    void resumeTask(DownloadInfo downloadInfo);

    /**
     * 删除任务
     */
    void removeTask(DownloadInfo downloadInfo);
}

/*
 * Callback contract a DownloadTaskManager reports to once it is registered through setListener.
 * Each DownloadInfo is reported through start, wait, progress, pause, cancel, error and complete
 * events. onProgress carries the current and total sizes as longs, and onError also receives the
 * DownloadTaskKey of the failed task.
 */
package com.callevex.happy.util.downloadapk.brige;

public interface DownloadProgressListener {

    /**
     * 下载开始
     */
    void onStart(DownloadInfo downloadInfo);

    /**
     * 下载进度
     *
     * @param currentSize 当前大小
     * @param totalSize   总共大小
     */
    void onProgress(DownloadInfo downloadInfo, long currentSize, long totalSize);

    /**
     * 下载出错
     */
    void onError(DownloadInfo downloadInfo, DownloadTaskKey taskKey);

    /**
     * 下载暂停
     */
    void onPause(DownloadInfo downloadInfo);

    /**
     * 下载取消
     */
    void onCancel(DownloadInfo downloadInfo);

    /**
     * 下载成功
     */
    void onComplete(DownloadInfo downloadInfo);

    /**
     * 任务等待
     */
    void onWait(DownloadInfo downloadInfo);
}

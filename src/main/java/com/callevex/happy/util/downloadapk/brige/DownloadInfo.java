/*
 * Holds one download task's fixed details, set once in the constructor, and its changing progress.
 * Only the progress can be changed after construction.
 */
package com.callevex.happy.util.downloadapk.brige;

/**
 * 下载任务信息: the task key (flag), the url, the target directory and file name, and the
 * progress in percent that DownloadTask updates while it writes.
 */
public class DownloadInfo {
    private String flag;
    private String url;
    private String path;
    private String name;
    /**
     * This starts at 0 and is only changed through setCurrentProgress; nothing here checks that it
     * stays within 0 to 100.
     */
    private int currentProgress;

    public DownloadInfo(String flag, String url, String path, String name) {
        this.flag = flag;
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }
}

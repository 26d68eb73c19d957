package com.callevex.happy.util.downloadapk.brige;

/**
 * 下载任务信息: the task key (falg), the url, the target directory and file name, and the
 * progress in percent that DownloadTask updates while it writes.
 */
public class DownloadInfo {
    private String falg;
    private String url;
    private String path;
    private String name;
    private int curtenProgress;

    public DownloadInfo(String falg, String url, String path, String name) {
        this.falg = falg;
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getFalg() {
        return falg;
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

    public int getCurtenProgress() {
        return curtenProgress;
    }

    public void setCurtenProgress(int curtenProgress) {
        this.curtenProgress = curtenProgress;
    }
}

/*
 * Mutable value that pairs an integer task id with a name to identify a download task, as passed
 * to DownloadProgressListener.onError.
 */
package com.callevex.happy.util.downloadapk.brige;

/**
 * 下载状态入口key
 */

public class DownloadTaskKey {
    private int taskId;
    private String name;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DownloadTaskKey(int taskId, String name) {
        this.taskId = taskId;
        this.name = name;
    }

    @Override
    public String toString() {
        // Renders as [id_name]: id 3 with name "apk" gives [3_apk], and a null name prints as
        // null.
        return "[" + taskId + "_" + name + "]";
    }
}

/*
 * Declares the four controls for a download task's state: start, pause, cancel and resume.
 */
package com.callevex.happy.util.downloadapk.brige;

public interface DownloadController {

    /**
     * 任务开始状态
     */
    void start();

    /**
     * 任务暂停状态
     */
    void pause();

    /**
     * 任务取消状态
     */
    void cancel();

    /**
     * 任务重新开始状态
     */
    void resume();
}

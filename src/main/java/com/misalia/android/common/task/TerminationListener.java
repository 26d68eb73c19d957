package com.misalia.android.common.task;

/**
 * 终止事件监听接口
 * 
 */
public interface TerminationListener {
    /**
     * 通知终止事件
     */
    public void onTerminated();
}

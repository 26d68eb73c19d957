/*
 * A ThreadPoolExecutor that notifies an optional TerminationListener when the pool terminates.
 */
package com.misalia.android.common.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor {

    private TerminationListener listener;

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void setListener(TerminationListener listener) {
        this.listener = listener;
    }

    /**
     * ThreadPoolExecutor calls this once after shutdown has completed; the listener runs first,
     * then the base hook.
     */
    @Override
    protected void terminated() {
        if (listener != null) {
            listener.onTerminated();
        }
        super.terminated();
    }

}

/*
 * Forwards to TaskExecutor.post, which queues the task on the main thread even when the caller is
 * already on it.
 */
package com.github.norderel.android.aimee.util;

import com.github.norderel.android.aimee.util2.TaskExecutor;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    /**
     * Posts task to the main thread.
     */
    public static void post(Runnable task) {
        TaskExecutor.post(task);
    }
}

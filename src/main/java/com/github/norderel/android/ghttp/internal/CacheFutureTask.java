/*
 * Wraps a RequestTask as a FutureTask that yields the given result once it has run, and exposes
 * the task so the executor's comparator can read its priority.
 */
package com.github.norderel.android.ghttp.internal;

import com.github.norderel.android.ghttp.RequestTask;

import java.util.concurrent.FutureTask;

public class CacheFutureTask extends FutureTask<Object> {
    private final RequestTask task;

    public CacheFutureTask(RequestTask task, Object result) {
        super(task, result);
        this.task = task;
    }

    RequestTask getTask() {
        return task;
    }

}

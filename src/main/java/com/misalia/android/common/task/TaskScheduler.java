/*
 * Base contract for schedulers: nextTask offers a task, removeTask claims it, and the hooks
 * default to no-ops, parallel allowed and nothing pending.
 */
package com.misalia.android.common.task;

public abstract class TaskScheduler {

    public abstract int getPriority();

    protected abstract PriorityTask nextTask();

    protected abstract void removeTask(PriorityTask task);

    protected void onTaskBegin(PriorityTask task) {

    }

    protected void onTaskEnd(PriorityTask task) {

    }

    protected boolean allowsParallel() {
        return true;
    }

    protected boolean hasPendingTasks() {
        return false;
    }

    protected void lock() {

    }

}

/*
 * Holds at most one task and offers it to the shared TaskDispatcher once start registers the
 * scheduler and dispatches. nextTask keeps returning the same task until removeTask clears it,
 * after which hasPendingTasks reports false.
 */
package com.misalia.android.common.task;

import com.github.norderel.android.logger.Logger;

public class SingleTaskScheduler extends TaskScheduler {

    private PriorityTask task;

    private int priority;

    /**
     * A null run leaves task null, so the scheduler reports nothing pending.
     */
    public SingleTaskScheduler(Runnable run, int priority) {
        super();
        this.priority = priority;
        if (run != null) {
            // The wrapped task always gets PRIORITY_NORMAL; the priority argument only sets the
            // scheduler's own getPriority.
            task = new PriorityTask(Prioritized.PRIORITY_NORMAL, run, this);
        }

    }

    public void start() {
        TaskDispatcher.getInstance().register(this);
        TaskDispatcher.getInstance().dispatch();
    }

    @Override
    protected synchronized PriorityTask nextTask() {
        return task;
    }

    @Override
    protected void removeTask(PriorityTask task) {
        this.task = null;
    }

    @Override
    protected boolean hasPendingTasks() {
        return task != null;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    protected void onTaskBegin(PriorityTask task) {
        Logger.debug("SingleTask.taskBegin");
    }

    @Override
    protected void onTaskEnd(PriorityTask task) {
        Logger.debug("SingleTask.taskFinsh");
    }
    @Override
    protected boolean allowsParallel() {
        return true;
    }
}

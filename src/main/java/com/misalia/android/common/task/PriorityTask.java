/*
 * Wraps a Runnable with a priority and brackets its run with the owner's onTaskBegin and
 * onTaskEnd, which MultiTaskScheduler uses to track its running count.
 */
package com.misalia.android.common.task;

public class PriorityTask implements Prioritized, Runnable {

    private Runnable task;

    private TaskScheduler owner;

    private int priority;

    public PriorityTask(int priority, Runnable run, TaskScheduler owner) {
        this.priority = priority;
        this.task = run;
        this.owner = owner;
    }

    @Override
    public void run() {

        // With a null owner the task runs without callbacks.
        if (owner != null) {
            owner.onTaskBegin(this);
        }
        if (task != null) {
            task.run();
        }
        if (owner != null) {
            owner.onTaskEnd(this);
        }

    }

    @Override
    public int getPriority() {
        return priority;
    }
}

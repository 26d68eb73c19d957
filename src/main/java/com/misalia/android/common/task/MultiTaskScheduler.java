/*
 * Queues runnables by priority and offers them to a shared TaskDispatcher through the
 * TaskScheduler hooks. execute wraps each Runnable in a PriorityTask, adds it to the queue,
 * re-registers with the dispatcher if needed and asks it to dispatch. nextTask only peeks at the
 * head, so a task stays queued until removeTask takes it out. runningCount goes up in removeTask
 * and down in onTaskEnd, and nextTask holds back work while paused or while that count has reached
 * maxConcurrent.
 */
package com.misalia.android.common.task;

import java.util.concurrent.PriorityBlockingQueue;

import com.github.norderel.android.logger.Logger;

public class MultiTaskScheduler extends TaskScheduler implements Prioritized {



    private PriorityBlockingQueue<PriorityTask> queue;

    /**
     * Upper bound on tasks between removeTask and onTaskEnd at once; nextTask returns null once
     * runningCount reaches it.
     */
    private int maxConcurrent = 1;

    private int runningCount = 0;

    private int priority;

    private TaskDispatcher dispatcher;

    /**
     * Set only by lock(); after that execute drops every new runnable without notice, and nothing
     * here clears it.
     */
    private boolean locked = false;

    private boolean allowParallel = false;

    private boolean paused = false;

    public MultiTaskScheduler(int priority, TaskDispatcher dispatcher) {
        locked = false;
        // 200 is only the initial capacity; PriorityComparator puts smaller priority values at the
        // head.
        queue = new PriorityBlockingQueue(200, new PriorityComparator());
        this.priority = priority;
        this.dispatcher = dispatcher;
        dispatcher.register(this);
    }

    public MultiTaskScheduler(int priority) {
        this(priority, TaskDispatcher.getInstance());
    }

    public void execute(Runnable run, int priority) {
        if (run == null || locked) {
            return;
        }
        synchronized (this) {
            PriorityTask task = new PriorityTask(priority, run, this);
            if (queue != null && task != null) {
                queue.add(task);
            }
        }
        // If stop() or anything else unregistered this scheduler, execute registers it with the
        // global instance again, so new work is not stranded.
        if (!dispatcher.isRegistered(this)) {
            dispatcher = TaskDispatcher.getInstance();
            dispatcher.register(this);
        }
        dispatcher.dispatch();
    }

    public void stop() {
        clearQueue();
        dispatcher.unregister(this);
    }

    public synchronized void clearQueue() {
        if (queue != null) {
            queue.clear();
        }
    }

    public void setAllowParallel(boolean allow) {
        allowParallel = allow;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        if (queue.size() > 0) {
            dispatcher.dispatch();
        }
    }

    public void setMaxConcurrent(int value) {
        this.maxConcurrent = value;
    }

    public int getMaxConcurrent() {
        return maxConcurrent;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    protected synchronized PriorityTask nextTask() {
        if (queue == null) {
            return null;
        }
        if (queue.size() < 1) {
            return null;
        }
        // With maxConcurrent 1 and one task running, runningCount is 1 and further tasks wait
        // until onTaskEnd lowers it.
        if (paused || runningCount >= maxConcurrent) {
            return null;
        }
        return queue.peek();
    }

    @Override
    protected void onTaskBegin(PriorityTask task) {
        Logger.debug("MultiThread.taskBegin");
    }

    @Override
    protected void onTaskEnd(PriorityTask task) {
        // Pairs with the increment in removeTask, then dispatches again so waiting tasks can use
        // the freed slot.
        runningCount--;
        if (queue.size() > 0) {
            dispatcher.dispatch();
        }
        Logger.debug("MultiThread.taskFinsh " + runningCount);
    }

    @Override
    protected boolean allowsParallel() {
        return allowParallel;
    }

    @Override
    protected void lock() {
        Logger.debug("MultiThread.locked");
        locked = true;
    }

    @Override
    protected boolean hasPendingTasks() {
        return queue.size() > 0;
    }

    @Override
    protected void removeTask(PriorityTask task) {
        Logger.debug("MultiThread.removeTask" + queue.size());
        // Counts the task as running at the moment it is claimed, before it starts.
        runningCount++;
        queue.remove(task);
    }

}

/*
 * A lazily created singleton holds the scheduler list under its own monitor. dispatch sorts a
 * copy, so the list keeps its registration order, and then drains each scheduler into an executor
 * whose threads stay idle for 60 seconds before they end.
 */
package com.misalia.android.common.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runs the tasks of the registered schedulers on a shared thread pool. Each dispatch visits the
 * schedulers by priority (smaller first) and starts every task they hand out; a scheduler that
 * does not allow parallel work keeps the lower ones waiting while it still has tasks pending.
 */
public class TaskDispatcher {

    /**
     * Holder idiom: class initialisation builds INSTANCE once, on the first getInstance call.
     */
    private static class Holder {
        private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    }

    private final List<TaskScheduler> schedulers = new ArrayList<>();

    // Schedulers cap their own concurrency, so the pool starts a thread for every task handed out.
    private final TaskExecutor executor = new TaskExecutor(0, Integer.MAX_VALUE, 60L,
            TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    private final Comparator<TaskScheduler> byPriority = new Comparator<TaskScheduler>() {
        @Override
        public int compare(TaskScheduler x, TaskScheduler y) {
            // Integer.compare avoids the overflow that subtracting two priorities can cause.
            // Collections.sort is stable, so schedulers with equal priority keep their
            // registration order.
            return Integer.compare(x.getPriority(), y.getPriority());
        }
    };

    public static TaskDispatcher getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void register(TaskScheduler scheduler) {
        // Duplicates are ignored, so a scheduler is visited at most once per dispatch.
        if (!schedulers.contains(scheduler)) {
            schedulers.add(scheduler);
        }
    }

    public synchronized void unregister(TaskScheduler scheduler) {
        schedulers.remove(scheduler);
    }

    public synchronized boolean isRegistered(TaskScheduler scheduler) {
        return schedulers.contains(scheduler);
    }

    public synchronized void dispatch() {
        List<TaskScheduler> ordered = new ArrayList<>(schedulers);
        Collections.sort(ordered, byPriority);
        for (TaskScheduler scheduler : ordered) {
            PriorityTask task;
            while ((task = scheduler.nextTask()) != null) {
                // Removed before it is run, so nextTask can move on. A scheduler must in the end
                // return null, or this loop never ends.
                scheduler.removeTask(task);
                executor.execute(task);
            }
            // Checked after draining. E.g. with priority 1 serial and still holding work, and
            // priority 2 next, no task of 2 starts this round.
            if (!scheduler.allowsParallel() && scheduler.hasPendingTasks()) {
                break;
            }
        }
    }
}

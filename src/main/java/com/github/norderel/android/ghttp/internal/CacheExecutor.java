/*
 * Runs cache work on one shared thread pool in which waiting tasks are ordered by request
 * priority. enqueue hands a CacheFutureTask to the pool. While every core thread is busy, the task
 * waits in a priority queue, where TaskComparator puts the lowest priority value first.
 * CacheThreadFactory names the pool's threads.
 */
package com.github.norderel.android.ghttp.internal;

import com.github.norderel.android.ghttp.RequestTask;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheExecutor {
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAX_POOL_SIZE = 128;
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final Comparator<Runnable> TASK_COMPARATOR = new TaskComparator();
    private static final BlockingQueue<Runnable> workQueue =
            new PriorityBlockingQueue<>(10, TASK_COMPARATOR);
    private static final ThreadFactory threadFactory = new CacheThreadFactory();
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, workQueue,
                    threadFactory);

    /**
     * Every caller shares the one static pool. While fewer than five core threads exist, execute
     * starts the task on a new thread without queueing it, so priority only affects tasks that
     * have to wait.
     */
    public static void enqueue(CacheFutureTask task) {
        executor.execute(task);
    }

    static class CacheThreadFactory implements ThreadFactory {
        /**
         * Numbering starts at one and is atomic, so threads are named CacheTask #1, CacheTask #2
         * and so on even when they are created concurrently.
         */
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "CacheTask #" + threadCount.getAndIncrement());
        }
    }

    static class TaskComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareTasks((Runnable) o1, (Runnable) o2);
        }

        public int compareTasks(Runnable task1, Runnable task2) {
            if (task1 instanceof CacheFutureTask && task2 instanceof CacheFutureTask) {
                RequestTask t1 = ((CacheFutureTask) task1).getTask();
                RequestTask t2 = ((CacheFutureTask) task2).getTask();
                // The order is ascending: a task with priority 1 is taken before one with priority
                // 5 because 1 - 5 is negative. Tasks of any other type compare as equal.
                return t1.getRequest().getRequest().getPriority() - t2.getRequest().getRequest().getPriority();
            }
            return 0;
        }
    }
}

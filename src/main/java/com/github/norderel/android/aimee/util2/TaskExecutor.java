/*
 * Runs Runnables on a daemon thread pool, on the main thread through one lazily created Handler,
 * or after a delay on either side. Main-thread delays are Handler messages whose what is the
 * token, so removeMessages(token) drops them. Background delays wait on a single scheduler thread,
 * which then hands the task to the pool. Their futures sit in a token-keyed map that serves cancel
 * and isPending.
 */
package com.github.norderel.android.aimee.util2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs tasks on a shared background pool or on the main thread. Delayed tasks are keyed by a token
 * from generateToken, so they can be cancelled: postDelayed/removeCallbacks on the main thread,
 * schedule/cancel/isPending in the background.
 */
public final class TaskExecutor {

    private static final AtomicInteger tokens = new AtomicInteger();

    /**
     * Threads are daemons, so they keep no process alive. The pool and the scheduler share this
     * factory, so thread names run aimee-task-1, aimee-task-2 across both.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "aimee-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    };

    private static final ExecutorService pool = Executors.newCachedThreadPool(threadFactory);

    /**
     * Only waits out the delays; the work itself moves to pool, so a long task does not hold up
     * other scheduled ones.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(threadFactory);

    /**
     * Concurrent because schedule, cancel and isPending may be called from any thread. An entry
     * stays after its task has run until it is replaced or cancelled; isDone tells the two states
     * apart.
     */
    private static final Map<Integer, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<Integer, ScheduledFuture<?>>();

    private static Handler mainHandler;

    private TaskExecutor() {
    }

    /**
     * Synchronized, so concurrent first calls create only one Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Tokens start at 1, so they never match the messages of plain posts.
     */
    public static int generateToken() {
        return tokens.incrementAndGet();
    }

    public static void execute(Runnable task) {
        pool.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts.
     */
    public static void runOnMainThread(Runnable task) {
        // Compares loopers; a background thread without a looper gets null, which never equals the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            post(task);
        }
    }

    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    public static void postDelayed(int token, Runnable task, long delayMillis) {
        // Message.obtain sets task as the message callback, so the Handler runs it directly
        // instead of passing it to handleMessage.
        Message message = Message.obtain(getMainHandler(), task);
        message.what = token;
        getMainHandler().sendMessageDelayed(message, delayMillis);
    }

    public static void removeCallbacks(int token) {
        // Drops every pending message with this what on the shared Handler.
        getMainHandler().removeMessages(token);
    }

    /**
     * Runs task on the background pool after delayMillis, replacing any task still waiting under
     * the same token.
     */
    public static void schedule(final int token, final Runnable task, long delayMillis) {
        ScheduledFuture<?> future = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                execute(task);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
        // The old future is cancelled only after the new one is scheduled and stored.
        // cancel(false) does not stop a task that has already been handed to the pool.
        ScheduledFuture<?> previous = scheduled.put(token, future);
        if (previous != null) {
            previous.cancel(false);
        }
    }

    public static void cancel(int token) {
        // Removing the entry first means isPending returns false afterwards, even if the task had
        // already run.
        ScheduledFuture<?> future = scheduled.remove(token);
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * True while a task scheduled under token waits for its time.
     */
    public static boolean isPending(int token) {
        ScheduledFuture<?> future = scheduled.get(token);
        return future != null && !future.isDone();
    }
}

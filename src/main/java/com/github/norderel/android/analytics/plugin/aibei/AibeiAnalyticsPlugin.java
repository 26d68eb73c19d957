/*
 * Collects analytics events from any thread and hands them to EventUploader in batches. logEvent
 * turns an event id and optional EventValue into an AnalyticsEvent and puts it on a static queue.
 * When no drain is pending, it also starts one background task through TaskExecutor. That task
 * runs flushEvents until the queue stays empty for three seconds, then clears the shared flag and
 * reschedules itself if events arrived meanwhile. Channel, upload interval and login user id go to
 * the EventUploader singleton, which setChannel initialises with the context.
 */
package com.github.norderel.android.analytics.plugin.aibei;

import android.app.Activity;
import android.content.Context;

import com.github.norderel.android.aimee.time.Clock;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.analytics.AnalyticsPlugin;
import com.github.norderel.android.analytics.AppMonitor;
import com.github.norderel.android.analytics.EventValue;
import com.github.norderel.android.analytics.SendStrategy;
import com.github.norderel.android.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AibeiAnalyticsPlugin implements AnalyticsPlugin {
    private static final String TAG = "AibeiAnalyticsPlugin";
    /**
     * Static, so every plugin instance shares one queue; no capacity is given, so offer adds the
     * event without waiting.
     */
    private static BlockingQueue<AnalyticsEvent> eventQueue = new LinkedBlockingQueue<>();
    /**
     * Set by the caller that wins the compareAndSet and cleared only by the drain task, so no two
     * tasks run flushEvents at the same time.
     */
    private static AtomicBoolean flushing = new AtomicBoolean(false);

    @Override
    public void setChannel(Context context, String channel) {
        EventUploader.getInstance().init(context, channel);
    }

    @Override
    public void setDebugMode(boolean isDebug) {

    }

    @Override
    public void setInitialDelay(int second) {

    }

    @Override
    public void onEvent(String eventId) {
        // Same as logEvent with no EventValue, so only the event id and client time are filled in.
        logEvent(eventId, null);
    }

    @Override
    public void logEvent(String eventId, EventValue value) {
        try {
            AnalyticsEvent event = new AnalyticsEvent();
            event.setClientTime(Clock.getInstance().currentTimeMillis());
            event.setEventId(eventId);
            if (value != null) {
                event.setArg1(value.getArg1());
                event.setArg2(value.getArg2());
                event.setArg3(value.getArg3());
                event.setPage(value.getPage());
                // The isEmpty guard keeps substring from being called with end -1 on an empty
                // buffer. Entries are joined as key=value with commas in the map's iteration
                // order, and the trailing comma is cut off, so a map iterating a=1 then b=2 yields
                // "a=1,b=2".
                if (!value.getArgs().isEmpty()) {
                    StringBuffer buff = new StringBuffer();
                    for (Map.Entry<String, String> entry : value.getArgs().entrySet()) {
                        buff.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
                    }
                    event.setArgs(buff.substring(0, buff.length() - 1));
                }
            }
            eventQueue.offer(event);
            if (flushing.compareAndSet(false, true)) {
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            flushEvents();
                        } catch (Exception e) {
                            Logger.setTag(TAG).error(e, e.getMessage());
                        }
                        // Cleared only after the drain finishes, which lets the next logged event
                        // schedule a new task. An event queued after the last poll still found the
                        // flag set, so it is drained by a new task here.
                        flushing.set(false);
                        if (!eventQueue.isEmpty() && flushing.compareAndSet(false, true)) {
                            // Resubmits this same Runnable; whichever caller wins the
                            // compareAndSet, here or in logEvent, is the one that schedules a
                            // drain.
                            TaskExecutor.execute(this);
                        }
                    }
                });
            }
        } catch (Throwable throwable) {
            // Any failure while building or queueing the event is logged, not thrown to the
            // caller.
            Logger.setTag(TAG).error(throwable, throwable.toString());
        }
    }


    /**
     * Drains queued events and hands them to the uploader in batches,
     * until no event arrives for three seconds.
     */
    private synchronized void flushEvents() {
        boolean polling = true;
        try {
            List<AnalyticsEvent> list = new ArrayList<>();
            while (polling) {
                AnalyticsEvent event = eventQueue.poll(3L, TimeUnit.SECONDS);
                if (event != null) {
                    list.add(event);
                    // A batch goes out once it holds six events; a copy is passed because list is
                    // cleared and reused. Eight events arriving together give one batch of six,
                    // then a batch of two after the three-second timeout.
                    if (list.size() > 5) {
                        EventUploader.getInstance().addEvents(new ArrayList<>(list));
                        list.clear();
                    }
                } else {
                    polling = false;
                }
            }
            // Sends the remainder, which is fewer than six events, only when there is one.
            if (list.size() > 0) {
                EventUploader.getInstance().addEvents(list);
            }
        } catch (Throwable throwable) {
            Logger.error(throwable, throwable.getMessage());
        }
    }

    @Override
    public void configureSending(Context context, SendStrategy sendStrategy, int periodMinutes) {
        // Only the period is forwarded; the context and send strategy are not used.
        EventUploader.getInstance().setUploadIntervalMinutes(periodMinutes);
    }

    @Override
    public void setLoginUserId(Context context, String userId) {
        EventUploader.getInstance().setLongLoginUserId(userId);
    }

    @Override
    public void onPageStart(Context context, String pageName) {

    }

    @Override
    public void onPageEnd(Context context, String pageName) {

    }

    @Override
    public void logException(Context context, Throwable throwable) {

    }

    @Override
    public void reportMonitor(Context context, AppMonitor appMonitor) {

    }

    @Override
    public String getName() {
        return "AibeiAnalytics";
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }
}

/*
 * Recycler view that scrolls itself continuously. A posted runnable scrolls 2 pixels on each axis
 * and reposts itself every 16 ms, about 125 pixels per second when frames keep up. A touch press
 * pauses the scrolling, and a release, cancel or outside event resumes it. running says whether a
 * chain of posts is live, and shouldResume says whether touches may restart it.
 */
package com.callevex.happy.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {


    private static final long FRAME_DELAY_MS = 16;
    /**
     * Holds the view only weakly, so a queued runnable does not keep a detached view alive.
     */
    PollRunnable pollTask = new PollRunnable(this);
    private boolean running;
    private boolean shouldResume;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPolling() {
        // Removes any pending post first so only one chain of runnables runs; two chains would
        // double the speed.
        if (running) {
            stopPolling();
        }
        shouldResume = true;
        running = true;
        postDelayed(pollTask, FRAME_DELAY_MS);
    }

    /**
     * Leaves shouldResume set, so a later touch release starts scrolling again.
     */
    public void stopPolling() {
        running = false;
        removeCallbacks(pollTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (running) {
                    stopPolling();
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP: {
                if (shouldResume) {
                    startPolling();
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    static class PollRunnable implements Runnable {
        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView recyclerView) {
            viewRef = new WeakReference<>(recyclerView);
        }

        @Override
        public void run() {
            AutoPollRecyclerView recyclerView = viewRef.get();
            // Ends the chain once the view is gone or polling has stopped; otherwise it scrolls
            // and queues the next step.
            if (recyclerView != null && recyclerView.running && recyclerView.shouldResume) {
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(recyclerView.pollTask, FRAME_DELAY_MS);
            }
        }
    }
}

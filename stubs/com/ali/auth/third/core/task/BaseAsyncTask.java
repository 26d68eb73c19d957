// Stand-in for the Alibaba login SDK's BaseAsyncTask (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.task;

import android.os.AsyncTask;

/**
 * A task run off the main thread: onPreExecute on the caller's thread, then doInBackground on a
 * pool thread; an exception it throws goes to onException on that thread.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> {

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onException(Throwable t) {
    }

    @SafeVarargs
    public final void execute(final Params... params) {
        onPreExecute();
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    doInBackground(params);
                } catch (Throwable t) {
                    onException(t);
                }
            }
        });
    }
}

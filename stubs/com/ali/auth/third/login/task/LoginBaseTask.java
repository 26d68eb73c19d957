// Stand-in for the Alibaba login SDK's LoginBaseTask (com.ali.auth.third, bundled with Baichuan, not on Maven Central); base of LoginActivityTask.
package com.ali.auth.third.login.task;

import android.app.Activity;

import com.ali.auth.third.core.context.AuthContext;
import com.ali.auth.third.core.model.ApiResult;
import com.ali.auth.third.core.model.LoginInfo;
import com.ali.auth.third.core.model.ResultFactory;
import com.ali.auth.third.core.task.BaseAsyncTask;

/**
 * A sign-in run off the main thread: fetchLoginInfo gets the user in the background; on the main
 * thread a success becomes the session and is notified, a failure or exception is notified.
 */
public abstract class LoginBaseTask extends BaseAsyncTask<String, Void, Void> {

    protected Activity activity;

    public LoginBaseTask(Activity activity) {
        this.activity = activity;
        if (activity != null) {
            AuthContext.init(activity);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        final ApiResult<LoginInfo> result = fetchLoginInfo(params);
        AuthContext.executor.post(new Runnable() {
            @Override
            public void run() {
                if (result == null || (result.code == ResultFactory.SUCCESS_CODE && result.data == null)) {
                    notifyFailure(ResultFactory.Errors.SYSTEM_CODE, ResultFactory.Errors.SYSTEM_MESSAGE);
                } else if (result.code == ResultFactory.SUCCESS_CODE) {
                    AuthContext.session.setLoginInfo(result.data);
                    notifySuccess();
                } else {
                    notifyFailure(result.code, result.message);
                }
            }
        });
        return null;
    }

    @Override
    protected void onException(final Throwable t) {
        AuthContext.executor.post(new Runnable() {
            @Override
            public void run() {
                notifyException(t);
            }
        });
    }

    protected abstract void notifyFailure(int code, String message);

    protected abstract void notifySuccess();

    /**
     * Gets the user to sign in, in the background.
     */
    protected abstract ApiResult<LoginInfo> fetchLoginInfo(String[] params);

    protected abstract void notifyException(Throwable e);
}

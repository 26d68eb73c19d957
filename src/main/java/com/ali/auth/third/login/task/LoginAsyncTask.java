/*
 * Runs a login request in the background and reports the result to a LoginCallback. doInBackground
 * checks the network, calls the remote login with three parameters, stores login info from a
 * success in the shared AuthContext.session, then notifies. Both notify methods post their work to
 * AuthContext.executor, so the callback runs there instead of on the background thread. Every
 * failure path, including a thrown exception, is tracked as an EXCEPTION event, while success is
 * not tracked.
 */
package com.ali.auth.third.login.task;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.auth.third.login.AuthRemote;
import com.ali.auth.third.login.TrackEvent;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.context.AuthContext;
import com.ali.auth.third.core.error.AuthError;
import com.ali.auth.third.core.error.AuthErrors;
import com.ali.auth.third.core.model.ApiResult;
import com.ali.auth.third.core.model.LoginInfo;
import com.ali.auth.third.core.model.ResultFactory;
import com.ali.auth.third.core.track.TrackService;
import com.ali.auth.third.core.task.BaseAsyncTask;
import com.ali.auth.third.core.report.ErrorReporter;
import com.ali.auth.third.core.util.AuthUtil;
import com.ali.auth.third.core.util.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginAsyncTask extends BaseAsyncTask<String, Void, Void> {

	/**
	 * Module tag passed to ErrorReporter.log.
	 */
	private static final String MODULE_NAME = "login";

	private Activity activity;
	private LoginCallback callback;

	public LoginAsyncTask(Activity activity, LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Void doInBackground(String... params) {
		ApiResult<LoginInfo> result;
		// Without a network it fails with code -1 and a localized message and makes no remote
		// call.
		if (!AuthUtil.isNetworkAvailable()) {
			result = new ApiResult<LoginInfo>();
			result.code = -1;
			result.message = ResourceUtil.getString("com_taobao_tae_sdk_network_not_available_message");
			notifyFailure(result.code, result.message);
			return null;
		}
		// Expects at least three params, passed in order to AuthRemote.login.
		result = AuthRemote.instance.login(params[0], params[1], params[2]);
		// A null result, or a success code without data, counts as a system error. Any other
		// code goes to the caller with the server's message.
		if (result == null || (result.code == 3000 && result.data == null)) {
			notifyFailure(ResultFactory.Errors.SYSTEM_CODE, ResultFactory.Errors.SYSTEM_MESSAGE);
		} else if (result.code == 3000) {
			// The login info is stored before notifying, because notifySuccess reads it back from
			// the session when its posted task runs.
			AuthContext.session.setLoginInfo(result.data);
			notifySuccess();
		} else {

			notifyFailure(result.code, result.message);
		}
		return null;
	}

	@Override
	protected void onException(Throwable t) {
		// Thrown errors become code 10010; the event is tracked once here with a fixed message and
		// again inside notifyFailure with the error's own code and message.
		AuthError error = AuthErrors.create(10010, t.getMessage());
		ErrorReporter.log(MODULE_NAME, error, t);
		Map<String, String> args = new HashMap<String, String>();
		args.put("code", "10010");
		args.put("message", "exception");
		AuthContext.get(TrackService.class).track(TrackEvent.EXCEPTION, args);
		notifyFailure(error.code, error.message);
	}

	private void notifyFailure(final int code, final String message) {
		AuthContext.executor.post(new Runnable() {
			@Override
			public void run() {
				// The code is sent as text; a null or empty message is left out of the event.
				Map<String, String> args = new HashMap<String, String>();
				args.put("code", code + "");
				if (!TextUtils.isEmpty(message)) {
					args.put("message", message);
				}
				AuthContext.get(TrackService.class).track(TrackEvent.EXCEPTION, args);
				// The tracking event is still sent when the callback is null.
				if (callback != null)
					callback.onFailure(code, message);
			}
		});
	}

	private void notifySuccess() {
		AuthContext.executor.post(new Runnable() {
			@Override
			public void run() {
				if (callback != null)
					callback.onSuccess(AuthContext.session.getLoginInfo());
			}
		});
	}

}

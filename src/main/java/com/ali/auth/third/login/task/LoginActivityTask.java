/*
 * Reports the outcome of a login run by the base task to two listeners: the callback given to the
 * constructor and the static LoginUi.callback. On success and on failure it notifies each listener
 * that is present, sends a login broadcast, and closes the activity if it is a LoginActivity,
 * clearing LoginUi.activity first. Login data is fetched by exchanging a token for user info.
 */
package com.ali.auth.third.login.task;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.auth.third.login.AuthRemote;
import com.ali.auth.third.login.TrackEvent;
import com.ali.auth.third.login.session.holder.LoginInfoHolder;
import com.ali.auth.third.core.callback.LoginCallback;
import com.ali.auth.third.core.context.AuthContext;
import com.ali.auth.third.core.broadcast.LoginAction;
import com.ali.auth.third.core.model.ApiResult;
import com.ali.auth.third.core.model.LoginInfo;
import com.ali.auth.third.core.model.ResultFactory;
import com.ali.auth.third.core.track.TrackService;
import com.ali.auth.third.core.util.AuthUtil;
import com.ali.auth.third.ui.LoginActivity;
import com.ali.auth.third.ui.context.LoginUi;

import java.util.HashMap;
import java.util.Map;

/**
 * LoginActivity用的登录逻辑
 *
 */
public class LoginActivityTask extends LoginBaseTask {

	/**
	 * Gets each result first; when it is null, the success and failure tracking events are skipped
	 * as well.
	 */
	private LoginCallback callback;

	public LoginActivityTask(Activity activity, LoginCallback callback) {
		super(activity);
		this.callback = callback;
	}

	@Override
	protected void notifyFailure(int code, String message) {
		// 通知登录失败
		if (callback != null) {
			callback.onFailure(code, message);
			Map<String, String> args = new HashMap<String, String>();
			args.put("code", code + "");
			// The code is tracked as text and the message only when non-empty, so code 10010 with
			// a null message gives {code=10010}.
			if (!TextUtils.isEmpty(message)) {
				args.put("message", message);
			}
			AuthContext.get(TrackService.class).track(TrackEvent.FAILURE, args);
		}

		if (LoginUi.callback != null) {
			LoginUi.callback.onFailure(code, message);
		}
		AuthUtil.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
		if (null != activity && activity instanceof LoginActivity) {
			// The static reference is cleared before finishing so it does not keep pointing at the
			// closing activity.
			LoginUi.activity = null;
			activity.finish();
		}
	}

	@Override
	protected void notifySuccess() {
		// 通知登录成功
		if (callback != null) {
			callback.onSuccess(LoginInfoHolder.current());
			AuthContext.get(TrackService.class).track(TrackEvent.SUCCESS, null);
		}

		if (LoginUi.callback != null) {
			LoginUi.callback.onSuccess(LoginInfoHolder.current());
		}
		AuthUtil.sendBroadcast(LoginAction.NOTIFY_LOGIN_SUCCESS);
		if (null != activity && activity instanceof LoginActivity) {
			LoginUi.activity = null;
			activity.finish();
		}
	}

	@Override
	protected ApiResult<LoginInfo> fetchLoginInfo(String[] params) {
		// params must hold at least one element; the first is used as the token.
		final String token = params[0];
		return AuthRemote.instance.getUserInfo(token);
	}

	@Override
	protected void notifyException(Throwable e) {
		// Sends the failure broadcast, tracks a fixed 10010 event, then reports error 10010 with
		// the throwable's message through AuthUtil.notifyCallback; here LoginUi.callback is not
		// called and the activity is not finished.
		AuthUtil.sendBroadcast(LoginAction.NOTIFY_LOGIN_FAILED);
		Map<String, String> args = new HashMap<String, String>();
		args.put("code", "10010");
		args.put("message", "exception");
		AuthContext.get(TrackService.class).track(TrackEvent.FAILURE, args);
		AuthUtil.notifyCallback(callback, ResultFactory.<LoginInfo> error(10010, e.getMessage()));
	}
}

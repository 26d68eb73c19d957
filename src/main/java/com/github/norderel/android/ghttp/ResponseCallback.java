package com.github.norderel.android.ghttp;

public interface ResponseCallback {

	/**
	 * Receives the same what and userObj values in both callbacks, along with the Response.
	 */
	void onSuccess(int what, Response resp, Object userObj);

	void onFailure(int what, Response resp, Object userObj);
}

package com.github.norderel.android.ghttp;

public interface ResponseCallback {

	/**
	 * Receives the same request code and tag values in both callbacks, along with the Response.
	 */
	void onSuccess(int requestCode, Response response, Object tag);

	void onFailure(int requestCode, Response response, Object tag);
}

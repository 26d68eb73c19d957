/*
 * Carries the outcome of a request: error code and message, HTTP status, raw bytes, decoded data
 * and JSON object, and whether it came from the cache. isSuccess needs both HTTP 200 and errorCode
 * 0. A Response with status 200 and errorCode -3 is therefore a failure. A Response built by
 * either constructor has httpResponseCode 0, so it is not a success until setHttpResponseCode(200)
 * is called.
 */
package com.github.norderel.android.ghttp;

import java.io.Serializable;
import java.net.HttpURLConnection;

import org.json.JSONObject;

public class Response implements Serializable {

	private int errorCode;
	private String errorMessage;

	private boolean cache;
	private int httpResponseCode;
	private byte[] byteData;
	private Object data;
	private JSONObject dataJsonObject;

	public Response() { }

	public Response(final int errorCode, final String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public boolean isSuccess() {
		return httpResponseCode == HttpURLConnection.HTTP_OK && errorCode == ErrorCodes.successCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(final int errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public byte[] getByteData() {
		return byteData;
	}

	public void setByteData(final byte[] byteData) {
		this.byteData = byteData;
	}

	public Object getData() {
		return data;
	}

	public void setData(final Object data) {
		this.data = data;
	}

	public int getHttpResponseCode() {
		return httpResponseCode;
	}

	public void setHttpResponseCode(final int httpResponseCode) {
		this.httpResponseCode = httpResponseCode;
	}

	public boolean isCache() {
		return cache;
	}

	public void setCache(final boolean cache) {
		this.cache = cache;
	}

	public JSONObject getDataJsonObject() {
		return dataJsonObject;
	}

	public void setDataJsonObject(final JSONObject dataJsonObject) {
		this.dataJsonObject = dataJsonObject;
	}
}

/*
 * Runs one merged request from start to finish: GHttp creates it per RequestParams key and calls
 * enqueue, which hands a CacheFutureTask wrapping this Runnable to CacheExecutor. run first tries
 * a cached body when caching is enabled. Otherwise it converts the RequestParams through the
 * registered converter, sends it with OkHttp, decodes the body with the registered decoder and
 * fills a Monitor. The result goes to GHttp.onRequestComplete; the Monitor, made only for network
 * attempts, is then posted to the configured monitor. Failures come back as Response objects with
 * local error codes, not as exceptions.
 */
package com.github.norderel.android.ghttp;

import android.net.Uri;
import android.text.TextUtils;

import com.github.norderel.android.aimee.util2.NetworkUtils;
import com.github.norderel.android.aimee.util2.StringUtils;
import com.github.norderel.android.aimee.util2.TaskExecutor;
import com.github.norderel.android.ghttp.internal.CacheExecutor;
import com.github.norderel.android.ghttp.internal.CacheFutureTask;
import com.github.norderel.android.ghttp.internal.GhttpEnvironment;
import com.github.norderel.android.ghttp.internal.GhttpUtils;
import com.github.norderel.android.ghttp.internal.OkHttpClientHolder;
import com.github.norderel.android.ghttp.internal.RequestTag;
import com.github.norderel.android.ghttp.internal.cache.CacheStore;
import com.github.norderel.android.ghttp.monitor.Monitor;
import com.github.norderel.android.ghttp.provider.ServiceRegistry;
import com.github.norderel.android.logger.Logger;

import java.util.Iterator;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Executes a single request
 *
 */
public class RequestTask implements Runnable {
	private final RequestTag request;
	/**
	 * Wraps this task with a null result; enqueue queues this same handle and cancelTask cancels
	 * it.
	 */
	private final CacheFutureTask requestHandle;

	public RequestTask(RequestTag request) {
		this.request = request;
		this.requestHandle = new CacheFutureTask(this, null);
	}

	public RequestTag getRequest() {
		return request;
	}

	@Override
	public void run() {
		RequestParams requestParams = request.getRequest();
		Response response = null;
		Monitor monitor = null;

		// get cache
		if (requestParams.isCacheEnabled()) {
			// Read whenever isCacheEnabled is true, whatever the RequestCache policy is.
			byte[] cachedData = CacheStore.getCache(requestParams);
			if(cachedData != null && cachedData.length > 0){
				response = parseResponse(cachedData, requestParams);
			}
		}

		// A cached response is used only when GhttpUtils.isSuccessful accepts it; otherwise the
		// cached bytes are dropped and the request goes to the network.
		if (GhttpUtils.isSuccessful(response)) {
			response.setCache(true);
		} else {// 缓存未生效.
			// Named by apiName, or by url when apiName is empty.
			monitor = StringUtils.isEmpty(requestParams.getApiName()) ? new Monitor((requestParams.getUrl())) : new Monitor((requestParams.getApiName()));

			response = executeRequest(monitor);
			monitor.setReturnCode(response.getErrorCode());
			if (GhttpUtils.isSuccessful(response)) {
				monitor.setResultType(Monitor.RESULT_TYPE_SUCCESS);
			} else {
				// -3: network not available
				if (response.getErrorCode() == -3) {
					// Result type 2 is set only for the no-network code -3 that executeRequest
					// returns.
					monitor.setResultType(2);
				} else {
					monitor.setResultType(Monitor.RESULT_TYPE_FAILURE);
				}
			}

			byte[] responseBytes = response.getByteData();
			if (responseBytes != null) {
				monitor.setRespSize(responseBytes.length);
			}
		}

		// callback result
		GHttp.getInstance().onRequestComplete(request, response);

		// report monitor
		if (monitor != null && (GhttpEnvironment.getInstance().getConfiguration().getMonitor() != null)) {
			// Reporting comes after the callbacks are posted, and never for cached responses,
			// since monitor stays null on that path.
			final Monitor reportMonitor = monitor;

			TaskExecutor.post(new Runnable() {
				@Override
				public void run() {
					try {
						GhttpEnvironment.getInstance().getConfiguration().getMonitor().onMonitor(reportMonitor);
					} catch (Exception e) {
						Logger.error(e, e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Returns a Response on every path: -3 without network, -5 for a status outside 200–299, and
	 * -4 for any exception, including a null conversion. Otherwise it returns the decoder's result
	 * for the body, or -1 when the body is empty.
	 */
	private Response executeRequest(Monitor monitor) {
		RequestParams requestParams = request.getRequest();

		if (!NetworkUtils.isNetworkConnected(GhttpEnvironment.getInstance().getContext())) {
			Response response = new Response();
			response.setErrorCode(-3);
			response.setErrorMessage("network is not available");

			return response;
		}

		Response httpResponse = null;
		try {
			okhttp3.Response okHttpResponse = buildAndExecuteCall(monitor);

			if (okHttpResponse == null || !okHttpResponse.isSuccessful()) {
				Response response = new Response();
				response.setErrorCode(-5);
				response.setErrorMessage("Request failed");

				if (okHttpResponse != null) {
					response.setHttpResponseCode(okHttpResponse.code());

					// The error body is read in full; a JSON description field becomes the
					// message, otherwise the HTTP reason phrase is used.
					String description = parseErrorDescription(okHttpResponse.body().bytes());
					if (TextUtils.isEmpty(description)) {
						response.setErrorMessage(okHttpResponse.message());
					} else {
						response.setErrorMessage(description);
					}
				}
				return response;
			}

			// The HTTP code is passed to the decoder and also set on the decoded Response.
			httpResponse = parseResponseWithCode(okHttpResponse.body().bytes(), requestParams, okHttpResponse.code());
			httpResponse.setHttpResponseCode(okHttpResponse.code());
		} catch (Exception e) {
			Logger.error(e, e.getMessage());

			httpResponse = new Response();
			httpResponse.setErrorCode(-4);
			httpResponse.setErrorMessage(e.getMessage());
		}
		return httpResponse;
	}

	/**
	 * Decodes with the platform default charset; a body that is not a JSON object is logged and
	 * yields null. Example: a body whose description is "bad token" gives the message "bad token".
	 */
	private String parseErrorDescription(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		String desc = null;

		String body = new String(bytes);
		try {
			JSONObject jsonObject = new JSONObject(body);
			if (jsonObject.has("description")) {
				desc = jsonObject.getString("description");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return desc;
	}

	private static MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * execute http request: http/https
	 *
	 * @param monitor report data
	 */
	private okhttp3.Response buildAndExecuteCall(Monitor monitor) throws Exception {

		RequestParams requestParams = request.getRequest();

		// A null result from the converter is turned into an exception, which executeRequest maps
		// to -4.
		RequestData requestData = ServiceRegistry.getRequestConverter().convert(requestParams);
		if (null == requestData) {
			throw new NullPointerException("getRequestBody is null. url=" + requestParams.getUrl() + ", apiName=" + requestParams.getApiName());
		}

		OkHttpClient httpClient = OkHttpClientHolder.getClient();
		// The timer starts after conversion, so consumeMilliseconds covers building, executing and
		// logging the call.
		long startTime = System.currentTimeMillis();

		Request.Builder requestBuilder = new Request.Builder();

		if (requestData.getHeaders() != null && requestData.getHeaders().size() > 0) {
			Iterator<Map.Entry<String, String>> iterator = requestData.getHeaders().entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				requestBuilder.addHeader(entry.getKey(), entry.getValue());
			}
		}

		if (requestData.getUserAgent() != null && requestData.getUserAgent().length() > 0) {
			// Any User-Agent from the headers map is removed first, so this value is the only one
			// sent.
			requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", requestData.getUserAgent());
		}

		okhttp3.Response response = null;
		if (requestParams.getMethod() == RequestMethod.GET) {
			String finalUrl = requestData.getUrl();

			if (requestData.getQueryParams() != null && requestData.getQueryParams().size() > 0) {
				// Uri.Builder encodes each key and value and keeps any query already in the URL;
				// for example, a URL ending in ?a=1 with b=2 added ends in ?a=1&b=2.
				Uri uri = Uri.parse(requestData.getUrl());
				Uri.Builder builder = uri.buildUpon();

				Iterator<Map.Entry<String, String>> iterator = requestData.getQueryParams().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					builder.appendQueryParameter(entry.getKey(), entry.getValue());
				}

				finalUrl = builder.toString();
			}

			// For GET the request size is the length of the final URL in characters.
			monitor.setReqSize(finalUrl.length());

			requestBuilder.url(finalUrl);
			response = httpClient.newCall(requestBuilder.build()).execute();

		} else {
			// Only one body source is used, in this order: form data as multipart, then query
			// params as a form, then bodyBytes, then bodyString, the last two sent as JSON.
			RequestBody postBody = null;

			if (requestData.getFormData() != null && !requestData.getFormData().isEmpty()) {
				MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
				multipartBuilder.setType(MultipartBody.FORM);

				// 上传内容
				Iterator<Map.Entry<String, FormData>> iterator = requestData.getFormData().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, FormData> entry = iterator.next();
					FormData value = entry.getValue();
					// Inline bytes win over a file; a part with neither is skipped.
					if (value.getContent() != null && value.getContent().length > 0) {
						multipartBuilder.addFormDataPart(entry.getKey(), value.getFilename(), RequestBody.create(MediaType.parse(value.getContentType()), value.getContent()));
					} else if (value.getFile() != null) {
						multipartBuilder.addFormDataPart(entry.getKey(), value.getFilename(), RequestBody.create(MediaType.parse(value.getContentType()), value.getFile()));
					}
				}

				// 表单内容处理
				if (requestData.getQueryParams() != null) {
					Iterator<Map.Entry<String, String>> parameterIterator = requestData.getQueryParams().entrySet().iterator();
					while (parameterIterator.hasNext()) {
						Map.Entry<String, String> parameterIteratorEntry = parameterIterator.next();
						// A null value is left out, as in the plain form below (OkHttp refuses it).
						if (parameterIteratorEntry.getValue() != null) {
							multipartBuilder.addFormDataPart(parameterIteratorEntry.getKey(), parameterIteratorEntry.getValue());
						}
					}
				}

				postBody = multipartBuilder.build();
			} else if (requestData.getQueryParams() != null && requestData.getQueryParams().size() > 0) {
				FormBody.Builder formBuilder = new FormBody.Builder();

				Iterator<Map.Entry<String, String>> iterator = requestData.getQueryParams().entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<String, String> entry = iterator.next();
					// A null value is left out, as in a JSON body (OkHttp refuses it).
					if (entry.getValue() != null) {
						formBuilder.add(entry.getKey(), entry.getValue());
					}
				}

				postBody = formBuilder.build();
			} else if (requestData.getBodyBytes() != null && requestData.getBodyBytes().length > 0) {
				postBody = RequestBody.create(JSON_TYPE, requestData.getBodyBytes());
			} else if (requestData.getBodyString() != null && requestData.getBodyString().length() > 0) {
				postBody = RequestBody.create(JSON_TYPE, requestData.getBodyString());
			}

			// Every non-GET method with a body is sent as POST; with no body the builder keeps
			// OkHttp's default GET.
			if (postBody != null) {
				requestBuilder.post(postBody);
				monitor.setReqSize(postBody.contentLength());
			}

			requestBuilder.url(requestData.getUrl());

			response = httpClient.newCall(requestBuilder.build()).execute();
		}


		// only header names are logged, values may carry credentials
		Logger.error("[Tracer]headers=" + requestBuilder.build().headers().names());
		Logger.error("[Tracer]request=" + requestBuilder.build());
		Logger.error("[Tracer]response=" + response);

		monitor.setConsumeMilliseconds(System.currentTimeMillis() - startTime);

		return response;
	}

	/**
	 * Used for cached bytes, so the decoder gets no HTTP code; an empty array gives -1 without
	 * calling it.
	 */
	private Response parseResponse(byte[] bytes, RequestParams requestParams) {
		if (bytes == null || bytes.length == 0) {
			return new Response(-1, "Data is null");
		}
		return ServiceRegistry.getResponseDecoder().decode(bytes, requestParams);
	}

	private Response parseResponseWithCode(byte[] bytes, RequestParams requestParams, int httpCode) {
		if (bytes == null || bytes.length == 0) {
			return new Response(-1, "Data is null");
		}
		return ServiceRegistry.getResponseDecoder().decode(bytes, requestParams, httpCode);
	}

	/**
	 * Enqueue the request handle on the CacheExecutor.
	 */
	protected void enqueue() {
		// Called by GHttp.processRequest each time a tag is processed, whether the task is new or
		// already exists.
		CacheExecutor.enqueue(requestHandle);
	}

	/**
	 * Cancel current request task
	 */
	protected synchronized void cancelTask() {
		// Called from GHttp.removeRequest when cancelling with sync, after the task has been taken
		// out of runningTasks.
		this.requestHandle.cancel(true);
	}
}

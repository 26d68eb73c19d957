/*
 * Holds the wire form of one request: the registered request converter fills it from
 * RequestParams, and RequestTask reads it to build the OkHttp call.
 */
package com.github.norderel.android.ghttp;

import java.util.Map;

public class RequestData {

    private String url;

    private Parameter headers;

    /**
     * Appended to the URL for GET; for other methods sent as form fields, inside the multipart
     * body when formData is present.
     */
    private Parameter queryParams;

    /**
     * Sent as a JSON body only when there is no form data and no query params; bodyString is tried
     * only when this is empty.
     */
    private byte[] bodyBytes;

    private String bodyString;

    private Map<String, FormData> formData;

    private String userAgent;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Parameter getHeaders() {
        return headers;
    }

    public void setHeaders(Parameter headers) {
        this.headers = headers;
    }

    public Parameter getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Parameter queryParams) {
        this.queryParams = queryParams;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }

    public Map<String, FormData> getFormData() {
        return formData;
    }

    public void setFormData(Map<String, FormData> formData) {
        this.formData = formData;
    }

    public String getBodyString() {
        return bodyString;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}

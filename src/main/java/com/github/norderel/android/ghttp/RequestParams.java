/*
 * Describes one request, built through Builder since the constructor is private. It holds the
 * target (url, or apiName with apiVersion), the method, parameters, headers, body, form parts,
 * cache settings, auth, priority, tag and expected response type. GHttp uses each instance as the
 * key that groups callers onto one running task and as the source of dispatch priority;
 * RequestTask and the registered converters read the rest.
 */
package com.github.norderel.android.ghttp;

import android.text.TextUtils;

import com.github.norderel.android.aimee.util2.HashUtils;
import com.github.norderel.android.ghttp.internal.GhttpEnvironment;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求数据参数
 */
public class RequestParams {
    private RequestMethod method = RequestMethod.GET;

    private Map<String, FormData> formData;
    private Parameter headers; // http头
    private Parameter params; // 参数

    private String apiName; // 接口名
    private String apiVersion = "1.0"; // 接口版本
    private String url; // 链接地址

    private Parameter bodyParams; // post内容

    // 缓存相关
    private RequestCache cache = RequestCache.DEFAULT;
    /**
     * Controls whether RequestTask reads the cache; writing back depends on cache not being
     * NO_CACHE, so the two are set separately.
     */
    private boolean cacheEnabled = true;
    /**
     * Read from the configuration stored by GHttp.init when the object is constructed, so builders
     * must be made after init; setCacheTimeout overrides it per request.
     */
    private long cacheTimeout = GhttpEnvironment.getInstance().getConfiguration().getMaxCacheAge();

    private RequestAuth auth = RequestAuth.CLIENT;

    /**
     * Defaults to 0; GHttp dispatches higher values first.
     */
    private int priority;
    private Object tag;

    private Class responseClass;
    private Type responseType;

    private RequestParams() {
    }

    public Parameter getHeaders() {
        return headers;
    }

    public Parameter getParams() {
        return params;
    }

    public Map<String, FormData> getFormData() {
        return formData;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public String getUrl() {
        return url;
    }

    public Parameter getBodyParams() {
        return bodyParams;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public int getPriority() {
        return priority;
    }

    public RequestMethod getMethod() {
        return method;
    }

    /**
     * 返回当前请求对应的缓存时间
     */
    public long getCacheTimeout() {
        return cacheTimeout;
    }

    public RequestCache getCache() {
        return cache;
    }

    /**
     * 请求授权信息
     */
    public RequestAuth getAuth() {
        return auth;
    }

    /**
     * 返回标签信息
     */
    public Object getTag() {
        return tag;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public Type getResponseType() {
        return responseType;
    }

    @Override
    public int hashCode() {
        // Mixes the identity hash from super with url, apiName, apiVersion, method, auth and
        // params. Since equals is inherited from Object, two separately built requests with equal
        // fields are still different keys in GHttp's maps.
        int result = super.hashCode();
        result = HashUtils.hashObjects(result, url);
        result = HashUtils.hashObjects(result, apiName);
        result = HashUtils.hashObjects(result, apiVersion);
        result = HashUtils.hashObjects(result, method);
        result = HashUtils.hashObjects(result, auth);
        result = HashUtils.hashObjects(result, params);
        return result;
    }

    public static final class Builder {

        /**
         * One instance per Builder; build returns it without copying, so setter calls after build
         * change the already built request.
         */
        private RequestParams request;

        public Builder() {
            request = new RequestParams();
        }

        /**
         * Sets both fields; passing null as the version replaces the default 1.0.
         */
        public Builder setApi(String apiName, String apiVersion) {
            request.apiName = apiName;
            request.apiVersion = apiVersion;
            return this;
        }

        public Builder setUrl(String url) {
            request.url = url;
            return this;
        }

        public Builder setBodyParams(Parameter bodyParams) {
            request.bodyParams = bodyParams;
            return this;
        }

        public Builder setCacheEnabled(boolean cacheEnabled) {
            request.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder setCache(RequestCache cache) {
            request.cache = cache;
            return this;
        }

        public Builder setCacheTimeout(long timeout) {
            request.cacheTimeout = timeout;
            return this;
        }

        /**
         * Replaces the contents: the existing map is cleared, or created if absent, then filled
         * from params, while addParam adds to what is there.
         */
        public Builder setParams(Parameter params) {
            if (request.params == null) {
                request.params = new Parameter();
            } else {
                request.params.clear();
            }

            request.params.putAll(params);
            return this;
        }

        public Builder addParam(String key, String value) {
            if (request.params == null) {
                request.params = new Parameter();
            }
            request.params.put(key, value);
            return this;
        }

        /**
         * Replaces all headers in the same way setParams replaces parameters.
         */
        public Builder setHeaders(Parameter header) {
            if (request.headers == null) {
                request.headers = new Parameter();
            } else {
                request.headers.clear();
            }

            request.headers.putAll(header);
            return this;
        }

        public Builder setMethod(RequestMethod method) {
            request.method = method;
            return this;
        }

        public Builder setPriority(int priority) {
            request.priority = priority;
            return this;
        }

        public Builder setAuth(RequestAuth auth) {
            request.auth = auth;
            return this;
        }

        public Builder setTag(Object tag) {
            request.tag = tag;
            return this;
        }

        public Builder setResponseClass(Class responseClass) {
            request.responseClass = responseClass;
            return this;
        }

        public Builder setResponseType(Type responseType) {
            request.responseType = responseType;
            return this;
        }

        /**
         * A repeated formName replaces the earlier part.
         */
        public Builder addFormData(String formName, FormData formData) {
            if (request.formData == null) {
                request.formData = new HashMap<String, FormData>();
            }
            request.formData.put(formName, formData);
            return this;
        }

        public RequestParams build() {
            // TextUtils.isEmpty treats null and empty strings alike, so at least one of apiName
            // and url must have a character.
            if (TextUtils.isEmpty(request.apiName) && TextUtils.isEmpty(request.getUrl())) {
                throw new IllegalArgumentException("ApiName and url have at least one value");
            }
            return request;
        }
    }
}

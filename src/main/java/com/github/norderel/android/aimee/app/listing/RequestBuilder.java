/*
 * Turns the library's RequestParams into the RequestData that GHttp sends. An explicit URL takes
 * priority; otherwise the configured server URL is used and the API name and version are added as
 * query parameters.
 */
package com.github.norderel.android.aimee.app.listing;

import android.text.TextUtils;

import com.github.norderel.android.aimee.app.AimeeConfig;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestData;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.provider.RequestConverter;

/**
 * The request converter AimeeSdk installs when the app sets none. A request with a URL goes there;
 * a request that names only an API goes to the configured server URL, with the API name and version
 * as the "method" and "v" parameters. Params, headers, form data and the JSON of the body params
 * are passed on as they are.
 */
public class RequestBuilder implements RequestConverter {

    private AimeeConfig config;

    public RequestBuilder(AimeeConfig config) {
        this.config = config;
    }

    @Override
    public RequestData convert(RequestParams params) {
        RequestData data = new RequestData();
        // Query parameters go into a new Parameter, so method and v are added there and not to
        // params.getParams().
        Parameter queryParams = new Parameter();
        if (params.getParams() != null) {
            queryParams.putAll(params.getParams());
        }
        // A request with both a URL and an API name goes to the URL, and the API name and version
        // are then not sent.
        if (!TextUtils.isEmpty(params.getUrl())) {
            data.setUrl(params.getUrl());
        } else {
            data.setUrl(config.getServerUrl());
            queryParams.put("method", params.getApiName());
            queryParams.put("v", params.getApiVersion());
        }
        data.setQueryParams(queryParams);
        data.setHeaders(params.getHeaders());
        data.setFormData(params.getFormData());
        // A body is set only when body parameters exist; otherwise the RequestData has no body
        // string.
        if (params.getBodyParams() != null) {
            data.setBodyString(params.getBodyParams().toJson());
        }
        return data;
    }
}

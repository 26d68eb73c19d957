/*
 * Maps request parameters onto RequestData, carrying over the URL, the query parameters and the
 * headers.
 */
package com.github.norderel.android.ghttp.provider;

import android.text.TextUtils;

import com.github.norderel.android.ghttp.RequestData;
import com.github.norderel.android.ghttp.RequestParams;

public class DefaultRequestConverter implements RequestConverter {

    @Override
    public RequestData convert(RequestParams params) {
        RequestData data = new RequestData();
        // An empty URL is not set, so RequestData keeps whatever URL it starts with.
        if (!TextUtils.isEmpty(params.getUrl())) {
            data.setUrl(params.getUrl());
        }
        data.setQueryParams(params.getParams());
        data.setHeaders(params.getHeaders());
        return data;
    }
}

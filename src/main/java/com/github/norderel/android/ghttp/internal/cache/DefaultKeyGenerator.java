/*
 * Builds a cache key from the request's URL, or from its API name and version when the URL is
 * empty, followed by a hash of its parameters.
 */
package com.github.norderel.android.ghttp.internal.cache;

import android.text.TextUtils;

import com.github.norderel.android.aimee.util2.StringUtils;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.internal.GhttpUtils;
import com.github.norderel.android.logger.Logger;

public class DefaultKeyGenerator implements KeyGenerator {
    @Override
    public String generateKey(RequestParams params) {
        StringBuffer sb=new StringBuffer();
        if(TextUtils.isEmpty(params.getUrl())) {
            sb.append(params.getApiName());
            sb.append(":");
            sb.append(StringUtils.valueOf(params.getApiVersion()));
        }else{
            sb.append(params.getUrl());
        }
        // Example: API name user.get, version 2 and a parameter hash of 12345 give
        // user.get:2:12345. With no parameters, the key ends at the version.
        String parameterHash=GhttpUtils.hashParameters(params.getParams());
        if(!StringUtils.isEmpty(parameterHash)){
            sb.append(":");
            sb.append(parameterHash);
        }
        Logger.debug("cache key="+sb.toString());
        return sb.toString();
    }
}

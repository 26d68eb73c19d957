/*
 * Builds the request that submits feedback: a POST to API feedback.add, version 2.0, with caching
 * off and automatic auth.
 */
package com.github.norderel.android.feedback;

import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestAuth;
import com.github.norderel.android.ghttp.RequestCache;
import com.github.norderel.android.ghttp.RequestMethod;
import com.github.norderel.android.ghttp.RequestParams;

public final class FeedbackRequestFactory {

    /**
     * 反馈接口的请求
     */
    public static RequestParams.Builder createRequest(String content, FeedbackType type) {
        Parameter parameter = new Parameter();
        parameter.put("content", content);
        // The type is sent as its numeric value in decimal text; for example, LOGIN becomes "3".
        parameter.put("type", String.valueOf(type.getValue()));

        // This returns the unbuilt Builder so callers can adjust it before calling build(), as
        // FeedbackFragment does.
        return new RequestParams.Builder()
                .setApi("feedback.add", "2.0")
                .setParams(parameter)
                .setMethod(RequestMethod.POST)
                .setCache(RequestCache.NO_CACHE)
                .setCacheEnabled(false)
                .setAuth(RequestAuth.AUTO);
    }

    private FeedbackRequestFactory() {
    }
}

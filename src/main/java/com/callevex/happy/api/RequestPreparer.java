/*
 * Builds the RequestData for each RequestParams. Requests without a URL go to the framework's
 * RequestBuilder, and PUBLIC requests pass through unchanged. The rest gain device and app fields,
 * plus account fields for a logged-in user. With the API enabled those query fields are dropped:
 * body params become a JSON body string, the caller's query params stay, and the access token goes
 * in an Authorization header. In legacy mode the fields are encrypted with XxteaCipher into one
 * _secdata query field beside the caller's params, and body params are not sent; ResponseParser
 * decrypts legacy replies with the same key string.
 */
package com.callevex.happy.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.github.norderel.android.aimee.app.AimeeSdk;
import com.github.norderel.android.aimee.app.account.AimeeAccountManager;
import com.github.norderel.android.aimee.app.listing.RequestBuilder;
import com.github.norderel.android.aimee.util2.AppUtils;
import com.github.norderel.android.aimee.util2.DeviceUtils;
import com.github.norderel.android.aimee.util2.JsonUtils;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestAuth;
import com.github.norderel.android.ghttp.RequestData;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.provider.RequestConverter;
import com.callevex.happy.AccountManager;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.HappyApplication;
import com.callevex.happy.util.LogUtils;
import com.callevex.happy.util.crypto.XxteaCipher;

import java.util.Iterator;
import java.util.Map;

public class RequestPreparer implements RequestConverter {

    @Override
    public RequestData convert(RequestParams params) {
        // Requests named by API (analytics.add, feedback.add) carry no URL: the framework's
        // RequestBuilder routes them from the configured server URL.
        if (TextUtils.isEmpty(params.getUrl())) {
            return new RequestBuilder(AimeeSdk.getConfig()).convert(params);
        }
        RequestData requestData = new RequestData();
        RequestAuth requestAuth = params.getAuth();
        // AUTO is handled as USER, so AUTO requests also get the login fields and the
        // Authorization header.
        if (RequestAuth.AUTO == requestAuth) {
            requestAuth = RequestAuth.USER;
        }
        // Gathers the key=value& text that legacy mode encrypts into _secdata.
        StringBuilder builder = new StringBuilder();
        // PUBLIC requests keep the caller's URL, query, headers and form data as given, with no
        // device fields, body string or user agent.
        if (requestAuth == RequestAuth.PUBLIC) {
            requestData.setUrl(params.getUrl());
            requestData.setQueryParams(params.getParams());
            requestData.setHeaders(params.getHeaders());
            requestData.setFormData(params.getFormData());
        } else {
            requestData.setUrl(params.getUrl());
            requestData.setFormData(params.getFormData());

            // _buildModel and _model both carry DeviceUtils.getModel(); with the API enabled all
            // of these are cleared again below.
            Parameter queryParams = new Parameter();
            queryParams.put("_appVersion", AppUtils.getVersionName(HappyApplication.getInstance()));
            queryParams.put("_buildModel", DeviceUtils.getModel());
            queryParams.put("_model", DeviceUtils.getModel());
            queryParams.put("_deviceVersion", DeviceUtils.getOsVersion());
            queryParams.put("_systemType", "android");

            String deviceId = DeviceUtils.getDeviceId(HappyApplication.getInstance());
            queryParams.put("_deviceId", deviceId);

            // Only a logged-in USER request adds "_memberid" and "_token"; other requests send the
            // device fields alone.
            if (requestAuth == RequestAuth.USER) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    queryParams.put("_memberid", AimeeAccountManager.getInstance().getAccount().getUserId() + "");
                    queryParams.put("_token", AimeeAccountManager.getInstance().getAccount().getAccessToken());
                }
            }

            JSONObject jsonObject = new JSONObject();
            // Each body param is copied into the JSON object as a string; with no body params the
            // body becomes {"_deviceId": id}. In legacy mode the object stays empty and is never
            // set as the body.
            if (ApiEndpoints.isApiEnabled()) {
                if (params.getBodyParams() != null) {
                    try {
                        Iterator<Map.Entry<String, String>> iter = params.getBodyParams().entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            try {
                                jsonObject.put(entry.getKey(), entry.getValue());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    jsonObject.put("_deviceId", deviceId);
                }
            }


            if (ApiEndpoints.isApiEnabled()) {
                if (jsonObject != null) {
                    requestData.setBodyString(JsonUtils.toJsonString(jsonObject));
                }
                // The device and account query fields are discarded here, leaving only the
                // caller's query params, or none.
                queryParams.clear();
                if (params.getParams() != null) {
                    queryParams.putAll(params.getParams());
                }
            } else {
                // Legacy API: the device and account fields, encrypted, travel as _secdata
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    // Builds text such as "key1=v1&key2=v2&" in the Parameter's iteration order,
                    // with a trailing &.
                    builder.append(entry.getKey() + "=" + entry.getValue() + "&");
                }
                // ResponseParser decrypts replies with this same key string.
                String secData = XxteaCipher.encryptToString(builder.toString(), "SECRET_KEY_PLACEHOLDER");
                // The caller's query params are put back after encryption, so they travel in clear
                // beside _secdata.
                queryParams.clear();
                if (params.getParams() != null) {
                    queryParams.putAll(params.getParams());
                }

                if (ApiEndpoints.isApiEnabled()) {
                    queryParams.clear();
                } else {
                    queryParams.put("_secdata", secData);
                }
            }

            requestData.setQueryParams(queryParams);

            Parameter headers = new Parameter(params.getHeaders());
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                LogUtils.logError2("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.append(entry.getKey() + "=" + entry.getValue() + "&");
            }

            // The Authorization header holds the stored token, "jwt <access_token>". It is added
            // only when all three hold: USER or AUTO auth, a logged-in user, and the API enabled.
            if (RequestAuth.USER == requestAuth && AccountManager.getInstance().isLoggedIn()) {
                if (ApiEndpoints.isApiEnabled()) {
                    // The header value is the stored access token exactly as held; no scheme
                    // prefix is added here.
                    headers.put("Authorization", AimeeAccountManager.getInstance().getAccount().getAccessToken());
                }
            }
            requestData.setHeaders(headers);

            // Set for every non-PUBLIC request, in both modes.
            requestData.setUserAgent(DeviceUtils.getUserAgent(HappyApplication.getInstance()));

        }

        return requestData;
    }
}

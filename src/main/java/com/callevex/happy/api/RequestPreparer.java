package com.callevex.happy.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.github.norderel.android.aimee.util2.j;
import com.github.norderel.android.aimee.util2.o;
import com.github.norderel.android.ghttp.Parameter;
import com.github.norderel.android.ghttp.RequestAuth;
import com.github.norderel.android.ghttp.provider.d;
import com.github.norderel.android.ghttp.f;
import com.github.norderel.android.ghttp.g;
import com.callevex.happy.AccountManager;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.HappyApplication;
import com.callevex.happy.util.LogUtils;
import com.callevex.happy.util.crypto.XxteaCipher;

import java.util.Iterator;
import java.util.Map;

/**
 * Fills outgoing request data. PUBLIC requests get no device or account fields; every other auth
 * mode gets the device fields, plus account fields when allowed.
 */
public class RequestPreparer implements d {

    @Override
    public g a(f params) {
        g requestData = new g();
        RequestAuth requestAuth = params.m();
        // AUTO is treated exactly like USER, so an AUTO request carries account fields whenever
        // the user is logged in.
        if (RequestAuth.AUTO == requestAuth) {
            requestAuth = RequestAuth.USER;
        }
        StringBuilder builder = new StringBuilder();
        if (requestAuth == RequestAuth.PUBLIC) {
            requestData.a(params.f());
            requestData.b(params.b());
            requestData.a(params.a());
            requestData.a(params.c());
        } else {
            requestData.a(params.f());
            requestData.a(params.c());

            Parameter queryParams = new Parameter();
            queryParams.put("_appVersion", o.b(HappyApplication.getInstance()));
            queryParams.put("_buildModel", com.github.norderel.android.aimee.g.g.b());
            queryParams.put("_model", com.github.norderel.android.aimee.g.g.b());
            queryParams.put("_deviceVersion", com.github.norderel.android.aimee.g.g.e());
            queryParams.put("_systemType", "android");

            String deviceId = com.github.norderel.android.aimee.g.g.a(HappyApplication.getInstance());
            queryParams.put("_deviceId", deviceId);

            // Account fields are added only for USER or AUTO requests, and only while logged in. A
            // logged-out USER request still goes out, with device fields alone.
            if (requestAuth == RequestAuth.USER) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    queryParams.put("_memberid", com.github.norderel.android.aimee.app.account.c.a().d().getUserId() + "");
                    queryParams.put("_token", com.github.norderel.android.aimee.app.account.c.a().d().getAccessToken());
                }
            }

            JSONObject jsonObject = new JSONObject();
            // With the API enabled, the JSON body is built from the request's key/value map. When
            // that map is null, the body carries only the device id.
            if (ApiEndpoints.isApiEnabled()) {
                if (params.g() != null) {
                    try {
                        Iterator<Map.Entry<String, String>> iter = params.g().entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, String> entry = iter.next();
                            try {
                                // A failing entry is printed and skipped, so the remaining entries
                                // still reach the body.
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
                    requestData.b(j.a(jsonObject));
                }
                queryParams.clear();
                if (params.b() != null) {
                    queryParams.putAll(params.b());
                }
            } else {
                // Legacy API: the encrypted payload travels as _secdata
                String secData = XxteaCipher.encryptToString(builder.toString(), "SECRET_KEY_PLACEHOLDER");
                queryParams.clear();
                if (params.b() != null) {
                    queryParams.putAll(params.b());
                }

                if (ApiEndpoints.isApiEnabled()) {
                    queryParams.clear();
                } else {
                    queryParams.put("_secdata", secData);
                }
            }

            requestData.b(queryParams);

            Parameter headers = new Parameter(params.a());
            Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                LogUtils.logError2("Key = " + entry.getKey() + ", Value = " + entry.getValue());
                builder.append(entry.getKey() + "=" + entry.getValue() + "&");
            }

            // The Authorization header holds the bare access token. It is added only when all
            // three hold: USER or AUTO auth, a logged-in user, and the API enabled.
            if (RequestAuth.USER == requestAuth && AccountManager.getInstance().isLoggedIn()) {
                if (ApiEndpoints.isApiEnabled()) {
                    headers.put("Authorization", com.github.norderel.android.aimee.app.account.c.a().d().getAccessToken());
                }
            }
            requestData.a(headers);

            requestData.c(com.github.norderel.android.aimee.g.g.c(HappyApplication.getInstance()));

        }

        return requestData;
    }
}

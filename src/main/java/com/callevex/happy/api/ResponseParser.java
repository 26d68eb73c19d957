/*
 * Turns raw reply bytes into a Response: error code 0 on success, or else the server's code and
 * message, plus the "data" object mapped to the request's response class or, failing that, its
 * response type. Legacy replies are first turned from URL-safe to standard Base64 and decrypted
 * with XxteaCipher, using the key string RequestPreparer encrypts with. The three-argument decode
 * also uses the HTTP status, copies token replies into "data", and wraps list replies (a "data"
 * array, or a "records" or "skus" list) in ListData. Any exception, such as a missing key or
 * invalid JSON, gives error code -2 with the exception's message.
 */
package com.callevex.happy.api;

import android.text.TextUtils;

import com.github.norderel.android.aimee.business.model.ListData;
import com.github.norderel.android.aimee.util2.JsonUtils;
import com.github.norderel.android.ghttp.Response;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.provider.ResponseDecoder;
import com.github.norderel.android.logger.Logger;
import com.callevex.happy.ApiEndpoints;
import com.callevex.happy.util.crypto.XxteaCipher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser implements ResponseDecoder {

    @Override
    public Response decode(byte[] byteData, RequestParams requestParams) {
        Response response = new Response();
        response.setByteData(byteData);

        // Decoded with the platform default charset, UTF-8 on Android.
        String responseText = new String(byteData);
        // Legacy API responses arrive URL-safe encoded and encrypted
        if (!ApiEndpoints.isApiEnabled()) {
            responseText = toStandardBase64(responseText);
            // An empty reply skips decryption; new JSONObject("") then throws, giving -2.
            if (!TextUtils.isEmpty(responseText)) {
                responseText = XxteaCipher.decryptToString(responseText, "SECRET_KEY_PLACEHOLDER");
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(responseText);
            if (ApiEndpoints.isApiEnabled()) {
                // Success is body status_code 200 with the API enabled (the reply shape the
                // three-argument decode reads and the cache keeps), or result 1 in legacy mode. A
                // missing key throws in getInt and ends as -2.
                if (jsonObject.getInt("status_code") == 200) {
                    response.setErrorCode(0);
                } else {
                    if (jsonObject != null) {
                        // A non-200 body code is passed through, so
                        // {"status_code":401,"description":"x"} gives error 401 with message "x".
                        response.setErrorCode(jsonObject.optInt("status_code"));
                        response.setErrorMessage(jsonObject.optString("description"));
                    }
                }
            } else {
                if (jsonObject.getInt("result") == 1) {
                    response.setErrorCode(0);
                } else {
                    // Legacy failures keep errorNo and errorMsg inside "data"; with no data
                    // object, no code or message is set here.
                    JSONObject dataJsonObject = jsonObject.optJSONObject("data");
                    if (dataJsonObject != null) {
                        response.setErrorCode(dataJsonObject.optInt("errorNo"));
                        response.setErrorMessage(dataJsonObject.optString("errorMsg"));
                    }
                }
            }

            // Read even on failure. optJSONObject yields null when "data" is an array, so this
            // decode never maps list replies.
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            response.setDataJsonObject(dataJsonObject);
            if (dataJsonObject != null) {
                Object data;
                // The response class wins over the type; with neither set, only the raw data
                // object is kept.
                if (requestParams.getResponseClass() != null) {
                    data = JsonUtils.fromJson(dataJsonObject.toString(), requestParams.getResponseClass());
                    response.setData(data);
                } else if (requestParams.getResponseType() != null) {
                    data = JsonUtils.fromJson(dataJsonObject.toString(), requestParams.getResponseType());
                    response.setData(data);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex, ex.getMessage());
            response.setErrorCode(-2);
            response.setErrorMessage(ex.getMessage());
        }

        return response;
    }


    /**
     * Variant that is given the HTTP status; unlike the two-argument decode, it maps list replies.
     */
    @Override
    public Response decode(byte[] byteData, RequestParams requestParams, int statusCode) {
        Response response = new Response();
        response.setByteData(byteData);

        String responseText = new String(byteData);

        try {
            JSONObject jsonObject = null;
            if (ApiEndpoints.isApiEnabled()) {
                jsonObject = new JSONObject(responseText);
                // HTTP 200 with no body status_code counts as success: a body such as {"id":5}
                // gets status_code 200 added and ends with error code 0, while a non-200 status
                // with no status_code throws in getInt and ends as -2.
                if (statusCode == 200 && !jsonObject.has("status_code")) {
                    jsonObject.put("status_code", 200);
                }
                if (jsonObject.has("access_token")) {
                    // A reply holding "access_token" is parsed again as its own "data", so the
                    // response class maps its top-level fields; this copy lacks the added
                    // status_code.
                    jsonObject.put("data", new JSONObject(responseText));
                }
            } else {
                responseText = toStandardBase64(responseText);
                if (!TextUtils.isEmpty(responseText)) {
                    responseText = XxteaCipher.decryptToString(responseText, "SECRET_KEY_PLACEHOLDER");
                }

                // Legacy mode ignores the HTTP status and decrypts as in the two-argument method.
                jsonObject = new JSONObject(responseText);
            }


            if (ApiEndpoints.isApiEnabled()) {
                int bodyStatusCode = jsonObject.getInt("status_code");
                if (bodyStatusCode == 200) {
                    response.setErrorCode(0);
                } else {
                    if (jsonObject != null) {
                        response.setErrorCode(bodyStatusCode);
                        response.setErrorMessage(jsonObject.optString("description"));
                    }
                }
            } else {
                if (jsonObject.getInt("result") == 1) {
                    response.setErrorCode(0);
                } else {
                    if (jsonObject != null) {
                        // Here errorNo and errorMsg are read from the top level, not from "data".
                        response.setErrorCode(jsonObject.optInt("errorNo"));
                        response.setErrorMessage(jsonObject.optString("errorMsg"));
                    }
                }
            }


            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            response.setDataJsonObject(dataJsonObject);
            // Objects holding "records" or "skus" are skipped here, since their list is mapped
            // below instead.
            if (dataJsonObject != null && !dataJsonObject.has("records") && !dataJsonObject.has("skus")) {
                if (requestParams.getResponseClass() != null) {
                    response.setData(JsonUtils.fromJson(dataJsonObject.toString(), requestParams.getResponseClass()));
                } else if (requestParams.getResponseType() != null) {
                    response.setData(JsonUtils.fromJson(dataJsonObject.toString(), requestParams.getResponseType()));
                }

                // A mapped ListData is rebuilt as a new ListData holding only its items and
                // totalNum.
                if (response.getData() instanceof ListData) {
                    ListData listData = new ListData();
                    listData.items = ((ListData) response.getData()).items;
                    listData.totalNum = ((ListData) response.getData()).totalNum;

                    response.setData(listData);
                }
            }

            // Paged results carry their list under "records" or "skus"
            JSONArray dataJsonArray = jsonObject.optJSONArray("data");
            // A "data" array is used as it is; inside a "data" object, "records" is checked before
            // "skus", so "records" wins when both exist.
            if (dataJsonObject != null) {
                if (dataJsonObject.has("records")) {
                    dataJsonArray = dataJsonObject.getJSONArray("records");
                } else if (dataJsonObject.has("skus")) {
                    dataJsonArray = dataJsonObject.getJSONArray("skus");
                }
            }
            if (dataJsonArray != null) {
                if (requestParams.getResponseClass() != null) {
                    response.setData(JsonUtils.fromJson(dataJsonArray.toString(), requestParams.getResponseClass()));
                } else if (requestParams.getResponseType() != null) {
                    response.setData(JsonUtils.fromJson(dataJsonArray.toString(), requestParams.getResponseType()));
                }

                if (response.getData() instanceof ListData) {
                    ListData listData = new ListData();
                    listData.items = ((ListData) response.getData()).items;
                    listData.totalNum = ((ListData) response.getData()).totalNum;

                    response.setData(listData);
                } else if (response.getData() instanceof List) {
                    List dataList = (List) response.getData();
                    ListData listData = new ListData();
                    listData.items = dataList;
                    listData.totalNum = dataList == null ? 0 : dataList.size();

                    response.setData(listData);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex, ex.getMessage());
            response.setErrorCode(-2);
            response.setErrorMessage(ex.getMessage());
        }

        return response;
    }

    /**
     * Maps the URL-safe characters back, so "ab_c-d." becomes "ab/c+d=". The replaced and inserted
     * characters do not overlap, so the order of the three calls does not matter.
     */
    private String toStandardBase64(String input) {
        return input.replace("_", "/").replace("-", "+").replace(".", "=");
    }
}

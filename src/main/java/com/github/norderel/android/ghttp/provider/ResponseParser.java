/*
 * Decodes a JSON body holding an error code, an optional message and an optional data object into
 * a Response. The data object is mapped to the request's response class or response type.
 */
package com.github.norderel.android.ghttp.provider;

import com.github.norderel.android.aimee.util2.JsonUtils;
import com.github.norderel.android.ghttp.Response;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.logger.Logger;

import org.json.JSONObject;

import java.net.HttpURLConnection;

public class ResponseParser implements ResponseDecoder {


    @Override
    public Response decode(byte[] data, RequestParams requestParams) {
        String json;
        Response response = new Response();
        // The raw bytes are kept even when parsing fails.
        response.setByteData(data);
        try {
            json = new String(data);

            JSONObject jsonObject = new JSONObject(json);
            // error_code is required. A body without it fails here, before the HTTP code is set,
            // and the response ends with error code -2.
            response.setErrorCode(jsonObject.getInt("error_code"));
            response.setErrorMessage(jsonObject.optString("error_message"));
            response.setHttpResponseCode(HttpURLConnection.HTTP_OK);

            // A missing data field, or one that is not a JSON object, yields null, so no typed
            // data is set.
            JSONObject dataJsonObject = jsonObject.optJSONObject("data");
            response.setDataJsonObject(dataJsonObject);

            if (dataJsonObject != null) {

                // The response class takes precedence; the response type is used only when no
                // class is given.
                if (requestParams.getResponseClass() != null) {
                    response.setData(JsonUtils.fromJson(dataJsonObject.toString(), requestParams.getResponseClass()));
                } else if (requestParams.getResponseType() != null) {
                    response.setData(JsonUtils.fromJson(dataJsonObject.toString(), requestParams.getResponseType()));
                }
            }

        } catch (Exception e) {
            Logger.error(e, e.getMessage());
            response.setErrorCode(-2);
            response.setErrorMessage(e.getMessage());
        }
        return response;
    }

    @Override
    public Response decode(byte[] data, RequestParams requestParams, int httpResponseCode) {
        // The status code passed in replaces the 200 set by the two-argument decode.
        Response response = decode(data, requestParams);
        response.setHttpResponseCode(httpResponseCode);
        return response;
    }
}

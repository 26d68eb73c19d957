/*
 * Value object that identifies one request by its parameters, request code and callback. hashCode
 * mixes the same fields that equals compares, so equal tags always produce equal hashes and work
 * as map or set keys.
 */
package com.github.norderel.android.ghttp.internal;

import com.github.norderel.android.aimee.util2.HashUtils;
import com.github.norderel.android.aimee.util2.ObjectUtils;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.ResponseCallback;

/**
 * Identity of one request: params, request code and callback. equals compares all three fields.
 */
public final class RequestTag {

    // 发起网络请求时的参数
    private final RequestParams request;
    // 回调时交回的请求码
    private final int requestCode;
    // 回调接口
    private final ResponseCallback callback;

    private Object data;

    public RequestTag(RequestParams request, int requestCode, ResponseCallback callback) {
        this.request = request;
        this.requestCode = requestCode;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The cast throws ClassCastException for other types, and the field access throws
        // NullPointerException when o is null. Both are caught, so equals returns false in those
        // cases.
        try {
            RequestTag that = (RequestTag) o;
            if (!ObjectUtils.equal(this.request, that.request)) {
                return false;
            }
            if (this.requestCode != that.requestCode) {
                return false;
            }
            if (!ObjectUtils.equal(this.callback, that.callback)) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from 17, folds in the request, then the request code, then the callback, so a
        // change in any one of them usually changes the hash.
        return HashUtils.hashObjects(
                HashUtils.hashInts(HashUtils.hashObjects(17, request), requestCode),
                callback);
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public RequestParams getRequest() {
        return request;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Object getData() {
        return data;
    }
}

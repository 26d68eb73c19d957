// Stand-in for the Alibaba login SDK's ResultFactory (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.model;

/**
 * Makes ApiResults.
 */
public class ResultFactory {

    public static final int SUCCESS_CODE = 3000;

    private ResultFactory() {
    }

    public static <T> ApiResult<T> success(T data) {
        ApiResult<T> result = new ApiResult<>();
        result.code = SUCCESS_CODE;
        result.data = data;
        return result;
    }

    public static <T> ApiResult<T> error(int code, String message) {
        ApiResult<T> result = new ApiResult<>();
        result.code = code;
        result.message = message;
        return result;
    }

    public static class Errors {
        /** The service gave no usable answer. */
        public static final int SYSTEM_CODE = 10000;
        public static final String SYSTEM_MESSAGE = "system error";
    }
}

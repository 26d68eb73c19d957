// Stand-in for the Alibaba login SDK's ApiResult (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.model;

/**
 * The answer of the account service: a code (ResultFactory.SUCCESS_CODE on success), a message
 * and the data.
 */
public class ApiResult<T> {
    public int code;
    public String message;
    public T data;
}

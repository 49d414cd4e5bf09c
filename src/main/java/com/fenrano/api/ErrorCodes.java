/*
 * Integer result codes: zero for success and negative values for failure, timeout and invalid
 * request.
 */
package com.fenrano.api;

public class ErrorCodes {

    /**
     * 成功
     */
    public static final int OK = 0;

    /**
     * 失败
     */
    public static final int ERROR_FAILED = -1;

    /**
     * 超时
     */
    public static final int ERROR_TIMEOUT = -2;

    /**
     * 无效请求
     */
    public static final int ERROR_INVALID = -3;
}

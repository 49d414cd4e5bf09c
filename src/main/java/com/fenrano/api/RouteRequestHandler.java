/*
 * Contract for a route request handler: getRouteParam supplies the request parameters, and
 * onRouteData receives the response bytes and is declared to throw any Exception. The numbered
 * status codes are shared constants available to implementations.
 */
package com.fenrano.api;

/**
 * 路线请求处理器
 */
public interface RouteRequestHandler {

    static final int STATUS_CODE_1 = 1;

    static final int STATUS_CODE_2 = 2;

    static final int STATUS_CODE_3 = 3;

    static final int STATUS_CODE_4 = 4;

    static final int STATUS_CODE_5 = 5;

    static final int STATUS_CODE_6 = 6;

    static final int STATUS_CODE_7 = 7;

    static final int STATUS_CODE_8 = 8;

    static final int STATUS_CODE_9 = 9;

    static final int STATUS_CODE_20001 = 20001;

    /**
     * 处理响应数据
     *
     * @param data data
     * @throws Exception exception
     */
    void onRouteData(byte[] data) throws Exception;

    /**
     * 获取请求的参数数据
     *
     * @return 请求参数数据
     */
    DriverRouteParamReq getRouteParam();
}

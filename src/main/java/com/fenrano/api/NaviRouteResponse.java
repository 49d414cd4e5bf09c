/*
 * Route response carrying recommendation text, the routes and a return code starting at 0.
 */
package com.fenrano.api;

import java.util.ArrayList;

public class NaviRouteResponse extends RouteBaseResponse {
    public static final int CODE_OK = 2;
    public static final int CODE_RETRY = 6;
    public static final int CODE_FAILED = 7;

    public String recommendInfo;
    public ArrayList<RouteInfo2> routes;
    public int ret_code = 0;
}

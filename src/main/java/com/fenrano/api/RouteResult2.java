package com.fenrano.api;

import java.util.List;

/** A route search's outcome: the server's code and message, the routes found and the raw reply. */
public class RouteResult2 {
    public int errorCode;
    public String msg;
    public String recommendInfo;
    public List<RouteInfo> routes;
    /** The raw reply the routes were read from. */
    public RouteResult routeResult;
}

package com.fenrano.api;

import java.util.ArrayList;

/** A route search's outcome: the server's code and message, the routes found and the raw reply. */
public class RouteSearchResult {
    public int errorCode;
    public String msg;
    public String recommendInfo;
    public ArrayList<RouteInfo> routes;
    /** The raw reply the routes were read from. */
    public RouteResult routeResult;
}

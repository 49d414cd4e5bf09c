/*
 * Parse result: routes, selected index (-1 until chosen), cache flag, recommendation text, error
 * code and a non-null NavRouteAvoidInterInfo list.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;

public class RouteParseResult {
    public ArrayList<RouteInfo2> routes;

    public int selectedIndex = -1;

    public boolean fromCache = false;

    public String recommendInfo;
    public int errorCode;
    public final ArrayList<NavRouteAvoidInterInfo> avoidInterInfos = new ArrayList<>();
}

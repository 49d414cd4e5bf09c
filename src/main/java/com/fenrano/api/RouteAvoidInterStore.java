/*
 * Holds the latest avoid-area list plus a pending flag, with every method synchronized on the
 * store. setData marks the list pending, readers poll isDataPending, and markDataConsumed clears
 * the flag once icons are built.
 */
package com.fenrano.api;

import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Store for undrivable/avoid areas.
 */
public class RouteAvoidInterStore {

    public List<NavRouteAvoidInterInfo> routes;
    private boolean dataReady;

    public RouteAvoidInterStore() {
        routes = new ArrayList<>();
        dataReady = false;
    }

    public synchronized void setData(List<NavRouteAvoidInterInfo> routes) {
        // Keeps the caller's list object rather than a copy, so resetData clears that same list.
        this.routes = routes;
        dataReady = true;
    }

    public synchronized List<NavRouteAvoidInterInfo> getData() {
        return routes;
    }

    public synchronized void markDataConsumed() {
        dataReady = false;
    }

    public synchronized boolean isDataPending() {
        return dataReady;
    }

    public synchronized void resetData() {
        if (!CollectionsUtils.isEmpty(routes)) {
            routes.clear();
        }
        dataReady = false;
    }
}

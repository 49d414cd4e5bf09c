package com.fenrano.api;

/** Receives the dynamic route NavDynamicUpdater fetched, or null when there is none for the current route. */
public interface DynamicRouteResultListener {
    void onDynamicRouteResult(RouteInfo route, String tag);
}

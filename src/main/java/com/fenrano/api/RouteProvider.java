/*
 * Source of the current route and of a dynamic route, polled by NavDynamicUpdater.
 */
package com.fenrano.api;

public interface RouteProvider {

    public RouteInfo getCurrentRoute();

    public RouteInfo getDynamicRoute();
}

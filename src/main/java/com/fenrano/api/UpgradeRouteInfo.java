package com.fenrano.api;

/** A route the engine switched to on its own (a better route or a new one after leaving the old). */
public class UpgradeRouteInfo {
    public RouteInfo2 route;
}

package com.fenrano.api;

/**
 * Extra data of a route handed to NaviCallback.onRouteExtraInfo; the navigation page takes none
 * of it.
 */
public class RouteExtraInfo {
}

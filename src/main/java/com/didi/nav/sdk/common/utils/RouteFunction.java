/*
 * Null-safe readers for a SearchRouteResultWrapper: one returns the first route or null, the other
 * returns the error message or fixed text when the wrapper is null.
 */
package com.didi.nav.sdk.common.utils;

import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.fenrano.api.NaviRoute;

public class RouteFunction {

    public static NaviRoute getFirstRouteFromSearchRouteResultWrapper(SearchRouteResultWrapper searchRouteResultWrapper) {
        // A null wrapper, a null route list or an empty list all lead to null.
        if (searchRouteResultWrapper != null
                && searchRouteResultWrapper.getRoutes() != null
                && searchRouteResultWrapper.getRoutes().size() > 0) {
            return searchRouteResultWrapper.getRoutes().get(0);
        }
        return null;

    }

    public static String getErrMessageFromSearchRouteResultWrapper(SearchRouteResultWrapper searchRouteResultWrapper) {
        if (searchRouteResultWrapper != null) {
            return searchRouteResultWrapper.getErrMessage();
        }
        // Returns this fixed text instead of null, so callers can log it directly.
        return "searchRouteResultWrapper==null";

    }
}

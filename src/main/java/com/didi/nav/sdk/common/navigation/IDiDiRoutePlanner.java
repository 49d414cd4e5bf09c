/*
 * Contract for asking a route planner for paths from a start to an end through optional waypoints,
 * with results delivered through callbacks. getRoutes reports a SearchRouteResultWrapper, while
 * getRoute reports one NaviRoute with its route id. Both callbacks also define onFail with a
 * message and onRetryFail.
 */
package com.didi.nav.sdk.common.navigation;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.NaviRoute;

import java.util.List;

public interface IDiDiRoutePlanner {
    void getRoutes(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.WayPoint> wayPoints,
                   GetRoutesCallback callback);

    void getRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.WayPoint> wayPoints,
                  GetSingleRouteCallback callback);

    interface GetSingleRouteCallback {
        void onSuccess(NaviRoute naviRoute, String routeId);

        void onFail(String failInfo);

        void onRetryFail();
    }

    interface GetRoutesCallback {
        void onFinishToSearch(SearchRouteResultWrapper searchRouteResultWrapper);

        void onFail(String failInfo);

        void onRetryFail();
    }
}

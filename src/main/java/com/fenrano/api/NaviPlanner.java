/*
 * Adapts the INaviPlanner interface to a FirstRouteRequester. Each constructor copies its inputs
 * into a RouteRequestParams and builds the requester immediately, and execute and cancel forward
 * to it. The two deprecated constructors take the fields as separate arguments. The Option
 * constructor also carries the event icon index and id and the last route id.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.v2.request.params.GuidePoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.hawiinav.v2.request.planner.INaviPlanner;

import java.util.List;

/**
 * 导航planner
 */
public class NaviPlanner implements INaviPlanner {

    private RetryingRouteRequester planner;

    @Deprecated
    public NaviPlanner(DriverParams driverParams, NaviPoi start, NaviPoi end,
                       List<NaviPoi> pass, String tripId, int naviPage,
                       NaviController.SearchRouteCallback callback) {
        // This form sets no route strategy or guide point, leaving those at the params' defaults.
        RouteRequestParams naviParams = new RouteRequestParams(start, end, pass);
        naviParams.setNaviPage(naviPage);
        naviParams.setTripId(tripId);
        naviParams.setNaviPage(naviPage);
        planner = new FirstRouteRequester(driverParams, naviParams, callback);
    }

    @Deprecated
    public NaviPlanner(DriverParams driverParams, NaviPoi start, NaviPoi end,
                       List<NaviPoi> pass, RouteStrategy routeStrategy, int naviPage, String tripId,
                       GuidePoint guidePoint, NaviController.SearchRouteCallback callback) {
        RouteRequestParams naviParams = new RouteRequestParams(start, end, pass);
        naviParams.setRouteStrategy(routeStrategy);
        naviParams.setNaviPage(naviPage);
        naviParams.setTripId(tripId);
        // Guide-point settings are copied only when a guide point is given; otherwise the params
        // keep their defaults.
        if (guidePoint != null) {
            naviParams.setNeedRecommendGp(guidePoint.isNeedRecommendGp());
            naviParams.setGuidePointExtend(guidePoint.getGuidePointExtend());
        }
        planner = new FirstRouteRequester(driverParams, naviParams, callback);
    }

    public NaviPlanner(DriverParams driverParams, INaviPlanner.Option option,
                       NaviController.SearchRouteCallback callback) {
        NaviPoi start = option.start;
        NaviPoi end = option.end;
        List<NaviPoi> pass = option.passPoiList;
        RouteStrategy routeStrategy = option.routeStrategy;
        int naviPage = option.naviPage;
        String tripId = option.tripID;
        GuidePoint guidePoint = option.guidePoint;
        // The event icon and last route id are what set this constructor apart from the deprecated
        // ones; the icon index is also logged for tracing.
        final int eventIconIndex = option.eventIconIndex;
        final String eventIconId = option.eventIconId;
        final long lastRouteId = option.lastRouteId;
        RouteRequestParams naviParams = new RouteRequestParams(start, end, pass);
        naviParams.setRouteStrategy(routeStrategy);
        naviParams.setNaviPage(naviPage);
        naviParams.setTripId(tripId);
        if (guidePoint != null) {
            naviParams.setNeedRecommendGp(guidePoint.isNeedRecommendGp());
            naviParams.setGuidePointExtend(guidePoint.getGuidePointExtend());
        }
        naviParams.setEventIconIndex(eventIconIndex);
        naviParams.setEventIconId(eventIconId);
        HWLog.i("NaviPlanner", "setEventIconIndex: " + eventIconIndex);
        naviParams.setLastRouteId(lastRouteId);

        // Built at construction, so the params are fixed before execute runs.
        planner = new FirstRouteRequester(driverParams, naviParams, callback);
    }

    @Override
    public void execute() {
        // Calls go straight through, so repeated or out-of-order execute and cancel calls behave
        // as the requester defines.
        planner.execute();
    }

    @Override
    public void cancel() {
        planner.cancel();
    }
}

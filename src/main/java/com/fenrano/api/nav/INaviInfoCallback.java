package com.fenrano.api.nav;

import com.fenrano.api.nav.model.DMapNaviLocation;
import com.fenrano.api.nav.model.DMapServiceAreaInfo;

/**
 * What the navigation page (DMapNaviPage, DMapRoutePresenter) tells the app that opened it:
 * route results, guidance texts, arrival and the page's mode changes.
 */
public interface INaviInfoCallback {
    void onInitNaviFailure();

    void onGetNavigationText(String text);

    void onLocationChange(DMapNaviLocation location);

    void onArriveDestination();

    void onArrivedWayPoint(int wayPointIndex);

    void onStartNavi(int type);

    void onCalculateRouteSuccess(int[] routeIds);

    void onCalculateRouteFailure(int errorCode);

    /** reason 0: a new route was asked for, 1: the driver left the route. */
    void onReCalculateRoute(int reason);

    void onServiceAreaUpdate(DMapServiceAreaInfo[] infos);

    void onBroadcastModeChanged(int mode);

    void onDayAndNightModeChanged(int mode);

    void onMapTypeChanged(int mapType);

    void onNaviDirectionChanged(int direction);

    void onStrategyChanged(int strategy);

    void onExitPage();
}

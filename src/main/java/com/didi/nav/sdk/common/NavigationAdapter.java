package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.fenrano.api.DriverRouteParamReq;
import com.fenrano.api.NaviController;
import com.fenrano.api.NaviRoute;

import java.util.List;

/**
 * The navigation page's adapter: the map SDK's adapter plus the page's view modes and the
 * listener told when the mode changes.
 */
public class NavigationAdapter extends com.fenrano.api.maps.NavigationAdapter {

    /** View modes of the navigation page; value() is the mode number the engine takes. */
    public enum ViewMode {
        FULL_3D(0),
        FULL_2D(1),
        FULL_3D_NORTH(2),
        FULL_2D_PASSPOINT(3),
        LIGHT(4);

        private final int value;

        ViewMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public interface ViewModeChangedListener {
        void onViewModeChanged(int viewMode);
    }

    private ViewModeChangedListener viewModeChangedListener;
    private final ReqParam params;

    public NavigationAdapter(Context context, DidiMap map, ReqParam params) {
        super(context, map, params);
        this.params = params;
    }

    /**
     * Searches with the way points as the request's ordered points (names and ids kept); the pass
     * points and the strategy are the ones the caller set on the params.
     */
    public void searchNavigationRoute(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.WayPoint> wayPoints,
                                      SearchNavigationRouteScene scene, NaviController.SearchRouteCallback callback) {
        setOrderPoints(wayPoints);
        searchNavigationRoute(start, end, params.getHaitunPasswayList(), params.getRouteStrategy(), scene, callback);
    }

    public void setViewModeChangedListener(ViewModeChangedListener listener) {
        viewModeChangedListener = listener;
    }

    public void changeNavigationViewModel(ViewMode viewMode) {
        changeNavigationViewModel(viewMode.value());
        if (viewModeChangedListener != null) {
            viewModeChangedListener.onViewModeChanged(viewMode.value());
        }
    }

    /**
     * Length (m) and time (s) of the route with this id, for its route card; zeros when it is not
     * the route being driven, since the engine keeps no figures for the others.
     */
    public MultiRouteEtaEdaInfo getMultiRouteEtaEdaInfo(String routeId) {
        MultiRouteEtaEdaInfo info = new MultiRouteEtaEdaInfo();
        NaviRoute route = getCurrentRoute();
        if (route != null && route.getRouteId() != null && route.getRouteId().equals(routeId)) {
            info.distance = route.getDistance();
            info.time = route.getTime() * 60L;
        }
        return info;
    }
}

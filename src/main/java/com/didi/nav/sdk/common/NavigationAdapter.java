package com.didi.nav.sdk.common;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.nav.sdk.common.data.MultiRouteEtaEdaInfo;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.fenrano.api.NaviRoute;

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

    public NavigationAdapter(Context context, DidiMap map, ReqParam params) {
        super(context, map, params);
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

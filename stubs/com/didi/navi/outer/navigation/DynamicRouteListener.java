// Stand-in for the navigation engine's dynamic route listener (com.didi.navi.outer.navigation.DynamicRouteListener,
// not served); the stand-in engine offers no dynamic routes.
package com.didi.navi.outer.navigation;

import com.fenrano.api.NaviRoute;

import java.util.ArrayList;
import java.util.List;

public interface DynamicRouteListener {
    /** A faster route found in fast navigation: its time, length difference and texts. */
    void onRapidDynamicRouteFound(long eta, String diffEda, String balanceText, int guideType, int informationType);

    void onRapidAutoSwitchRoute(long eta, String chooseNewMsg, int informationType);

    /** A better route is offered; type and joinParams name the window to show. */
    void onDynamicRouteFound(TextParam textParam, int type, int joinParams);

    void onRouteSwitched(long routeId, int switchType);

    void onRouteListUpdated(long routeId, List<NaviRoute> list);

    void onRouteChoosed(int changedUiState, int joinParams);

    void onDynamicRouteSearch(int type);

    /** Texts of an offered better route: its time, length difference and the jam it avoids. */
    class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
        public boolean isInconsistentScence;
        public String avoidEventId;
        public String windowText;
        /** The current and the offered route; the current one has mainRoute set. */
        public List<RouteSimpleInfo> routeList = new ArrayList<>();
        public List<RouteSimpleInfo> routeListToNext = new ArrayList<>();
    }

    /** One route of an offer: length (m), time (s), toll, lights. */
    class RouteSimpleInfo {
        public boolean mainRoute;
        public long eda;
        public long eta;
        public boolean highLight;
        public int money;
        public int trafficLightCnt;
        public String routeId;
    }
}

// Stand-in for the navigation engine's dynamic route listener (com.didi.navi.outer.navigation.DynamicRouteListener,
// not served): a better route found while navigating; the stand-in engine offers no dynamic routes.
package com.didi.navi.outer.navigation;

import com.fenrano.api.NaviRoute;

import java.util.ArrayList;
import java.util.List;

public interface DynamicRouteListener {

    void onRapidDynamicRouteFound(long eta, String diffEda, String balanceText, int guideType, int informationType);

    void onRapidAutoSwitchRoute(long eta, String chooseNewMsg, int informationType);

    void onDynamicRouteFound(TextParam textParam, int type, int joinParams);

    void onRouteSwitched(long routeId, int switchType);

    void onRouteListUpdated(long routeId, List<NaviRoute> list);

    void onRouteChoosed(int changedUiState, int joinParams);

    void onDynamicRouteSearch(int type);

    /** Shows a quick better-route tip, as the engine does on finding one. */
    default void showDynamicRouteTip(long eta, String diffEda, String balanceText, int guideType, int informationType) {
        onRapidDynamicRouteFound(eta, diffEda, balanceText, guideType, informationType);
    }

    /** Shows the better-route window, as the engine does on finding one. */
    default void showDynamicRouteWindow(TextParam textParam, int type, int joinParams) {
        onDynamicRouteFound(textParam, type, joinParams);
    }

    /** Texts of an offered better route: its time, length difference, the jam it avoids and the routes to choose from. */
    class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
        public String avoidEventId;
        public boolean isInconsistentScence;
        public String windowText;
        public final List<RouteSimpleInfo> routeList = new ArrayList<>();
        /** The routes to the next stopover, for carpools. */
        public final List<RouteSimpleInfo> routeListToNext = new ArrayList<>();
    }

    /** One route of the choice: its id, time (s), length (m), cost and traffic lights. */
    class RouteSimpleInfo {
        public String routeId;
        public boolean mainRoute;
        public boolean highLight;
        public long eta;
        public int eda;
        public int money;
        public int trafficLightCnt;
    }
}

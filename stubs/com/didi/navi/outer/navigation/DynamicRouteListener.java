// Stand-in for the navigation engine's dynamic route listener (com.didi.navi.outer.navigation.DynamicRouteListener,
// not served); the stand-in engine offers no dynamic routes.
package com.didi.navi.outer.navigation;

import java.util.ArrayList;
import java.util.List;

public interface DynamicRouteListener {
    /** One route of an offer: the current main route or the alternative, in seconds and metres. */
    class RouteSimpleInfo {
        public String routeId;
        public boolean mainRoute;
        public boolean highLight;
        public long eta;
        public int eda;
        public int money;
        public int trafficLightCnt;
    }

    /** Texts of an offered better route: its time, length difference and the jam it avoids. */
    class TextParam {
        public long eta;
        public String diffEda;
        public int diffJamLen;
        public List<RouteSimpleInfo> routeList = new ArrayList<>();
        public List<RouteSimpleInfo> routeListToNext = new ArrayList<>();
    }
}

package com.fenrano.api;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;

/**
 * The engine's traffic picture of the navigated route: the segment list, and for each map type the section it
 * shows (a null section clears that type). The view colours the line from the route itself and draws nothing from these reports, so nothing keeps them.
 */
class TrafficSectionController {

    TrafficSectionController(NavigationOverlay view, NaviController naviController, NavigationWrapper_V2 navigationWrapper) {
    }

    void updateSegments(NavTrafficSectionSegments segments) {
    }

    void updateSection(int mapType, NavTrafficSection section) {
    }
}

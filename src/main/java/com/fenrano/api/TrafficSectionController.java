package com.fenrano.api;

import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's traffic picture of the navigated route as it last reported it: the segment list, and for each
 * map type the section it shows (a null section clears that type).
 */
class TrafficSectionController {
    private final Map<Integer, NavTrafficSection> sections = new HashMap<>();
    private NavTrafficSectionSegments segments;

    TrafficSectionController(NavigationOverlay view, NaviController naviController, NavigationWrapper_V2 navigationWrapper) {
    }

    void updateSegments(NavTrafficSectionSegments segments) {
        this.segments = segments;
    }

    void updateSection(int mapType, NavTrafficSection section) {
        if (section == null) {
            sections.remove(mapType);
        } else {
            sections.put(mapType, section);
        }
    }
}

package com.fenrano.api;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;

import java.util.Iterator;

/**
 * Keeps the traffic events on the navigated route in step with the car: each attached fix drops from the map
 * the events of that route the car has passed (an event lies at a shape point and the metres past it).
 */
class RouteEventController {
    private final NavigationOverlay view;

    /** The route comes with each fix, so the controller needs no more than the view's map. */
    RouteEventController(NavigationOverlay view, NaviController naviController) {
        this.view = view;
    }

    void onLocation(long routeId, NavigationAttachResult location) {
        DidiMap map = view.getDidiMap();
        if (location == null || !location.isValidAttach || !(map instanceof DidiMapExt)) {
            return;
        }
        Iterator<TrafficEventRoutePoint> events = ((DidiMapExt) map).getTrafficEventRoutePointInfo().iterator();
        while (events.hasNext()) {
            TrafficEventRoutePoint event = events.next();
            if (event.routeId == routeId && (event.coorIndex < location.segmentIndex
                    || (event.coorIndex == location.segmentIndex && event.shapeOffset < location.shapeOffset))) {
                events.remove();
            }
        }
    }
}

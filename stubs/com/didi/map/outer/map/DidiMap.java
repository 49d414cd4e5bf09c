// Stand-in for the map renderer's map (com.didi.map.outer.map.DidiMap, not served; the map part owns the full
// stand-in): the members the navigation calls. It draws nothing.
package com.didi.map.outer.map;

import com.didi.map.base.TrafficEventRoutePoint;

import java.util.Collections;
import java.util.List;

public class DidiMap {
    /** Traffic events are not rendered by the stand-in, so none is found. */
    public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId) {
        return Collections.emptyList();
    }

    public static class ViewBounds {
    }

    public interface MultiPositionInfoWindowLocatorAdapter {
    }
}

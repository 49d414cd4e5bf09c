// Stand-in for the map engine's traffic event point (com.didi.map.base.TrafficEventRoutePoint, not served): one
// traffic event on a route as the engine reports it.
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.AccidentEvent;

import java.util.ArrayList;
import java.util.List;

public class TrafficEventRoutePoint {
    public long eventId;
    public int mSubId;
    public int mType;
    public LatLng pos;
    /** 1 a new event, 2 an update of the shown one, other values remove it. */
    public int status;
    public String bubbleTextNav;
    public String thumbnail_url;
    public String vThumbnailUrl;
    /** The route the event lies on, the shape point before it and the metres past that point. */
    public long routeId;
    public int coorIndex;
    public double shapeOffset;

    /** The events on the route that lie ahead of the car at (index, shapeOffset). */
    public static List<AccidentEvent> filterTrafficEventPoints(List<TrafficEventRoutePoint> points, long routeId, int index, double shapeOffset) {
        List<AccidentEvent> events = new ArrayList<>();
        for (TrafficEventRoutePoint point : points) {
            if (point.routeId != routeId || point.coorIndex < index || (point.coorIndex == index && point.shapeOffset < shapeOffset)) {
                continue;
            }
            AccidentEvent event = new AccidentEvent(point.eventId, point.mSubId, point.mType, false, point.pos);
            event.setCoorIndex(point.coorIndex);
            event.setShapeOffset((float) point.shapeOffset);
            events.add(event);
        }
        return events;
    }
}

// Stand-in for the map engine's traffic event point (com.didi.map.base.TrafficEventRoutePoint, not served): one
// traffic event on a route as the engine reports it.
package com.didi.map.base;

import com.didi.map.outer.model.LatLng;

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
}

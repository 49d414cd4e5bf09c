// Stand-in for the navigation engine's matched GPS point (com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint,
// not served): where on the route a position lies (segment and offset along it) and the point itself.
package com.didi.hawiinav.core.model.car;

import com.didi.map.outer.model.LatLng;

public class RouteGuidanceGPSPoint {
    public int segmentIndex;
    public double shapeOffset;
    public LatLng point;

    @Override
    public String toString() {
        return "RouteGuidanceGPSPoint{segmentIndex=" + segmentIndex + ", shapeOffset=" + shapeOffset + ", point=" + point + '}';
    }
}

// Stand-in for the navigation engine's fix on the route (com.didi.hawiinav.core.model.car.RouteGuidanceGPSPoint,
// native, not served): plain data, the fix and where it lies on the route.
package com.didi.hawiinav.core.model.car;

import com.didi.map.outer.model.LatLng;

public class RouteGuidanceGPSPoint {
    public LatLng point;
    /** Index of the shape point before the fix. */
    public int segmentIndex;
    /** Metres from that shape point. */
    public float shapeOffset;
    public float accuracy;
    public float heading;
    public float velocity;
    /** Seconds. */
    public long timestamp;
    public int source;
    /** The fix as it came in, before it was put onto the route. */
    public LatLng originPoint;
    public int flpStatus;
    public float flpConfidence;
    public float flpBearing;
    public float flpVdrConfidence;
    public int gpsProvider;
    public double orgLng;
    public double orgLat;
    public float orgDir;
    public float orgAcc;
    public int satellitesNum;
    public boolean isBeiDou;

    @Override
    public String toString() {
        return "RouteGuidanceGPSPoint{point=" + point + ", segmentIndex=" + segmentIndex + ", shapeOffset=" + shapeOffset + "}";
    }
}

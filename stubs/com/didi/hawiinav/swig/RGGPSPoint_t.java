// Stand-in for the navigation engine's SWIG fix struct (com.didi.hawiinav.swig.RGGPSPoint_t, native, not served):
// a location fix and where it lies on the route.
package com.didi.hawiinav.swig;

public class RGGPSPoint_t {
    public RGMapRoutePoint_t routeMapPos;
    /** Speed of the fix, m/s. */
    public float velocity;

    public float getVelocity() {
        return velocity;
    }

    public RGMapRoutePoint_t getRouteMapPos() {
        return routeMapPos;
    }

    public void setRouteMapPos(RGMapRoutePoint_t routeMapPos) {
        this.routeMapPos = routeMapPos;
    }
}

// Stand-in for the navigation engine's SWIG point on a route (com.didi.hawiinav.swig.RGMapRoutePoint_t, native, not
// served): the position and the index of the route shape point it lies after.
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t {
    private RGGeoPoint_t geoPoint = new RGGeoPoint_t();
    private int coorIdx;

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(RGGeoPoint_t geoPoint) {
        this.geoPoint = geoPoint;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }
}

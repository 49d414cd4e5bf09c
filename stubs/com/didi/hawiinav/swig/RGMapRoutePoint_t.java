// Stand-in for the navigation engine's SWIG route position struct (com.didi.hawiinav.swig.RGMapRoutePoint_t,
// native, not served): a point on the route and the index of the shape point before it.
package com.didi.hawiinav.swig;

public class RGMapRoutePoint_t {
    public RGGeoPoint_t geoPoint;
    public int coorIdx;

    public RGGeoPoint_t getGeoPoint() {
        return geoPoint;
    }

    public int getCoorIdx() {
        return coorIdx;
    }

    public void setGeoPoint(RGGeoPoint_t geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setCoorIdx(int coorIdx) {
        this.coorIdx = coorIdx;
    }
}

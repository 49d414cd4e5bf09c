// Stand-in for the navigation engine's SWIG geo point (com.didi.hawiinav.swig.RGGeoPoint_t, native, not served):
// a point in the engine's mercator coordinates.
package com.didi.hawiinav.swig;

public class RGGeoPoint_t {
    private double lng;
    private double lat;

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}

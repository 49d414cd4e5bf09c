// Stand-in for the navigation engine's SWIG point struct (com.didi.hawiinav.swig.RGGeoPoint_t, native, not served):
// a Web Mercator point; as a C pointer it may head an array of points (see RGGeoPoint_tArray).
package com.didi.hawiinav.swig;

public class RGGeoPoint_t {
    public double lng;
    public double lat;
    /** The array this point heads, when it was handed out by RGGeoPoint_tArray.cast. */
    RGGeoPoint_tArray array;

    public RGGeoPoint_t() {
    }

    public RGGeoPoint_t(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}

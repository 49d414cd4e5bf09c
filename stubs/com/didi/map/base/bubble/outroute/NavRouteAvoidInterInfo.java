// Stand-in for the map engine's avoid-intersection info (com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo, not served):
// one place off the route the navigation avoids, with its icon, the stretch it covers and the texts told on a click.
package com.didi.map.base.bubble.outroute;

import com.didi.map.outer.model.LatLng;

import java.util.List;

public class NavRouteAvoidInterInfo {
    public long iconId;
    public int iconType;
    public LatLng iconPosition;
    public float angle;
    public String iconHint;
    public String imgUrl;
    public List<LatLng> geos;
    public String labelTitle;
    public String labelDesc;
    public String locDescription;
    public int explainType;
    /** An area of interest rather than an icon; such entries are not shown. */
    public boolean aoi;

    public boolean isAOI() {
        return aoi;
    }

    @Override
    public String toString() {
        return "NavRouteAvoidInterInfo{iconId=" + iconId + ", iconType=" + iconType + ", iconPosition=" + iconPosition
                + ", explainType=" + explainType + "}";
    }
}

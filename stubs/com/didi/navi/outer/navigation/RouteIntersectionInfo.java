// Stand-in for the navigation engine's junction ahead (com.didi.navi.outer.navigation.RouteIntersectionInfo, not
// served): plain data, where to wait and what to do there.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class RouteIntersectionInfo {
    public LatLng targetPosition;
    public String intersectionDes;
    public int intersectionCode;
}

// Stand-in for the navigation engine's event model (com.didi.navi.outer.navigation.RouteIntersectionInfo, not served):
// the junction ahead where the driver is told which way to go: its position, its turn code and its description.
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class RouteIntersectionInfo {
    public LatLng targetPosition;
    public int intersectionCode;
    public String intersectionDes;
}

// Stand-in for the navigation engine's arrival info (com.didi.navi.core.model.NavArrivedEventBackInfo, not served):
// which destination was reached (stopovers count from 1; the final destination is their count + 1).
package com.didi.navi.core.model;

public class NavArrivedEventBackInfo {
    private final int destNo;
    /** The route the destination lies on. */
    private String routeId;

    public NavArrivedEventBackInfo(int destNo) {
        this.destNo = destNo;
    }

    public int getDestNo() { return destNo; }

    public String getRouteId() { return routeId; }

    public void setRouteId(String routeId) { this.routeId = routeId; }
}

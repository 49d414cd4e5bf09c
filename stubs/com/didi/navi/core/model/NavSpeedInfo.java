// Stand-in for the navigation engine's event model (com.didi.navi.core.model.NavSpeedInfo, not served).
package com.didi.navi.core.model;

public class NavSpeedInfo {
    public int gpsSpeed;

    public int getGpsSpeed() {
        return gpsSpeed;
    }
}

// Stand-in for the navigation engine's event model (com.didi.navi.core.model.NavSpeedInfo, not served).
package com.didi.navi.core.model;

public class NavSpeedInfo {
    /** km/h. */
    private int gpsSpeed;
    private int speedIconKind;
    /** km/h over the section of an average speed camera. */
    private int averageSpeed;
    private int averSpeedIconKind;
    /** Metres left in the camera section. */
    private int remanenDistance;

    public int getGpsSpeed() { return gpsSpeed; }
    public int getSpeedIconKind() { return speedIconKind; }
    public int getAverageSpeed() { return averageSpeed; }
    public int getAverSpeedIconKind() { return averSpeedIconKind; }
    public int getRemanenDistance() { return remanenDistance; }
}

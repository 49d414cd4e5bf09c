// Stand-in for the navigation engine's event model (com.didi.navi.core.model.NavSpeedInfo, not served):
// the car's speed (km/h) with its icon kind, and the average speed over a speed-check stretch with the
// metres left on it.
package com.didi.navi.core.model;

public class NavSpeedInfo {
    private final int gpsSpeed;
    private final int speedIconKind;
    private final int averageSpeed;
    private final int remanenDistance;
    private final int averSpeedIconKind;

    public NavSpeedInfo(int gpsSpeed, int speedIconKind, int averageSpeed, int remanenDistance, int averSpeedIconKind) {
        this.gpsSpeed = gpsSpeed;
        this.speedIconKind = speedIconKind;
        this.averageSpeed = averageSpeed;
        this.remanenDistance = remanenDistance;
        this.averSpeedIconKind = averSpeedIconKind;
    }

    public int getGpsSpeed() { return gpsSpeed; }

    public int getSpeedIconKind() { return speedIconKind; }

    public int getAverageSpeed() { return averageSpeed; }

    public int getRemanenDistance() { return remanenDistance; }

    public int getAverSpeedIconKind() { return averSpeedIconKind; }
}

/*
 * Pairs a countdown record with an integer status and a hide reason that starts as None.
 * setHideReason returns the same event, so a reason can be chained onto construction.
 */
package com.fenrano.api;

public class TrafficLightEvent {
    public TrafficLightCountdownData trafficLight;
    public int status;
    private TrafficLightCountdownData.TrafficLightHideReason hideReason = TrafficLightCountdownData.TrafficLightHideReason.TrafficLightHideReason_None;
    
    public TrafficLightEvent(TrafficLightCountdownData trafficLight, int status) {
        this.trafficLight = trafficLight;
        this.status = status;
    }
    
    public TrafficLightEvent setHideReason(TrafficLightCountdownData.TrafficLightHideReason reason) {
        this.hideReason = reason;
        return this;
    }
    
    public TrafficLightCountdownData.TrafficLightHideReason getHideReason() {
        return hideReason;
    }
}

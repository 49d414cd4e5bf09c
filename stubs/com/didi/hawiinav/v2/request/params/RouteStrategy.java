// Stand-in for the navigation engine's route preference (com.didi.hawiinav.v2.request.params.RouteStrategy, not served).
package com.didi.hawiinav.v2.request.params;

public class RouteStrategy {
    private boolean autoRecommend;
    private boolean timeFirst;
    private boolean highwayFirst;
    private boolean avoidJam;
    private boolean avoidCharge;
    private boolean avoidRestrict;

    /** No preference. */
    public RouteStrategy() {
    }

    public RouteStrategy(boolean autoRecommend, boolean timeFirst, boolean highwayFirst, boolean avoidJam,
                         boolean avoidCharge, boolean avoidRestrict) {
        this.autoRecommend = autoRecommend;
        this.timeFirst = timeFirst;
        this.highwayFirst = highwayFirst;
        this.avoidJam = avoidJam;
        this.avoidCharge = avoidCharge;
        this.avoidRestrict = avoidRestrict;
    }

    public boolean isAutoRecommend() { return autoRecommend; }

    public boolean isTimeFirst() { return timeFirst; }

    public boolean isHighwayFirst() { return highwayFirst; }

    public boolean isAvoidJam() { return avoidJam; }

    public boolean isAvoidCharge() { return avoidCharge; }

    public boolean isAvoidRestrict() { return avoidRestrict; }

    public void setAvoidRestrict(boolean avoidRestrict) { this.avoidRestrict = avoidRestrict; }

    @Override
    public String toString() {
        return "RouteStrategy{autoRecommend=" + autoRecommend + ", timeFirst=" + timeFirst + ", highwayFirst="
                + highwayFirst + ", avoidJam=" + avoidJam + ", avoidCharge=" + avoidCharge + ", avoidRestrict="
                + avoidRestrict + "}";
    }
}

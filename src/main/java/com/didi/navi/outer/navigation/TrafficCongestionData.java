package com.didi.navi.outer.navigation;

/**
 * A congested stretch of the route: the coordinate index range it covers, its remaining
 * distance (eda, metres) and time (eta, seconds), and its traffic status.
 */
public class TrafficCongestionData {
    public int startCoorIdx;
    public int endCoorIdx;
    public int eta;
    public int eda;
    public int status;

    @Override
    public String toString() {
        return "TrafficCongestionData{startCoorIdx=" + startCoorIdx + ", endCoorIdx=" + endCoorIdx
                + ", eta=" + eta + ", eda=" + eda + ", status=" + status + "}";
    }
}

/*
 * Carries one congestion report as public fields. The report holds the link and segment range it
 * spans, whether the position is inside it, the remaining distance and time, and a status code.
 * The constructor sets every field at once, and callers may read or overwrite them directly
 * afterwards.
 */
package com.fenrano.api.nav.model;

public class NaviCongestionInfo {

    public int beginLinkIndex;

    public int beginSegmentIndex;

    public int endLinkIndex;

    public int endSegmentIndex;

    public boolean inCongestionArea;

    public int remainDistance;

    public int remainTime;

    public int status;

    /**
     * Arguments follow the field order and are stored as given without checks, so a reversed or
     * negative index range is kept unchanged.
     */
    public NaviCongestionInfo(int beginLinkIndex, int beginSegmentIndex, int endLinkIndex,
                              int endSegmentIndex, boolean inCongestionArea,
                              int remainDistance, int remainTime, int status) {
        this.beginLinkIndex = beginLinkIndex;
        this.beginSegmentIndex = beginSegmentIndex;
        this.endLinkIndex = endLinkIndex;
        this.endSegmentIndex = endSegmentIndex;
        this.inCongestionArea = inCongestionArea;
        this.remainDistance = remainDistance;
        this.remainTime = remainTime;
        this.status = status;
    }

    @Override
    public String toString() {
        return "NaviCongestionInfo{" +
                "beginLinkIndex=" + beginLinkIndex +
                ", beginSegmentIndex=" + beginSegmentIndex +
                ", endLinkIndex=" + endLinkIndex +
                ", endSegmentIndex=" + endSegmentIndex +
                ", inCongestionArea=" + inCongestionArea +
                ", remainDistance=" + remainDistance +
                ", remainTime=" + remainTime +
                ", status=" + status +
                '}';
    }
}

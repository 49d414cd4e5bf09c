// Stand-in for the navigation engine's SWIG road-link record (com.didi.hawiinav.swig.LinkBrief_t, native, not
// served): the link's id and road class.
package com.didi.hawiinav.swig;

public class LinkBrief_t {
    private long linkId;
    private RGRoadTypeEnum roadType;

    public long getLinkId() {
        return linkId;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public RGRoadTypeEnum getRoadType() {
        return roadType;
    }

    public void setRoadType(RGRoadTypeEnum roadType) {
        this.roadType = roadType;
    }
}

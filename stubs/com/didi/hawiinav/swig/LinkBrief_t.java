// Stand-in for the navigation engine's SWIG road link struct (com.didi.hawiinav.swig.LinkBrief_t, native, not
// served): the id and road class of the link the car is on.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class LinkBrief_t {
    public BigInteger linkId = BigInteger.ZERO;
    public RGRoadTypeEnum roadType = RGRoadTypeEnum.RG_RoadType_OtherRoad;

    public BigInteger getLinkId() {
        return linkId;
    }

    public RGRoadTypeEnum getRoadType() {
        return roadType;
    }
}

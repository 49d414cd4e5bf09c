// Stand-in for the navigation engine's SWIG mission struct (com.didi.hawiinav.swig.RGBIMission_t, native, not
// served): a mission along the route with its shape, route points, texts and buttons. The stand-in engine raises
// no missions.
package com.didi.hawiinav.swig;

import java.math.BigInteger;

public class RGBIMission_t {
    public long missionId;
    public RGGeoPoint_t showPoss;
    public long showPossCnt;
    public long shapeType;
    public RGGeoPoint_t missionCoors;
    public long missionCoorsCnt;
    public long missionType;
    public int[] missionTitle;
    public int[] missionPicUrl;
    public BigInteger routeId = BigInteger.ZERO;
    public RGVBIButtonInfo_t buttonInfo;
    public long buttonCnt;

    public long getMissionId() {
        return missionId;
    }

    public RGGeoPoint_t getShowPoss() {
        return showPoss;
    }

    public long getShowPossCnt() {
        return showPossCnt;
    }

    public long getShapeType() {
        return shapeType;
    }

    public RGGeoPoint_t getMissionCoors() {
        return missionCoors;
    }

    public long getMissionCoorsCnt() {
        return missionCoorsCnt;
    }

    public long getMissionType() {
        return missionType;
    }

    public int[] getMissionTitle() {
        return missionTitle;
    }

    public int[] getMissionPicUrl() {
        return missionPicUrl;
    }

    public BigInteger getRouteId() {
        return routeId;
    }

    public RGVBIButtonInfo_t getButtonInfo() {
        return buttonInfo;
    }

    public long getButtonCnt() {
        return buttonCnt;
    }
}

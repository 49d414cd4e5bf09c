/*
 * Immutable point of interest: position, name and id are final and set only by the constructor,
 * which stores the arguments without null checks.
 */
package com.didi.nav.sdk.common.data;

import com.didi.map.outer.model.LatLng;

/**
 * 带名称和ID的POI点
 */
public class DiDiPoint {
      private final LatLng position;
      private final String poiName;
      private final String poiID;

    public DiDiPoint(LatLng position, String poiName, String poiID) {
        this.position = position;
        this.poiName = poiName;
        this.poiID = poiID;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiID() {
        return poiID;
    }
}

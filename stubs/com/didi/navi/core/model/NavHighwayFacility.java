// Stand-in for the navigation engine's highway facility (com.didi.navi.core.model.NavHighwayFacility, not served);
// the stand-in engine reports none.
package com.didi.navi.core.model;

import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class NavHighwayFacility {
    private double remanenDistance;
    private int kind;
    private String facilityName;
    private LatLng point;
    private ArrayList<Integer> subKinds = new ArrayList<>();

    public double getRemanenDistance() { return remanenDistance; }

    public int getKind() { return kind; }

    public String getFacilityName() { return facilityName; }

    public LatLng getPoint() { return point; }

    public ArrayList<Integer> getSubKinds() { return subKinds; }

    public void setRemanenDistance(double remanenDistance) { this.remanenDistance = remanenDistance; }

    public void setKind(int kind) { this.kind = kind; }

    public void setFacilityName(String facilityName) { this.facilityName = facilityName; }

    public void setSubKinds(List<Integer> subKinds) { this.subKinds = new ArrayList<>(subKinds); }
}

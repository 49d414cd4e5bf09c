package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * The lanes ahead as the engine reports them; NavigationManager copies them into a LaneDescriptor.
 */
public class LaneInfo {
    public String arrowType;
    public String nameText;
    public String laneType;
    public long linkId;
    public LatLng point;
    public int startIndex;
    public String laneDirection;
    public String arrowIcon;
    public String roadName;
}

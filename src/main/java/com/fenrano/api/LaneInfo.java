package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * The lanes ahead as the engine reports them; NavigationManager copies them into a NavigationLaneDescriptor.
 */
public class LaneInfo {
    public String arrowType;
    public String nameText;
    public int laneType;
    public long linkId;
    public LatLng point;
    public int startIndex;
    public String laneDirection;
    public String arrowIcon;
    public String roadName;
    /** The engine's recommendation state of the lanes. */
    public int recommendState;
}

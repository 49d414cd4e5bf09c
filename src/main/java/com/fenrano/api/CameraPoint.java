package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * A camera on the route as the engine reports it; NavigationManager copies it into a
 * NavigationCameraDescriptor.
 */
public class CameraPoint {
    public int index;
    public int distance;
    public int eyeType;
    public int speed;
    public LatLng mapPoint;
    public int weight;
    public int groupId;
    public int bubbleType;
    public String describe;
    public boolean visibleFlag;
    public boolean enabledFlag;
    /** The engine's extra text on the camera (e.g. the interval it checks). */
    public String extraInfo;
}

// Stand-in for the navigation engine's automatic camera (com.didi.navi.core.auto.MapAutoCameraDescriptor, not
// served): plain data, where the camera looks, how it is turned and scaled, and when it gets there.
package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

public class MapAutoCameraDescriptor {
    public LatLng center;
    public float rotateAngle;
    public float scale;
    /** Shape index of the route the camera follows, and the one it moves to. */
    public int index;
    public int targetIndex;
    /** Time (ms) the camera reaches this state. */
    public long endTime;
}

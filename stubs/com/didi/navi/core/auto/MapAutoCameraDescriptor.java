// Stand-in for the navigation engine's auto-camera step (com.didi.navi.core.auto.MapAutoCameraDescriptor, not in the
// tree): where the camera looks, its rotation and scale, the time it should be reached and its index in the plan.
package com.didi.navi.core.auto;

import com.didi.map.outer.model.LatLng;

public class MapAutoCameraDescriptor {
    public LatLng center;
    public float rotateAngle;
    public float scale;
    public long endTime;
    public int index = -1;
    public int targetIndex = -1;
}

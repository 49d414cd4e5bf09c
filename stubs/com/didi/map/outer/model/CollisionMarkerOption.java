// Stand-in for the map engine's collision marker options (com.didi.map.outer.model.CollisionMarkerOption, not
// served): a position and the icons the renderer may choose from so the marker covers neither the route nor others.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class CollisionMarkerOption {
    private final LatLng position;
    private final List<AnchorBitmapDescriptor> anchorBitmaps = new ArrayList<>();
    private int type;
    private boolean is3D;

    public CollisionMarkerOption(LatLng position) {
        this.position = position;
    }

    public CollisionMarkerOption setType(int type) {
        this.type = type;
        return this;
    }

    public CollisionMarkerOption is3D(boolean is3D) {
        this.is3D = is3D;
        return this;
    }

    public CollisionMarkerOption addAnchorBitmap(AnchorBitmapDescriptor bitmap) {
        anchorBitmaps.add(bitmap);
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public List<AnchorBitmapDescriptor> getAnchorBitmaps() {
        return anchorBitmaps;
    }
}

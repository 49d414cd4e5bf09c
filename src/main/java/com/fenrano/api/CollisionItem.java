package com.fenrano.api;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;

/**
 * An item of the map that takes part in label collision: its position, where it stands on
 * screen and the area it covers.
 */
public interface CollisionItem {

    void setPosition(LatLng position);

    LatLng getPosition();

    int[] getScreenPoints();

    LatLngBounds getGeoBound();
}

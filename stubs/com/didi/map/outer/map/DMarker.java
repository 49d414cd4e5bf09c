// Stand-in for the map engine's marker interface (the renderer's SDK is not in the tree).
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;

public interface DMarker {
    LatLng getPosition();
}

// Stand-in for the map engine's surface listener (com.didi.map.core.SurfaceChangeListener, not served): told when
// the map view's drawing surface changes size.
package com.didi.map.core;

public interface SurfaceChangeListener {
    void onSurfaceChange();
}

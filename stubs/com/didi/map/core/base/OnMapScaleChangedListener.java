// Stand-in for the map engine's scale-change listener (com.didi.map.core.base, not served).
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {

    enum ScaleChangedType {
        SCALE_LEVEL_CHANGED,
        SCALE_CHANGED
    }

    void onScaleChanged(ScaleChangedType type);
}

// Stand-in for the map engine's scale listener (com.didi.map.core.base.OnMapScaleChangedListener, not served):
// told when the map's scale changes.
package com.didi.map.core.base;

public interface OnMapScaleChangedListener {
    enum ScaleChangedType {
        SCALE_LEVEL_CHANGED, SCALE_CHANGED
    }

    void onScaleChanged(ScaleChangedType type);
}

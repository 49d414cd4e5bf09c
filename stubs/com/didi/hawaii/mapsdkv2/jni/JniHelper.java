// Stand-in for the map engine's native (SWIG) interface, not in the tree: where each z-index level's range of draw
// orders starts; the levels are laid out one after another, 1000 orders each.
package com.didi.hawaii.mapsdkv2.jni;

import com.fenrano.api.ZIndex;

public final class JniHelper {

    private static final int ORDERS_PER_LEVEL = 1000;

    private JniHelper() {
    }

    public static int getZIndexStart(ZIndex zIndex) {
        // LEVEL_3 is level 3, and compareZIndex gives the difference of two levels.
        return (zIndex.compareZIndex(ZIndex.LEVEL_3) + 3) * ORDERS_PER_LEVEL;
    }
}

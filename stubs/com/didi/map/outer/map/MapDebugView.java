// Stand-in for the map engine's on-screen debug panel (part of the renderer, not in the tree): the lines it would
// show go to the debug log.
package com.didi.map.outer.map;

import com.didi.hawaii.log.HWLog;

public final class MapDebugView {
    private MapDebugView() {
    }

    public static void showTTLTimeInfo(String text) {
        HWLog.d("MapDebugView", text);
    }

    public static void pushDebugText(String text) {
        HWLog.d("MapDebugView", text);
    }
}

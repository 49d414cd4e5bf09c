// Stand-in for the map engine's polyline helper (com.didi.util.PolylineUtils, not in the tree): turns the polyline
// type the guidance engine reports for the stretch ahead into the renderer's line type. The plain renderer draws
// every line alike, so a reported type is kept as it is and an unset (negative) one becomes the plain line 0.
package com.didi.util;

public final class PolylineUtils {
    private PolylineUtils() {
    }

    public static int getPolylineType(int engineType) {
        return Math.max(0, engineType);
    }
}

// Stand-in for the map engine's maths helper (the renderer's SDK is not in the tree): plain web
// mercator at the engine's level 20 (1024-pixel tiles, 2^30 pixels round the world) with y growing
// northward, and a plain blue-to-red heat colour.
package com.didi.map.common.utils;

import com.didi.map.core.point.DoublePoint;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

public final class MathBaseUtil {

    private static final double WORLD_SIZE_20 = 1024.0 * (1 << 20);

    private MathBaseUtil() {
    }

    public static DoublePoint geoToPixel20(GeoPoint geo) {
        double lat = Math.toRadians(geo.getLatitudeE6() / 1E6);
        double x = (geo.getLongitudeE6() / 1E6 + 180) / 360 * WORLD_SIZE_20;
        double yDown = (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * WORLD_SIZE_20;
        return new DoublePoint(x, WORLD_SIZE_20 - yDown);
    }

    /** Screen pixels (256-pixel tiles) per level-20 pixel at zoom z: 1 at zoom 22. */
    public static double getScaleFrom20(int z) {
        return Math.pow(2, z - 22);
    }

    /** A heat sum as ARGB: more weight is more opaque and redder; 1 and above is full red. */
    public static int colorForValue(float value) {
        float t = Math.max(0f, Math.min(1f, value));
        int a = Math.max(1, Math.round(255 * t));
        int r = Math.round(255 * t);
        int b = 255 - r;
        return (a << 24) | (r << 16) | b;
    }

    /** A point that is set and lies within the latitude and longitude ranges. */
    public static boolean isValidPosition(LatLng p) {
        return p != null && Math.abs(p.latitude) <= 90 && Math.abs(p.longitude) <= 180;
    }
}

/*
 * Angle helpers in degrees, used by the camera and marker animators: a flat bearing between two
 * LatLngs, a signed wrapped difference, and a 360-degree unwrap step.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class AngleUtils {
    public static final int DISTANCE_THRESHOLD = 50;
    public static final int ROTATION_STEP_FACTOR = 4;
    public static final int MAX_SCALE_DURATION = 1000 * 720 / 1000;
    public static final long MILLIS_PER_SECOND = 1000;

    /**
     * Treats latitude and longitude differences as flat y/x, so 0 means due north and 90 due east.
     * Results lie in -90..270, and identical points give 90 because atan2(0,0) is 0.
     */
    public static float bearing(LatLng start, LatLng end) {
        if (start == null || end == null) {
            return 0.0f;
        }
        double lat1 = start.latitude;
        double lat2 = end.latitude;
        double lon1 = start.longitude;
        double lon2 = end.longitude;
        double y = lat2 - lat1;
        double x = lon2 - lon1;
        return (float) (90 - Math.atan2(y, x) / Math.PI * 180);
    }

    /**
     * 计算两个角度之间的差
     *
     * @param from 起始角度
     * @param to   目标角度
     * @return 差值
     */
    public static float angleDelta(float from, float to) {
        // Wraps once into -180..180: from 350 to 10 gives 340, which becomes -20.
        float delta = from - to;
        if (delta < -180) {
            delta += 360;
        }
        if (delta > 180) {
            delta -= 360;
        }
        return delta;
    }

    /**
     * 修正角度溢出
     */
    public static float unwrapAngle(float angle, float previous) {
        // Returns the adjusted previous, not angle: angle 350 with previous 10 gives 370.
        if ((angle - previous) > 180) {
            previous += 360;
        }
        return previous;
    }

    /** The unsigned difference of two angles in degrees, 0 to 180. */
    public static float angleDistance(float from, float to) {
        return Math.abs(angleDelta(from, to));
    }
}

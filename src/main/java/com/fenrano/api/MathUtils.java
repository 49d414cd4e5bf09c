/*
 * Folds an angle in degrees into the -180 to 180 range.
 */
package com.fenrano.api;

public final class MathUtils {
    private MathUtils() {
    }

    /** The same angle in -180 to 180 degrees. */
    public static float normalizeAngle(float angle) {
        // Java's % keeps the sign: 540 gives 180 and stays; -550 gives -190, then 170.
        float a = angle % 360f;
        if (a > 180f) {
            a -= 360f;
        } else if (a < -180f) {
            a += 360f;
        }
        return a;
    }
}

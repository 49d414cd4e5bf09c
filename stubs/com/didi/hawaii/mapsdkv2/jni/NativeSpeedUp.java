// Stand-in for the map engine's native helpers (com.didi.hawaii.mapsdkv2.jni.NativeSpeedUp, a JNI class not in the
// tree): the same arithmetic in Java.
package com.didi.hawaii.mapsdkv2.jni;

public final class NativeSpeedUp {
    private NativeSpeedUp() {
    }

    /** The value at fraction (0 gives start, 1 gives end) of the way from start to end. */
    public static double doubleEvaluateNative(double start, double end, float fraction) {
        return start + (end - start) * fraction;
    }
}

/*
 * Defines fixed draw-order levels as shared instances, each wrapping an integer, and orders and
 * compares them by that integer. The constants are declared out of numeric order; for example,
 * LEVEL_3 sorts below LEVEL_24.
 */
package com.fenrano.api;

import com.didi.hawaii.mapsdkv2.jni.JniHelper;

/**
 * Draw-order level of an overlay. Levels compare by their numeric value.
 */
public final class ZIndex implements Comparable {

    public static final ZIndex LEVEL_24 = new ZIndex(24);

    public static final ZIndex LEVEL_29 = new ZIndex(29);

    public static final ZIndex LEVEL_28 = new ZIndex(28);

    public static final ZIndex LEVEL_3 = new ZIndex(3);

    public static final ZIndex LEVEL_6 = new ZIndex(6);

    public static final ZIndex LEVEL_8 = new ZIndex(8);

    public static final ZIndex LEVEL_9 = new ZIndex(9);

    static final ZIndex ZERO_LEVEL = new ZIndex(0);

    public static final ZIndex LEVEL_30 = new ZIndex(30);


    final int zIndex;

    private ZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * Casts without a check, so passing an object that is not a ZIndex throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return compareZIndex((ZIndex) o);
    }

    public static int getZIndexStart(ZIndex zIndex) {
        return JniHelper.getZIndexStart(zIndex);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ZIndex && ((ZIndex) o).zIndex == this.zIndex;
    }

    /**
     * Returns the difference of the raw values, so a negative result means this level is lower:
     * LEVEL_24 against LEVEL_30 gives 24 - 30 = -6.
     */
    public int compareZIndex(ZIndex other) {
        return this.zIndex - other.zIndex;
    }
}

// Stand-in for the map engine's native (SWIG) interface, not in the tree: the kind of a route's turn arrow.
package com.didi.hawaii.mapsdkv2.jni;

public final class DMapRouteArrowType {
    private final int value;

    private DMapRouteArrowType(int value) {
        this.value = value;
    }

    /** The arrow type for the native value. */
    public static DMapRouteArrowType swigToEnum(int value) {
        return new DMapRouteArrowType(value);
    }

    public int swigValue() {
        return value;
    }
}

// Stand-in for the map engine's native (SWIG) interface, not in the tree: which corners of the junction enlargement are
// rounded (bit flags: left/right, top/bottom).
package com.didi.hawaii.mapsdkv2.jni;

public final class DELCornerType {
    public static final int ELT = 1;
    public static final int ERT = 2;
    public static final int ELB = 4;
    public static final int ERB = 8;

    private DELCornerType() {
    }
}

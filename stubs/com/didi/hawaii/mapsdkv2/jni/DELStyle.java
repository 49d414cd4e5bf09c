// Stand-in for the map engine's native (SWIG) interface, not in the tree: styles of the junction enlargement.
package com.didi.hawaii.mapsdkv2.jni;

public final class DELStyle {
    public static final int DELStyle_Day = 0;
    public static final int DELStyle_Night = 1;

    private DELStyle() {
    }
}

// Stand-in for the map engine's native (SWIG) interface, not in the tree: a native array of overlay rects; cast()
// hands on its first rect, as the native array pointer does.
package com.didi.hawaii.mapsdkv2.jni;

public class MapOverlayRectArray {
    private final MapOverlayRect[] items;

    public MapOverlayRectArray(int size) {
        items = new MapOverlayRect[size];
    }

    public void setitem(int index, MapOverlayRect rect) {
        items[index] = rect;
    }

    public MapOverlayRect cast() {
        return items[0];
    }
}

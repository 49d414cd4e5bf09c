// Stand-in for the navigation engine's SWIG point array (com.didi.hawiinav.swig.RGGeoPoint_tArray, native, not
// served): the points behind a struct's pointer field.
package com.didi.hawiinav.swig;

public class RGGeoPoint_tArray {
    private final RGGeoPoint_t[] items;

    public RGGeoPoint_tArray(RGGeoPoint_t... items) {
        this.items = items;
    }

    /** The pointer to the first point, as a struct field holds it. */
    public RGGeoPoint_t cast() {
        items[0].array = this;
        return items[0];
    }

    /** The array a pointer heads; a point on its own is an array of one. */
    public static RGGeoPoint_tArray frompointer(RGGeoPoint_t p) {
        return p == null ? new RGGeoPoint_tArray() : p.array != null ? p.array : new RGGeoPoint_tArray(p);
    }

    public RGGeoPoint_t getitem(int index) {
        return items[index];
    }
}

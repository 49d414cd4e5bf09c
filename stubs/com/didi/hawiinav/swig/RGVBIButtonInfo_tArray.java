// Stand-in for the navigation engine's SWIG button array (com.didi.hawiinav.swig.RGVBIButtonInfo_tArray, native,
// not served): the buttons behind a mission's pointer field.
package com.didi.hawiinav.swig;

public class RGVBIButtonInfo_tArray {
    private final RGVBIButtonInfo_t[] items;

    public RGVBIButtonInfo_tArray(RGVBIButtonInfo_t... items) {
        this.items = items;
    }

    /** The pointer to the first button, as a struct field holds it. */
    public RGVBIButtonInfo_t cast() {
        items[0].array = this;
        return items[0];
    }

    /** The array a pointer heads; a button on its own is an array of one. */
    public static RGVBIButtonInfo_tArray frompointer(RGVBIButtonInfo_t p) {
        return p == null ? new RGVBIButtonInfo_tArray() : p.array != null ? p.array : new RGVBIButtonInfo_tArray(p);
    }

    public RGVBIButtonInfo_t getitem(int index) {
        return items[index];
    }
}

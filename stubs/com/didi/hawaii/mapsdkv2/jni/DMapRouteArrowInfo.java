// Stand-in for the map engine's native (SWIG) interface, not in the tree: the native route-arrow data (DMapRouteArrowInfo) that
// the overlay code hands to the renderer; the plain stand-in draws no routes, bubbles or arrows.
package com.didi.hawaii.mapsdkv2.jni;

public class DMapRouteArrowInfo {
    private int segIndex;
    private int offsetRatio;
    private int actionLength;
    private int maxActionLength;
    private int maxPreActionLength;
    private DMapRouteArrowType type;
    private int useNewLen;

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public void setOffsetRatio(int offsetRatio) {
        this.offsetRatio = offsetRatio;
    }

    public void setActionLength(int actionLength) {
        this.actionLength = actionLength;
    }

    public void setMaxActionLength(int maxActionLength) {
        this.maxActionLength = maxActionLength;
    }

    public void setMaxPreActionLength(int maxPreActionLength) {
        this.maxPreActionLength = maxPreActionLength;
    }

    public void setType(DMapRouteArrowType type) {
        this.type = type;
    }

    public void setUseNewLen(int useNewLen) {
        this.useNewLen = useNewLen;
    }
}

package com.fenrano.api;

/**
 * A node of the map's display tree: attached while mParent is set, told when it is added to and
 * removed from the canvas.
 */
public abstract class MarkerBase {

    MapContext mParent;

    String mID = "";

    void performAdd() {
        onAdded();
    }

    void performRemove() {
        onRemove();
    }

    /** A host that keeps its own children attaches them here: the node is then on the map and added to the canvas. */
    public void attach(MapContext parent) {
        mParent = parent;
        performAdd();
    }

    public void detach() {
        mParent = null;
        performRemove();
    }

    void onHostSizeChanged(int width, int height) {
    }

    public MapContext getParent() {
        return mParent;
    }

    protected void onAdded() {
    }

    protected void onRemove() {
    }
}

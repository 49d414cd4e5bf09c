// Stand-in for the map engine's collision marker (com.didi.map.outer.model.CollisionMarker, not served): a marker of
// a CollisionGroup; the stand-in renderer draws nothing and keeps its position and state.
package com.didi.map.outer.model;

public class CollisionMarker {
    /** Told when the marker is tapped. */
    public interface OnClickListener {
        void onClick(CollisionMarker marker);
    }

    private final CollisionMarkerOption option;
    private float zIndex;
    private OnClickListener onClickListener;
    private boolean removed;

    CollisionMarker(CollisionMarkerOption option) {
        this.option = option;
    }

    public LatLng getPosition() {
        return option.getPosition();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public void remove() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}

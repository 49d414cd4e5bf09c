// Stand-in for the map engine's collision group (com.didi.map.outer.model.CollisionGroup, not served): markers
// that the renderer places so that they avoid each other and the given route; the stand-in keeps them and the route.
package com.didi.map.outer.model;

import java.util.ArrayList;
import java.util.List;

public class CollisionGroup {
    private final CollisionGroupOption option;
    private final List<CollisionMarker> markers = new ArrayList<>();
    private final List<LatLng> route = new ArrayList<>();
    private boolean removed;

    public CollisionGroup(CollisionGroupOption option) {
        this.option = option;
    }

    public CollisionMarker addCollisionOverlay(CollisionMarkerOption markerOption) {
        CollisionMarker marker = new CollisionMarker(markerOption);
        markers.add(marker);
        return marker;
    }

    public void clearRoute4Collision() {
        route.clear();
    }

    public void addRoute4Collision(List<LatLng> points) {
        route.addAll(points);
    }

    /** The renderer would lay the markers out now; the stand-in draws nothing. */
    public void requestCollision() {
    }

    public void remove() {
        for (CollisionMarker marker : markers) {
            marker.remove();
        }
        markers.clear();
        removed = true;
    }
}

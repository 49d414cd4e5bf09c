package com.fenrano.api;

import java.util.List;

/**
 * A camera layer of the navigation view (speed cameras, speed-limit bubbles, watcher markers): the view hands it the
 * engine's cameras and the markers that the cameras must keep clear of, and passes on day/night, follow and visibility.
 */
public interface CameraLayerListener {
    /** Shows the cameras on the route. */
    void showCameras(List<NavigationCameraDescriptor> cameras);

    /** The engine's word for one camera: it has been passed, so the layer takes it off. */
    void updateCamera(NavigationCameraDescriptor camera);

    /** A marker of the view that camera markers must not cover. */
    void addMarker(MapMarker marker);

    void removeMarker(MapMarker marker);

    void setMarkersVisible(boolean visible);

    void setNightMode(boolean night);

    void setCameraFollow(boolean follow);

    /** The map has moved or been redrawn: overlaps are checked again. */
    void refresh();

    void clear();

    void onDestroy();
}

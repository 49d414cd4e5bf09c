package com.fenrano.api;

/**
 * What an overlay sees of the map it is added to: the canvas it draws through and the queue its
 * canvas tasks run on.
 */
public interface MapContext {

    MapApi getMapCanvas();

    boolean postTask(CanvasTask task);

    /** Puts the overlay on the map; false when it is on a map already. */
    boolean addChild(Overlay child);

    /** Takes the overlay off the map; false when it is not on this map. */
    boolean removeChild(Overlay child);
}

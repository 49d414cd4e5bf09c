package com.fenrano.api;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * What an overlay sees of the map it is added to: the canvas it draws through and the queue its
 * canvas tasks run on.
 */
public interface MapContext {

    MapApi getMapCanvas();

    boolean postTask(CanvasTask task);

    /** Runs the call on the canvas's queue; its result comes through the future. */
    <T> Future<T> submit(Callable<T> callable);

    /** Puts the overlay on the map; false when it is on a map already. */
    boolean addChild(Overlay child);

    /** Registers the overlay the canvas shows under the display id. */
    void setDisplayChild(int displayId, Overlay child);

    /** Takes the overlay off the map; false when it is not on this map. */
    boolean removeChild(Overlay child);
}

/*
 * Sits between the map and a DiMap.OnMapGestureListener that setListener can swap at any time.
 * Each of the seven basic gestures and onMapStable goes to whichever listener is set when the
 * event arrives. The finer gestures are not overridden here, so they keep the interface defaults
 * and return false.
 */
package com.fenrano.api;

import com.fenrano.api.maps.DiMap;

/**
 * Registered once with the map; hands each gesture to the DiMap listener set at that moment (none: not handled).
 */
public class MapGestureListenerWrap implements MapGestureListener {

    /**
     * Null until setListener is called, and again after setListener(null); while it is null,
     * gestures return false and onMapStable is dropped.
     */
    private DiMap.OnMapGestureListener listener;

    public void setListener(DiMap.OnMapGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onMapStable() {
        if (listener != null) listener.onMapStable();
    }

    @Override
    public boolean onDown(float x, float y) {
        // The && stops on a null listener, so the call returns false instead of throwing;
        // otherwise the listener's own answer is passed back.
        return listener != null && listener.onDown(x, y);
    }

    @Override
    public boolean onUp(float x, float y) {
        return listener != null && listener.onUp(x, y);
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return listener != null && listener.onSingleTap(x, y);
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return listener != null && listener.onDoubleTap(x, y);
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return listener != null && listener.onLongPress(x, y);
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        return listener != null && listener.onScroll(distanceX, distanceY);
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return listener != null && listener.onFling(velocityX, velocityY);
    }
}

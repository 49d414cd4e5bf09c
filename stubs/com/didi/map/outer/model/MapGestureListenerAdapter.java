// Stand-in for the map engine's gesture adapter (com.didi.map.outer.model.MapGestureListenerAdapter, not served):
// a map gesture listener that ignores every gesture, for listeners that want only some of them.
package com.didi.map.outer.model;

import com.fenrano.api.MapGestureListener;

public class MapGestureListenerAdapter implements MapGestureListener {
    @Override
    public void onMapStable() {
    }

    @Override
    public boolean onDown(float x, float y) {
        return false;
    }

    @Override
    public boolean onUp(float x, float y) {
        return false;
    }

    @Override
    public boolean onSingleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onDoubleTap(float x, float y) {
        return false;
    }

    @Override
    public boolean onLongPress(float x, float y) {
        return false;
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        return false;
    }
}

package com.fenrano.api;

/**
 * The gestures the map reports to a listener added with DidiMap.addMapGestureListener.
 */
public interface MapGestureListener {

    void onMapStable();

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onFling(float velocityX, float velocityY);
}

/*
 * Callbacks for the gestures a map reports, with screen points or movement amounts; each boolean
 * result tells whether the listener handled the gesture. The seven basic gestures must be
 * implemented. onMapStable and the eleven finer gestures (double-tap phases, moves, two-finger
 * actions) have defaults that do nothing or return false, so an implementer overrides only the
 * ones it uses.
 */
package com.fenrano.api;

/**
 * The gestures the map reports to a listener added with DidiMap.addMapGestureListener.
 */
public interface MapGestureListener {

    /**
     * The default ignores the event, so a listener that has no interest in the map settling needs
     * no code for it.
     */
    default void onMapStable() {
    }

    boolean onDown(float x, float y);

    boolean onUp(float x, float y);

    boolean onSingleTap(float x, float y);

    boolean onDoubleTap(float x, float y);

    boolean onLongPress(float x, float y);

    boolean onScroll(float distanceX, float distanceY);

    boolean onFling(float velocityX, float velocityY);

    // The finer gestures the base map reports; a listener takes those it needs.

    default boolean onDoubleTapUp(float x, float y) {
        // Each finer default returns false, which reports the gesture as not handled.
        return false;
    }

    default boolean onDoubleTapDown(float x, float y) {
        return false;
    }

    default boolean onDoubleTapMove(float distance, float duration) {
        return false;
    }

    default boolean onMove(float distance, float duration) {
        return false;
    }

    default boolean onTwoFingerDown() {
        return false;
    }

    default boolean onTwoFingerUp() {
        return false;
    }

    default boolean onTwoFingerSingleTap(float x, float y) {
        return false;
    }

    default boolean onTwoFingerMoveVertical(float scale) {
        return false;
    }

    default boolean onTwoFingerMoveHorizontal(float distance) {
        return false;
    }

    default boolean onTwoFingerMoveAgainst(android.graphics.PointF first, android.graphics.PointF second, double angle, double distance) {
        return false;
    }

    default boolean onTwoFingerRotate(android.graphics.PointF first, android.graphics.PointF second, float rotate) {
        return false;
    }
}

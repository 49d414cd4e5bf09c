/*
 * Declares the operations on the map's car locator and camera: bounds queries, following and
 * compass switches, position, angle and zoom, gesture switches, camera animations, and the scale
 * and visibility of the car marker. Only the contract lives here; the behaviour comes from
 * whichever implementation is handed in.
 */
package com.fenrano.api;

import android.graphics.Rect;
import android.graphics.RectF;

import com.didi.map.outer.model.CompassDescriptor;
import com.didi.map.outer.model.LatLng;

import java.util.List;

/** The engine's control of the map's car locator and camera, as MapControlWrapper forwards to it. */
public interface MapDelegate {
    Rect getBound();

    /**
     * The pixel bound is asked for at a given zoom level, so the same area yields different bounds
     * at different zooms.
     */
    RectF getPiexBound(float zoomLevel);

    Rect getScreenBound();

    boolean isFollowing();

    void setFollowing(boolean follow);

    boolean isCompassEnabled();

    void setCompassEnabled(boolean enabled);

    LatLng getPosition();

    /**
     * Sets position and zoom in one call, unlike setCenter and setZoomLevel.
     */
    void moveTo(LatLng latLng, float zoomLevel);

    void addGestureListener(CarMarkerBitmap carMarkerBitmap);

    void setCompass(CompassDescriptor compass);

    void removeGestureListener(CarMarkerBitmap carMarkerBitmap);

    void setZoomLevel(float zoomLevel);

    void setScrollEnabled(boolean isScroll);

    void setZoomEnabled(boolean isZoom);

    void setAnchor(float anchorTop, float anchorX, float anchorY);

    float getAngle();

    void setAngle(float degree);

    void setNaviMode(int naviMode);

    int getNaviMode();

    void setRotateEnabled(boolean isRotate);

    void setCenter(LatLng position);

    /**
     * The only animation call that returns a result; the others are void.
     */
    boolean animateCamera(boolean isAnimate, LatLng position, float zoomLevel, float degree, int interval, int duration,
                          boolean isMoveAnimate, long durationMove, long startTime);

    void animateTo(boolean isAnimate, LatLng position, float zoomLevel);

    void animateRotate(boolean isAnimate, LatLng position, float fAngleStart, float fAngleSweep, float animateDuration,
                       float zoomLevel);

    void animateRoute(boolean isAnimate, float start, float sweep, float angle, float xOffset, float yOffset,
                      List<LatLng> points, int mapPadding, int lineWidth, LatLng bound);

    void resetMap();

    /**
     * Sets the navi mode together with the nav bar flag, where setNaviMode sets the mode alone.
     */
    void setMode(boolean showNaviBar, int naviMode);

    void setPositionAndAngle(LatLng position, float angle);

    void setVisible(boolean visible);

    boolean isMarkerShown();

    boolean isIndicatorShown();

    /**
     * The car, compass and indicator each take their own scale.
     */
    void setScale(float carScale, float compassScale, float indicatorScale);

    void setBreathIcon(CarMarkerBitmap icon);

    void setTracking(boolean tracking);

    void setActive(boolean active);

    void showInfoWindowWithGravity(boolean show, int gravity);
}

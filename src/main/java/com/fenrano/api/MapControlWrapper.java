/*
 * Wraps a MapDelegate supplied at construction and forwards map camera, marker, gesture and
 * display calls to it, so callers can treat the map control as a RouteElement through getBound and
 * getPixel20Bound. Nearly every method is a direct pass-through with arguments and results
 * unchanged. The exceptions are the info window adapter, which is kept in this object only, and
 * animateRotate and animateRoute, which mirror their start and sweep angles before forwarding.
 */
package com.fenrano.api;

import android.graphics.Rect;
import android.graphics.RectF;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.CompassDescriptor;
import com.didi.map.outer.model.LatLng;

import java.util.List;

public final class MapControlWrapper implements RouteElement {
    public static final int NORMAL = 0;
    public static final int MODE_FOLLOW = 1;

    public static final int MODE_OVERVIEW = 2;

    /**
     * Set once in the constructor and never null-checked, so a null delegate fails with a
     * NullPointerException on the first forwarded call rather than at construction.
     */
    private final MapDelegate delegate;
    /**
     * Held only here and never handed to the delegate; it stays null until setInfoWindowAdapter is
     * called, and getInfoWindowAdapter returns whatever was last stored, including null.
     */
    private DidiMap.MultiPositionInfoWindowLocatorAdapter infoWindowAdapter;

    public MapControlWrapper(MapDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Rect getBound() {
        return delegate.getBound();
    }

    /**
     * @see #getPiexBound(float)
     */
    @Override
    public RectF getPixel20Bound(float zoomLevel) {
        // Returns the same result as getPiexBound for the same zoom level, so both entry points
        // stay consistent.
        return delegate.getPiexBound(zoomLevel);
    }

    public Rect getScreenBound() {
        return delegate.getScreenBound();
    }

    public boolean isFollowing() {
        return delegate.isFollowing();
    }

    public void setFollowing(boolean follow) {
        delegate.setFollowing(follow);
    }

    public boolean isCompassEnabled() {
        return delegate.isCompassEnabled();
    }

    public void setCompassEnabled(boolean enabled) {
        delegate.setCompassEnabled(enabled);
    }

    public LatLng getPosition() {
        return delegate.getPosition();
    }

    public void moveTo(LatLng latLng, float zoomLevel) {
        delegate.moveTo(latLng, zoomLevel);
    }

    public void addGestureListener(CarMarkerBitmap carMarkerBitmap) {
        delegate.addGestureListener(carMarkerBitmap);
    }

    public RectF getPiexBound(float fZoomLevel) {
        return delegate.getPiexBound(fZoomLevel);
    }

    public void setCompass(CompassDescriptor compass) {
        delegate.setCompass(compass);
    }

    public void removeGestureListener(CarMarkerBitmap carMarkerBitmap) {
        delegate.removeGestureListener(carMarkerBitmap);
    }

    public void setZoomLevel(float zoomLevel) {
        delegate.setZoomLevel(zoomLevel);
    }

    public void setScrollEnabled(boolean isScroll) {
        delegate.setScrollEnabled(isScroll);
    }

    public void setZoomEnabled(boolean isZoom) {
        delegate.setZoomEnabled(isZoom);
    }

    public void setAnchor(float anchorTop, float anchorX, float anchorY) {
        delegate.setAnchor(anchorTop, anchorX, anchorY);
    }

    public float getAngle() {
        return delegate.getAngle();
    }

    public void setAngle(float degree) {
        // The angle goes to the delegate as given, unlike the start and sweep angles in
        // animateRotate and animateRoute, which are mirrored.
        delegate.setAngle(degree);
    }

    public void setNaviMode(int naviMode) {
        delegate.setNaviMode(naviMode);
    }

    public int getNaviMode() {
        return delegate.getNaviMode();
    }

    public void setRotateEnabled(boolean isRotate) {
        delegate.setRotateEnabled(isRotate);
    }

    public void setCenter(LatLng position) {
        delegate.setCenter(position);
    }

    public boolean animateCamera(boolean isAnimate, LatLng position, float zoomLevel, float degree, int interval, int duration, boolean isMoveAnimate, long durationMove, long startTime) {
        // The delegate's boolean is returned unchanged; all nine arguments pass through in the
        // same order without conversion.
        return delegate.animateCamera(isAnimate, position, zoomLevel, degree, interval, duration, isMoveAnimate, durationMove, startTime);
    }

    public void animateTo(boolean isAnimate, LatLng position, float zoomLevel) {
        delegate.animateTo(isAnimate, position, zoomLevel);
    }

    public void animateRotate(boolean isAnimate, LatLng position, float fAngleStart, float fAngleSweep,
                              float animateDuration, float zoomLevel) {
        // Start and sweep are each replaced by 360 minus their value before forwarding; for
        // example a start of 90 and a sweep of 30 reach the delegate as 270 and 330. A sweep of 0
        // becomes 360. Position, duration and zoom level pass through untouched.
        delegate.animateRotate(isAnimate, position, 360 - fAngleStart, 360 - fAngleSweep,
                animateDuration, zoomLevel);
    }

    public void animateRoute(boolean isAnimate, float start, float sweep, float angle, float xOffset, float yOffset, List<LatLng> points,
                             int mapPadding, int lineWidth, LatLng bound) {
        // As in animateRotate, only start and sweep become 360 minus their value (start 45 becomes
        // 315). The separate angle, the offsets, the point list, the padding, the line width and
        // the bound are forwarded unchanged.
        delegate.animateRoute(isAnimate, 360 - start, 360 - sweep,
                angle, xOffset, yOffset, points, mapPadding, lineWidth, bound);
    }

    public void resetMap() {
        delegate.resetMap();
    }

    public void setInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter) {
        // Replaces any previously stored adapter. The map itself is not notified, so callers that
        // need the adapter must read it back through getInfoWindowAdapter.
        infoWindowAdapter = adapter;
    }

    public DidiMap.MultiPositionInfoWindowLocatorAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    public void setMode(boolean showNaviBar, int naviMode) {
        delegate.setMode(showNaviBar, naviMode);
    }

    public void setPositionAndAngle(LatLng position, float angle) {
        delegate.setPositionAndAngle(position, angle);
    }

    public void setVisible(boolean visible) {
        delegate.setVisible(visible);
    }

    public boolean isMarkerShown() {
        return delegate.isMarkerShown();
    }

    public boolean isIndicatorShown() {
        return delegate.isIndicatorShown();
    }

    public void setScale(float carScale, float compassScale, float indicatorScale) {
        delegate.setScale(carScale, compassScale, indicatorScale);
    }

    public void setBreathIcon(CarMarkerBitmap icon) {
        delegate.setBreathIcon(icon);
    }

    public void setTracking(boolean tracking) {
        delegate.setTracking(tracking);
    }

    public void setActive(boolean active) {
        delegate.setActive(active);
    }

    public void showInfoWindowWithGravity(boolean show, int gravity) {
        delegate.showInfoWindowWithGravity(show, gravity);
    }
}

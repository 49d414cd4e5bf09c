// Stand-in for the map engine's car locator (the native engine's location marker and follow camera, not in the
// tree): the car's own marker on the map plus the locator's state. Moving the car moves the marker and,
// while following, the camera; the camera calls apply at once (the stand-in has no animation frames).
package com.didi.map.outer.map;

import android.graphics.Rect;
import android.graphics.RectF;

import com.didi.map.outer.model.CompassDescriptor;
import com.didi.map.outer.model.LatLng;
import com.fenrano.api.CameraUpdateFactory;
import com.fenrano.api.CarMarkerBitmap;
import com.fenrano.api.DidiCameraPosition;
import com.fenrano.api.MapDelegate;
import com.fenrano.api.MapMarker;

import java.util.List;

final class CarLocator implements MapDelegate {
    private final DidiMapExt map;
    private boolean following = true;
    private boolean compassEnabled;
    private CompassDescriptor compass;
    private CarMarkerBitmap breathIcon;
    private int naviMode;
    private boolean tracking;
    private boolean active = true;
    private float carScale = 1f;
    private MapMarker carIcon;

    CarLocator(DidiMapExt map) {
        this.map = map;
    }

    /** The car's marker; the engine's location marker is the navigation view's destination mark (LocationMarkerController). */
    private MapMarker marker() {
        if (carIcon == null) {
            carIcon = map.addMarker(new com.fenrano.api.MapMarkerOptions().clickable(false));
        }
        return carIcon;
    }

    @Override
    public Rect getBound() {
        return marker().getScreenRect();
    }

    @Override
    public RectF getPiexBound(float zoomLevel) {
        return new RectF(getBound());
    }

    @Override
    public Rect getScreenBound() {
        return getBound();
    }

    @Override
    public boolean isFollowing() {
        return following;
    }

    @Override
    public void setFollowing(boolean follow) {
        following = follow;
    }

    @Override
    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    @Override
    public LatLng getPosition() {
        return marker().getPosition();
    }

    @Override
    public void moveTo(LatLng latLng, float angle) {
        marker().setPosition(latLng);
        marker().setRotateAngle(angle);
        if (following) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom));
        }
    }

    /** The car icon the locator draws. */
    @Override
    public void addGestureListener(CarMarkerBitmap carMarkerBitmap) {
        marker().setIcon(carMarkerBitmap);
    }

    @Override
    public void setCompass(CompassDescriptor compass) {
        this.compass = compass;
    }

    @Override
    public void removeGestureListener(CarMarkerBitmap carMarkerBitmap) {
        if (marker().getIcon() == carMarkerBitmap) {
            marker().setIcon(null);
        }
    }

    @Override
    public void setZoomLevel(float zoomLevel) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(null, zoomLevel));
    }

    @Override
    public void setScrollEnabled(boolean isScroll) {
        map.getUiSettings().setScrollGesturesEnabled(isScroll);
    }

    @Override
    public void setZoomEnabled(boolean isZoom) {
        map.getUiSettings().setZoomGesturesEnabled(isZoom);
    }

    @Override
    public void setAnchor(float anchorTop, float anchorX, float anchorY) {
        map.setMapScreenCenterProportion(anchorX, anchorY);
    }

    @Override
    public float getAngle() {
        return marker().getRotateAngle();
    }

    @Override
    public void setAngle(float degree) {
        marker().setRotateAngle(degree);
    }

    @Override
    public void setNaviMode(int naviMode) {
        this.naviMode = naviMode;
    }

    @Override
    public int getNaviMode() {
        return naviMode;
    }

    @Override
    public void setRotateEnabled(boolean isRotate) {
        map.getUiSettings().setRotateGesturesEnabled(isRotate);
    }

    @Override
    public void setCenter(LatLng position) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, map.getCameraPosition().zoom));
    }

    @Override
    public boolean animateCamera(boolean isAnimate, LatLng position, float zoomLevel, float degree, int interval, int duration,
                                 boolean isMoveAnimate, long durationMove, long startTime) {
        DidiCameraPosition old = map.getCameraPosition();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new DidiCameraPosition(position, zoomLevel, old.tilt, degree)));
        return true;
    }

    @Override
    public void animateTo(boolean isAnimate, LatLng position, float zoomLevel) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel));
    }

    @Override
    public void animateRotate(boolean isAnimate, LatLng position, float carAngle, float mapAngle, float zoomLevel,
                              float skew) {
        // The callers' angles come as 360 minus theirs (MapControlWrapper); the map takes its bearing back as given.
        marker().setPosition(position);
        marker().setRotateAngle(carAngle);
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new DidiCameraPosition(position, zoomLevel, skew, 360 - mapAngle)));
    }

    @Override
    public void animateRoute(boolean isAnimate, float start, float sweep, float angle, float xOffset, float yOffset,
                             List<LatLng> points, int mapPadding, int lineWidth, LatLng bound) {
        if (points != null && !points.isEmpty()) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(map.calculateZoomToSpanLevel(null, points, mapPadding,
                    mapPadding, mapPadding, mapPadding)));
        }
    }

    @Override
    public void resetMap() {
        following = true;
        naviMode = 0;
    }

    @Override
    public void setMode(boolean showNaviBar, int naviMode) {
        this.naviMode = naviMode;
    }

    /** Moves the car without moving the camera. */
    @Override
    public void setPositionAndAngle(LatLng position, float angle) {
        marker().setPosition(position);
        marker().setRotateAngle(angle);
    }

    @Override
    public void setVisible(boolean visible) {
        marker().setVisible(visible);
    }

    @Override
    public boolean isMarkerShown() {
        return marker().isVisible() && marker().getPosition() != null;
    }

    /** The compass around the car shows only with the car. */
    @Override
    public boolean isIndicatorShown() {
        return compassEnabled && isMarkerShown();
    }

    @Override
    public void setScale(float carScale, float compassScale, float indicatorScale) {
        this.carScale = carScale;
    }

    @Override
    public void setBreathIcon(CarMarkerBitmap icon) {
        breathIcon = icon;
    }

    @Override
    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public void showInfoWindowWithGravity(boolean show, int gravity) {
        if (show) {
            marker().showInfoWindow();
        } else {
            marker().hideInfoWindow();
        }
    }
}

package com.fenrano.api;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.MercatorPoint;

/**
 * Makes the engine's camera updates.
 */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final DidiCameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    /** The navigation camera; the stand-in has no follow animation, so it is the plain position. */
    public static CameraUpdate newCameraPositionForNavi(final DidiCameraPosition position) {
        return newCameraPosition(position);
    }

    /** The position's target lands at the given screen point (pixels) instead of the screen centre. */
    public static CameraUpdate newCameraPositionAtCenter(final DidiCameraPosition position, final float x, final float y) {
        return new CameraUpdate(map -> shifted(position, map.getWidth() / 2f - x, map.getHeight() / 2f - y));
    }

    /** The position's target lands at the given fractions of the map's width and height. */
    public static CameraUpdate newCameraPositionWithAnchor(final DidiCameraPosition position, final float anchorX,
                                                           final float anchorY) {
        return new CameraUpdate(map -> shifted(position, map.getWidth() * (0.5f - anchorX), map.getHeight() * (0.5f - anchorY)));
    }

    /** Moves the camera by pixels on screen. */
    public static CameraUpdate scrollBy(final float x, final float y) {
        return new CameraUpdate(map -> shifted(map.getCameraPosition(), x, y));
    }

    /** The camera whose centre is dx, dy screen pixels away from the position's target. */
    private static DidiCameraPosition shifted(DidiCameraPosition position, double dx, double dy) {
        double worldScale = Math.pow(2, position.zoom);
        MercatorPoint target = MercatorPoint.fromLatLng(position.target);
        LatLng center = MercatorPoint.toLatLng(new MercatorPoint(target.x + dx / worldScale, target.y + dy / worldScale));
        return new DidiCameraPosition(center, position.zoom, position.tilt, position.bearing);
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> {
            DidiCameraPosition old = map.getCameraPosition();
            // A null point changes the zoom only.
            return new DidiCameraPosition(latLng == null ? old.target : latLng, zoom, old.tilt, old.bearing);
        });
    }

    /**
     * Centres the bounds in the part of the map left free by the paddings (pixels) and picks the largest
     * zoom at which they fit there.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int left, final int right,
                                                   final int top, final int bottom) {
        return new CameraUpdate(map -> {
            DidiCameraPosition old = map.getCameraPosition();
            MercatorPoint sw = MercatorPoint.fromLatLng(bounds.southwest);
            MercatorPoint ne = MercatorPoint.fromLatLng(bounds.northeast);
            double freeWidth = Math.max(1, map.getWidth() - left - right);
            double freeHeight = Math.max(1, map.getHeight() - top - bottom);
            double spanX = Math.abs(ne.x - sw.x);
            double spanY = Math.abs(sw.y - ne.y);
            float zoom = map.getMaxZoomLevel();
            if (spanX > 0 || spanY > 0) {
                double scale = Math.min(spanX > 0 ? freeWidth / spanX : Double.MAX_VALUE,
                        spanY > 0 ? freeHeight / spanY : Double.MAX_VALUE);
                zoom = (float) (Math.log(scale) / Math.log(2));
                zoom = Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), zoom));
            }
            double worldScale = Math.pow(2, zoom);
            // The free area's centre sits this many pixels off the screen centre.
            double offsetX = left + freeWidth / 2 - map.getWidth() / 2.0;
            double offsetY = top + freeHeight / 2 - map.getHeight() / 2.0;
            MercatorPoint center = new MercatorPoint((sw.x + ne.x) / 2 - offsetX / worldScale,
                    (sw.y + ne.y) / 2 - offsetY / worldScale);
            return new DidiCameraPosition(MercatorPoint.toLatLng(center), zoom, old.tilt, old.bearing);
        });
    }
}

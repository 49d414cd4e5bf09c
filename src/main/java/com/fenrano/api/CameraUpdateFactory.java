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

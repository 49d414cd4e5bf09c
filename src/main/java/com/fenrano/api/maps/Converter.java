/*
 * Static conversions between this package's model types and the map engine's types. Nested values
 * are converted through the same methods, so a null corner or target inside a non-null value also
 * comes out null. convertToDidiMapOptions differs from the rest: a null argument gives the
 * engine's default options, not null.
 */
package com.fenrano.api.maps;

import com.didi.map.outer.map.DidiMap;
import com.fenrano.api.CameraUpdateFactory;
import com.fenrano.api.DidiCameraPosition;
import com.fenrano.api.PoiAnnotation;
import com.fenrano.api.maps.model.CameraPosition;
import com.fenrano.api.maps.model.CameraUpdate;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.maps.model.LatLngBounds;
import com.fenrano.api.maps.model.Poi;

/**
 * Converts between this package's model types and the engine's. A null value converts to null.
 */
public final class Converter {

    private Converter() {
    }

    public static com.didi.map.outer.model.LatLng convertToDidiLatLng(LatLng latLng) {
        return latLng == null ? null : new com.didi.map.outer.model.LatLng(latLng.latitude, latLng.longitude);
    }

    public static LatLng convertFromDidiLatLng(com.didi.map.outer.model.LatLng latLng) {
        return latLng == null ? null : new LatLng(latLng.latitude, latLng.longitude);
    }

    public static com.didi.map.outer.model.LatLngBounds convertToDidiLatLngBounds(LatLngBounds bounds) {
        return bounds == null ? null : new com.didi.map.outer.model.LatLngBounds(
                convertToDidiLatLng(bounds.southwest), convertToDidiLatLng(bounds.northeast));
    }

    public static CameraPosition convertFromDidiCameraPosition(DidiCameraPosition position) {
        // The engine's float zoom widens to double here without loss.
        return position == null ? null : new CameraPosition(convertFromDidiLatLng(position.target), position.zoom,
                position.tilt, position.bearing);
    }

    public static DidiCameraPosition convertToDidiCameraPosition(CameraPosition position) {
        // Zoom is narrowed from double to float, so any precision beyond float's is lost on the
        // way to the engine.
        return position == null ? null : new DidiCameraPosition(convertToDidiLatLng(position.target),
                (float) position.zoom, position.tilt, position.bearing);
    }

    public static com.fenrano.api.CameraUpdate convertToDidiCameraUpdate(CameraUpdate update) {
        if (update == null) {
            return null;
        }
        switch (update.getType()) {
            case LAT_LNG_BOUNDS_RECT:
                // The padding array is in left, right, top, bottom order, as
                // CameraUpdateFactory.newLatLngBoundsRect stores it, and it needs four entries.
                int[] p = update.getPadding();
                return CameraUpdateFactory.newLatLngBoundsRect(convertToDidiLatLngBounds(update.getBounds()),
                        p[0], p[1], p[2], p[3]);
            case LAT_LNG_ZOOM:
            // Any type other than LAT_LNG_BOUNDS_RECT takes this branch and becomes a
            // target-and-zoom update.
            default:
                return CameraUpdateFactory.newLatLngZoom(convertToDidiLatLng(update.getTarget()), update.getZoom());
        }
    }

    public static com.didi.map.outer.map.MapOptions convertToDidiMapOptions(MapOptions options) {
        com.didi.map.outer.map.MapOptions didiOptions = com.didi.map.outer.map.MapOptions.createDefaultOptions();
        if (options == null) {
            return didiOptions;
        }
        // Night, navi and traffic are always copied over. The camera is set only when the options
        // carry one, so a null camera keeps the default's.
        didiOptions.night(options.isNight()).navi(options.isNavi()).traffic(options.isTraffic());
        if (options.getCameraPosition() != null) {
            didiOptions.camera(convertToDidiCameraPosition(options.getCameraPosition()));
        }
        return didiOptions;
    }

    public static Poi convertFromDidiAnnotation(PoiAnnotation annotation) {
        return annotation == null ? null
                : new Poi(annotation.getName(), convertFromDidiLatLng(annotation.getPosition()), annotation.getPoiId());
    }

    /** The engine map a DiMap wraps. */
    public static DidiMap convertToDidiMap(DiMap diMap) {
        // Unlike the other conversions, this one has no null check: a null diMap throws
        // NullPointerException.
        return diMap.getMap();
    }
}

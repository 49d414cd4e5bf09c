package com.fenrano.api;

import android.graphics.Point;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MercatorPoint;

/**
 * Converts between LatLng and screen pixels for the map's camera at the time of the call: web mercator,
 * the camera target at the screen centre and 2^zoom pixels per world unit at zoom 0.
 */
public final class DidiProjection {

    private final DidiMap map;

    public DidiProjection(DidiMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        DidiCameraPosition camera = map.getCameraPosition();
        double scale = Math.pow(2, camera.zoom);
        MercatorPoint point = MercatorPoint.fromLatLng(latLng);
        MercatorPoint center = MercatorPoint.fromLatLng(camera.target);
        return new Point((int) Math.round((point.x - center.x) * scale + map.getWidth() / 2.0),
                (int) Math.round((point.y - center.y) * scale + map.getHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        DidiCameraPosition camera = map.getCameraPosition();
        double scale = Math.pow(2, camera.zoom);
        MercatorPoint center = MercatorPoint.fromLatLng(camera.target);
        return MercatorPoint.toLatLng(new MercatorPoint(center.x + (point.x - map.getWidth() / 2.0) / scale,
                center.y + (point.y - map.getHeight() / 2.0) / scale));
    }
}

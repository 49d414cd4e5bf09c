package com.fenrano.api;

import android.graphics.Point;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;

/** Great-circle distances on the WGS-84 equatorial radius. */
public final class GreatCircleUtils {
    private static final double EARTH_RADIUS_KM = 6378.137;

    GreatCircleUtils() {
    }

    /** Kilometres between two points given as latitude and longitude in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double la1 = Math.toRadians(lat1);
        double la2 = Math.toRadians(lat2);
        double dLat = la2 - la1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_KM * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Metres between two points. */
    public static double distance(LatLng start, LatLng end) {
        return distance(start.latitude, start.longitude, end.latitude, end.longitude) * 1000.0;
    }

    /** Metres between two points given as latitude and longitude in degrees. */
    public static double getCoordDistance(double lat1, double lng1, double lat2, double lng2) {
        return distance(lat1, lng1, lat2, lng2) * 1000.0;
    }

    /** Metres between two points. */
    public static float getLatLngDistance(LatLng start, LatLng end) {
        return (float) distance(start, end);
    }

    /** The Web Mercator point of a point given in millionths of a degree. */
    public static Point geoPointToPoint(GeoPoint gp) {
        return MercatorUtils.toPoint(new LatLng(gp.getLatitudeE6() / 1e6, gp.getLongitudeE6() / 1e6));
    }

    /** The point in millionths of a degree of a Web Mercator point. */
    public static GeoPoint pointToGeoPoint(int x, int y) {
        LatLng latLng = MercatorUtils.mercatorToLatLng(x, y);
        return new GeoPoint((int) Math.round(latLng.latitude * 1e6), (int) Math.round(latLng.longitude * 1e6));
    }

    public static Point toPoint(LatLng latLng) {
        return MercatorUtils.toPoint(latLng);
    }
}

// Stand-in for the map engine's mercator coordinate (the renderer's SDK is not in the tree): spherical web
// mercator in world pixels at zoom 0, where the world is 256 units wide and y grows southwards.
package com.didi.map.outer.model;

public final class MercatorPoint {

    public static final double WORLD_SIZE = 256.0;

    private static final double MAX_LATITUDE = 85.05112878;

    public final double x;

    public final double y;

    public MercatorPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public static MercatorPoint fromLatLng(LatLng latLng) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latLng.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double x = (latLng.longitude + 180.0) / 360.0 * WORLD_SIZE;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_SIZE;
        return new MercatorPoint(x, y);
    }

    public static LatLng toLatLng(MercatorPoint point) {
        double lng = point.x / WORLD_SIZE * 360.0 - 180.0;
        double n = Math.PI - 2 * Math.PI * point.y / WORLD_SIZE;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }
}

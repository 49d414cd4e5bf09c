package com.fenrano.api.maps.model;

/**
 * A latitude/longitude rectangle given by its south-west and north-east corners.
 */
public final class LatLngBounds {

    public final LatLng southwest;

    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public boolean contains(LatLng point) {
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    /** The smallest bounds that hold these and the point. */
    public LatLngBounds including(LatLng point) {
        return new LatLngBounds(
                new LatLng(Math.min(southwest.latitude, point.latitude), Math.min(southwest.longitude, point.longitude)),
                new LatLng(Math.max(northeast.latitude, point.latitude), Math.max(northeast.longitude, point.longitude)));
    }

    /** The smallest bounds that hold all the points (at least one). */
    public static LatLngBounds of(Iterable<LatLng> points) {
        LatLngBounds bounds = null;
        for (LatLng point : points) {
            bounds = bounds == null ? new LatLngBounds(point, point) : bounds.including(point);
        }
        if (bounds == null) {
            throw new IllegalArgumentException("no points");
        }
        return bounds;
    }
}

package com.fenrano.api.maps;

import android.graphics.Point;

import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.DidiProjection;

/**
 * Converts LatLng between this package's model and the inner type on the way in and out. Screen
 * points are passed through unchanged.
 */
public final class Projection {

    private final DidiProjection projection;

    Projection(DidiProjection projection) {
        this.projection = projection;
    }

    /**
     * Returns a geographic location that corresponds to a screen location. The screen location is
     * specified in screen pixels relative to the top left of the map.
     *
     * @param screenLocation A Point on the screen that needs to be converted to a geographic location
     * @return The GeoCoordinates corresponding to the screenLocation on the map view.
     */
    public LatLng fromScreenLocation(Point screenLocation){
        // The point goes to the inner projection as given, and only the result is converted.
        return Converter.convertFromDidiLatLng(projection.fromScreenLocation(screenLocation));
    }
    /**
     * Returns a screen location that corresponds to a geographic location.
     *
     * @param coord A GeoCoordinates that needs to be converted to a Point corresponding to a point on the screen
     * @return The Point corresponding to location on the screen.
     */
    public Point toScreenLocation(LatLng coord){
        // The coordinate is converted before projection, and the returned Point is passed back
        // unchanged.
        return projection.toScreenLocation(Converter.convertToDidiLatLng(coord));
    }
}

/*
 * Builds engine objects from this package's option objects on the DidiMap behind a DiMap, and
 * wraps each result in this package's Marker, Polyline, Polygon, Circle or HeatOverlay. Markers go
 * through MapMarkerOptions and DidiMap.addMarker. Every other overlay is built as a Shape of its
 * kind with points and style, then added by add. The Shape that addShape returns is the one that
 * gets wrapped, so later calls on the wrapper act on it.
 */
package com.fenrano.api.maps.model;

import android.content.Context;

import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.Shape;
import com.fenrano.api.BitmapDescriptorFactory2;
import com.fenrano.api.HeatMapOverlay;
import com.fenrano.api.MapMarkerOptions;
import com.fenrano.api.maps.Converter;
import com.fenrano.api.maps.DiMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts markers and overlays described by this package's options on the engine map behind a DiMap.
 */
public final class OverlayProxy {

    private OverlayProxy() {
    }

    public static Marker addMarker(DiMap diMap, Context context, MarkerOptions options) {
        MapMarkerOptions inner = new MapMarkerOptions(Converter.convertToDidiLatLng(options.position))
                .anchor(options.anchorU, options.anchorV)
                .zIndex(options.zIndex)
                .title(options.title)
                .rotation(options.rotation)
                .flat(options.flat);
        // Without an icon in the options, no icon call is made on the engine options.
        if (options.icon != null) {
            inner.icon(BitmapDescriptorFactory2.fromBitmap(options.icon.getBitmap()));
        }
        return new Marker(Converter.convertToDidiMap(diMap).addMarker(inner));
    }

    public static Polyline addPolyline(DiMap diMap, Context context, PolylineOptions options) {
        // PolylineOptions keeps the width as a double, so it is narrowed to float for the shape.
        Shape shape = shape(Shape.Kind.POLYLINE, options.points, options.zIndex)
                .setStrokeColor(options.color)
                .setWidth((float) options.width)
                .setType(options.type)
                .setDirectionArrow(options.directionArrow);
        return new Polyline(add(diMap, shape));
    }

    public static Polygon addPolygon(DiMap diMap, Context context, PolygonOptions options) {
        Shape shape = shape(Shape.Kind.POLYGON, options.points, options.zIndex)
                .setFillColor(options.fillColor)
                .setStrokeColor(options.strokeColor)
                .setWidth(options.strokeWidth);
        return new Polygon(add(diMap, shape));
    }

    public static Circle addCircle(DiMap diMap, Context context, CircleOptions options) {
        // A circle is a single point, its centre, with weight 1, plus the radius in metres.
        Shape shape = new Shape(Shape.Kind.CIRCLE)
                .addPoint(Converter.convertToDidiLatLng(options.center), 1)
                .setRadius(options.radius)
                .setFillColor(options.fillColor)
                .setStrokeColor(options.strokeColor)
                .setWidth(options.strokeWidth)
                .setZIndex(options.zIndex);
        return new Circle(add(diMap, shape));
    }

    public static HeatOverlay addHeatOverlay(DiMap diMap, Context context, HeatOverlayOptions options) {
        // Each heat node is added twice, as a weighted point of the shape and as a WeightedLatLng
        // for the HeatMapOverlay, and both get the same pixel radius.
        Shape shape = new Shape(Shape.Kind.HEAT).setRadius(options.radius);
        List<HeatMapOverlay.WeightedLatLng> points = new ArrayList<>();
        for (HeatDataNode node : options.nodes) {
            com.didi.map.outer.model.LatLng point = Converter.convertToDidiLatLng(node.getPoint());
            shape.addPoint(point, node.getValue());
            points.add(new HeatMapOverlay.WeightedLatLng(point, node.getValue()));
        }
        // The heat maths draws the overlay's tiles on the map canvas.
        HeatMapOverlay.HeatMapOptions heatOptions = new HeatMapOverlay.HeatMapOptions();
        heatOptions.setRadius(options.radius);
        heatOptions.setPoints(points);
        DidiMap map = Converter.convertToDidiMap(diMap);
        HeatMapOverlay heatMap = new HeatMapOverlay(map, heatOptions);
        // The child is attached to the map before the shape is added; HeatOverlay.remove later
        // detaches this same child through its parent.
        map.addChild(heatMap);
        return new HeatOverlay(add(diMap, shape), heatMap);
    }

    /**
     * Shared by polylines and polygons; the caller chains its own style setters onto the returned
     * shape.
     */
    private static Shape shape(Shape.Kind kind, Iterable<LatLng> points, float zIndex) {
        Shape shape = new Shape(kind).setZIndex(zIndex);
        for (LatLng point : points) {
            // Every line or polygon point gets weight 1; only heat points carry their own weights.
            shape.addPoint(Converter.convertToDidiLatLng(point), 1);
        }
        return shape;
    }

    private static Shape add(DiMap diMap, Shape shape) {
        DidiMap map = Converter.convertToDidiMap(diMap);
        return map.addShape(shape);
    }
}

package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

/**
 * A route line on the map: a Route overlay on the map's canvas, drawn in the options' colour.
 */
public class RouteLine {
    private final MapContext map;
    private final Route route;
    private final MapTexture texture;
    private boolean visible = true;

    public RouteLine(MapContext map, RoutePolylineOptions options) {
        this.map = map;
        texture = MapTexture.createColorTexture(options.getColor());
        Route.RouteOptions routeOptions = new Route.RouteOptions();
        LatLng[] points = options.getPoints().toArray(new LatLng[0]);
        routeOptions.setPoints(points);
        routeOptions.setWidth(options.getWidth());
        routeOptions.setZIndex(options.getZIndex());
        routeOptions.setStyle(oneColour(points), new int[]{0}, texture);
        route = new Route(map, routeOptions);
        map.addChild(route);
    }

    private static int[] oneColour(LatLng[] points) {
        return new int[]{0, Math.max(0, points.length - 1)};
    }

    /** Moves the line onto the points, in its colour. */
    public void setPoints(List<LatLng> points) {
        LatLng[] array = points.toArray(new LatLng[0]);
        route.updatePointsAndTexture(array, oneColour(array), new int[]{0}, texture);
    }

    public List<LatLng> getPoints() {
        return java.util.Arrays.asList(route.getPoints());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        route.setVisibleFlag(visible);
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        map.removeChild(route);
    }
}

// Stand-in for the map engine's drawing canvas behind MapApi (the renderer's native engine is not in the
// tree). It keeps the bitmap overlays registered with it, by display id, and hands out their tiles, and the
// circles added to it with their colours and border width, and the routes with their points and colour segments, and the markers with their position and icon; every other canvas call is accepted and does
// nothing (returns 0, false or null), as nothing real is drawn.
package com.didi.map.outer.map;

import android.graphics.Bitmap;

import com.didi.map.outer.model.LatLng;
import com.fenrano.api.MapApi;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MapCanvas {

    private final Map<Integer, MapApi.BitmapProvider> overlays = new LinkedHashMap<>();
    private final Map<Integer, Circle> circles = new LinkedHashMap<>();
    private final Map<Integer, Route> routes = new LinkedHashMap<>();
    private final Map<Integer, Marker> markers = new LinkedHashMap<>();
    private int nextId;

    public MapApi getApi() {
        return api;
    }

    /** A marker as the canvas holds it. */
    public static final class Marker {
        public LatLng position;
        public String icon;
        public float rotation;

        Marker(LatLng position, String icon) {
            this.position = position;
            this.icon = icon;
        }
    }

    /** A route line as the canvas holds it: its points, the colour of each segment and its texture. */
    public static final class Route {
        public LatLng[] points;
        public int[] colors;
        public int[] colorIndexes;
        public String texture;

        void set(LatLng[] points, int[] colors, int[] colorIndexes, String texture) {
            this.points = points;
            this.colors = colors;
            this.colorIndexes = colorIndexes;
            this.texture = texture;
        }
    }

    /** A circle as the canvas holds it. */
    public static final class Circle {
        public final LatLng center;
        public final float radius;
        public final int strokeColor;
        public final int fillColor;
        public float strokeWidth;

        Circle(LatLng center, float radius, int strokeColor, int fillColor) {
            this.center = center;
            this.radius = radius;
            this.strokeColor = strokeColor;
            this.fillColor = fillColor;
        }
    }

    final MapApi api = (MapApi) Proxy.newProxyInstance(MapApi.class.getClassLoader(), new Class<?>[]{MapApi.class},
            (proxy, method, args) -> {
                switch (method.getName()) {
                    case "addOverlay":
                    case "addBitmapOverlay":
                        return add((MapApi.BitmapProvider) args[0]);
                    case "addCircle":
                        return addCircle(new Circle((LatLng) args[0], (Float) args[1], (Integer) args[2], (Integer) args[3]));
                    case "addMarker":
                        return addMarker(new Marker(new LatLng((Double) args[0], (Double) args[1]), (String) args[2]));
                    case "setPosition":
                    case "setIcon":
                    case "setRotation":
                        updateMarker(method.getName(), (Integer) args[0], args[1]);
                        return null;
                    case "addRouteArrows":
                        return addRoute((LatLng[]) args[0], (int[]) args[1], (int[]) args[2], (String) args[3]);
                    case "updateRouteArrows":
                        updateRoute((Integer) args[0], (LatLng[]) args[1], (int[]) args[2], (int[]) args[3], (String) args[4]);
                        return null;
                    case "setStrokeWidth":
                        setStrokeWidth((Integer) args[0], (Float) args[1]);
                        return null;
                    case "removeRoute":
                    case "removeOverlay":
                        remove((Integer) args[0]);
                        return null;
                    default:
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) return false;
                        if (type == int.class) return 0;
                        if (type == long.class) return 0L;
                        if (type == float.class) return 0f;
                        if (type == double.class) return 0d;
                        return null;
                }
            });

    private synchronized int add(MapApi.BitmapProvider provider) {
        overlays.put(nextId, provider);
        return nextId++;
    }

    private synchronized void remove(int id) {
        overlays.remove(id);
        circles.remove(id);
        routes.remove(id);
        markers.remove(id);
    }

    private synchronized int addMarker(Marker marker) {
        markers.put(nextId, marker);
        return nextId++;
    }

    private synchronized void updateMarker(String call, int id, Object value) {
        Marker marker = markers.get(id);
        if (marker == null) {
            return;
        }
        if (call.equals("setPosition")) {
            marker.position = (LatLng) value;
        } else if (call.equals("setIcon")) {
            marker.icon = (String) value;
        } else {
            marker.rotation = (Float) value;
        }
    }

    /** The markers on the canvas, in the order they were added. */
    public synchronized List<Marker> getMarkers() {
        return new ArrayList<>(markers.values());
    }

    private synchronized int addRoute(LatLng[] points, int[] colors, int[] colorIndexes, String texture) {
        Route route = new Route();
        route.set(points, colors, colorIndexes, texture);
        routes.put(nextId, route);
        return nextId++;
    }

    private synchronized void updateRoute(int id, LatLng[] points, int[] colors, int[] colorIndexes, String texture) {
        Route route = routes.get(id);
        if (route != null) {
            route.set(points, colors, colorIndexes, texture);
        }
    }

    /** The routes on the canvas, in the order they were added. */
    public synchronized List<Route> getRoutes() {
        return new ArrayList<>(routes.values());
    }

    private synchronized int addCircle(Circle circle) {
        circles.put(nextId, circle);
        return nextId++;
    }

    private synchronized void setStrokeWidth(int id, float width) {
        Circle circle = circles.get(id);
        if (circle != null) {
            circle.strokeWidth = width;
        }
    }

    /** The circles on the canvas, in the order they were added. */
    public synchronized List<Circle> getCircles() {
        return new ArrayList<>(circles.values());
    }

    /** The tiles the bitmap overlays give for tile (x, y) at the zoom, in the order they were added. */
    public List<Bitmap> renderTile(int x, int y, int zoom) {
        List<MapApi.BitmapProvider> providers;
        synchronized (this) {
            providers = new ArrayList<>(overlays.values());
        }
        List<Bitmap> tiles = new ArrayList<>();
        for (MapApi.BitmapProvider provider : providers) {
            Bitmap tile = provider.provideBitmap(x, y, zoom);
            if (tile != null) {
                tiles.add(tile);
            }
        }
        return tiles;
    }
}

/*
 * Draws a single-colour polyline for a ShapeElement. Points, width and bellowRoute are copied from
 * the option, and onAdd flattens the points into a coordinate array for canvas.addPolyline. Each
 * setter stores its value and calls update.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** A line of one colour and width through its points on the canvas. */
public class PolylineElement extends ShapeElement {

    private LatLng[] points;
    private float width;
    private boolean bellowRoute;

    public PolylineElement(MapContext mapContext, PolylineOption option) {
        super(mapContext, option);
        points = option.points;
        width = option.width;
        bellowRoute = option.bellowRoute;
    }

    @Override
    protected int onAdd(MapApi canvas) {
        // Each point is flattened as longitude then latitude, so the points (lat 1, lng 2) and
        // (lat 3, lng 4) become [2, 1, 4, 3].
        double[] flat = new double[points.length * 2];
        for (int i = 0; i < points.length; i++) {
            flat[2 * i] = points[i].longitude;
            flat[2 * i + 1] = points[i].latitude;
        }
        // One-element colour and width arrays give the whole line a single colour and width. The
        // width is also passed on its own.
        return canvas.addPolyline(flat, new int[]{color}, new float[]{width}, width, 1f, zIndex, true);
    }

    public void setPoints(LatLng[] points) {
        this.points = points;
        update();
    }

    public void setBellowRoute(boolean bellowRoute) {
        this.bellowRoute = bellowRoute;
        update();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        update();
    }

    public static class PolylineOption extends ElementOption {
        private LatLng[] points;
        private float width;
        private boolean bellowRoute;
        private boolean forceLoad;

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public void setBellowRoute(boolean bellowRoute) {
            this.bellowRoute = bellowRoute;
        }

        public void setForceLoad(boolean forceLoad) {
            this.forceLoad = forceLoad;
        }
    }
}

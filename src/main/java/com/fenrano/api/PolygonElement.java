/*
 * Draws a filled polygon for a ShapeElement. The constructor copies points and bellowRoute from
 * its option, and onAdd passes them, with the inherited color and zIndex, to canvas.addPolygon.
 * Each setter stores its value and then calls update.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/** A filled area over its points on the canvas; below the route when bellowRoute is set. */
public class PolygonElement extends ShapeElement {

    private LatLng[] points;
    private boolean bellowRoute;

    public PolygonElement(MapContext mapContext, PolygonElementOption option) {
        super(mapContext, option);
        points = option.points;
        bellowRoute = option.bellowRoute;
    }

    @Override
    protected int onAdd(MapApi canvas) {
        // Whatever int addPolygon returns is returned from onAdd to ShapeElement.
        return canvas.addPolygon(points, 0, 0f, color, zIndex, false, true, bellowRoute);
    }

    public void setPoints(LatLng[] points) {
        this.points = points;
        update();
    }

    public void setBellowRoute(boolean bellowRoute) {
        this.bellowRoute = bellowRoute;
        update();
    }

    /**
     * Set the points before constructing the element. The constructor copies the array reference,
     * so later option setter calls do not reach an existing element.
     */
    public static class PolygonElementOption extends ElementOption {
        private LatLng[] points;
        private boolean bellowRoute;
        private boolean forceLoad;

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setBellowRoute(boolean bellowRoute) {
            this.bellowRoute = bellowRoute;
        }

        public void setForceLoad(boolean forceLoad) {
            this.forceLoad = forceLoad;
        }
    }
}

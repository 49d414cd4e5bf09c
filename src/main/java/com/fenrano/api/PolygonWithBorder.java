/*
 * Draws a filled polygon with a closed outline. The base constructor builds and adds the outline
 * polyline from the option points, then this constructor adds a PolygonElement filled with
 * options.color, stored in borderPolyline. setPoints updates both elements between
 * beginSetTransaction and commitSetTransaction, while color and below-route setters go to the fill
 * element or to both. Default options hold an empty points array, which makes the base constructor
 * throw ArrayIndexOutOfBoundsException, so points must be set before construction.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

import java.util.List;

@Annotations.NamedClass(name = "Polygon&Border")
public class PolygonWithBorder extends BasePolyline {

    /**
     * The list of coordinates making up this polygon.
     */
    private LatLng[] points;

    private final PolygonElement borderPolyline;

    public PolygonWithBorder(MapContext mapContext, PolygonOptions2 options) {
        // The outline comes from the base class with borderColor and borderWidth; the fill uses
        // color.
        super(mapContext, options, options.points, options.borderColor, options.borderWidth, options.bellowRoute, options.forceLoad);
        // Keeps the same array object the options hold; no copy is made.
        points = options.points;
        final PolygonElement.PolygonElementOption fillOptions = new PolygonElement.PolygonElementOption();
        fillOptions.setColor(options.color);
        fillOptions.setForceLoad(options.forceLoad);
        fillOptions.setPoints(options.points);
        fillOptions.setBellowRoute(options.bellowRoute);
        options.applyTo(fillOptions);

        borderPolyline = new PolygonElement(mapContext, fillOptions);
        addElement(borderPolyline);
    }

    public int getColor() {
        return borderPolyline.getColor();
    }

    public void setColor(int color) {
        borderPolyline.setColor(color);
    }

    @Override
    public void setBellowRoute(boolean bellowRoute) {
        this.setBorderBellowRoute(bellowRoute);
        borderPolyline.setBellowRoute(bellowRoute);
    }

    /**
     * The fill gets the open array, while super.setPoints gives the outline a closed copy one
     * point longer.
     */
    public void setPoints(List<LatLng> points) {
        final LatLng[] array = LatLngUtil.toArray(points);
        beginSetTransaction();
        borderPolyline.setPoints(array);
        super.setPoints(array);
        commitSetTransaction();
        // Stored only after commit, so getPoints returns the last array that was applied.
        this.points = array;
    }

    /**
     * Returns the stored array itself, so changes to it are seen by later callers but not by the
     * drawn elements.
     */
    public LatLng[] getPoints() {
        return points;
    }

    public static class PolygonOptions2 extends BaseShape.ShapeOptions {

        private LatLng[] points;
        /**
         * Default is false.
         */
        private boolean forceLoad;
        private boolean bellowRoute;
        private int color;
        private float borderWidth;
        private int borderColor;

        public PolygonOptions2() {
            points = new LatLng[0];
        }

        public void setBellowRoute(boolean bellowRoute) {
            this.bellowRoute = bellowRoute;
        }

        public void setForceLoad(boolean forceLoad) {
            this.forceLoad = forceLoad;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setPoints(LatLng[] points) {
            this.points = points;
        }

        public void setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }
    }
}

/*
 * Draws a closed outline from a ring of points by copying them into an array one longer and
 * repeating the first point at the end, so the line returns to where it started. The outline is
 * one PolylineElement, built in the constructor and registered with the shape; every getter and
 * setter forwards to it. setPoints closes the new ring the same way before handing it over. An
 * empty points array makes points[0] throw ArrayIndexOutOfBoundsException, both when constructing
 * and in setPoints.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

abstract class BasePolyline extends BaseShape {

    private final PolylineElement polyline;

    protected BasePolyline(MapContext mapContext, BaseShape.ShapeOptions options, LatLng[] points, int borderColor, float borderWidth, boolean bellowRoute, boolean forceLoad) {
        super(mapContext, options);
        
        // 首尾相连,闭合轮廓线
        final LatLng[] closedPoints = new LatLng[points.length + 1];
        System.arraycopy(points, 0, closedPoints, 0, points.length);
        // For example, four corners A,B,C,D become A,B,C,D,A: five points, four drawn edges.
        closedPoints[points.length] = points[0];
        
        final PolylineElement.PolylineOption outlineOptions = new PolylineElement.PolylineOption();

        outlineOptions.setForceLoad(forceLoad);
        outlineOptions.setColor(borderColor);
        outlineOptions.setWidth(borderWidth);
        outlineOptions.setPoints(closedPoints);
        outlineOptions.setBellowRoute(bellowRoute);
        options.applyTo(outlineOptions);

        this.polyline = new PolylineElement(mapContext, outlineOptions);
        // Registers the outline with the shape; subclasses add their own elements after this one.
        addElement(polyline);
    }

    public void setPoints(LatLng[] points) {
        // Same closing step as the constructor, so the stored outline always has one more point
        // than the caller passed.
        final LatLng[] closedPoints = new LatLng[points.length + 1];
        System.arraycopy(points, 0, closedPoints, 0, points.length);
        closedPoints[points.length] = points[0];

        polyline.setPoints(closedPoints);
    }

    public void setBorderBellowRoute(boolean bellowRoute) {
        polyline.setBellowRoute(bellowRoute);
    }

    public int getBorderColor() {
        return polyline.getColor();
    }

    public void setBorderColor(int color) {
        polyline.setColor(color);
    }

    public float getWidth() {
        return polyline.getWidth();
    }

    public void setWidth(float width) {
        polyline.setWidth(width);
    }

}

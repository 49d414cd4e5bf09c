/*
 * Draws a circle as up to two CircleElements that share a center and radius: a fill element, which
 * is always created, and a border element, created only when the options are not fill-only. The
 * constructor reads everything from CircleOptions2; later changes arrive through the setters or
 * through onUpdateOption, which calls them. Setters for center and radius update both elements so
 * they stay aligned. In fill-only mode borderElement stays null, so border getters return 0 and
 * border setters do nothing.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * The annotation names the shape, and the two fields below name their elements "fill" and
 * "border".
 */
@Annotations.NamedClass(name = "Circle&Border")
public class CircleWithBorder extends BaseShape {
    @Annotations.ElementName(name = "fill")
    private final CircleElement fillElement;
    @Annotations.ElementName(name = "border")
    private final CircleElement borderElement;

    /**
     * Each element option gets its own color and type before options.applyTo, then radius, center
     * and fill-only are set after it.
     */
    public CircleWithBorder(MapContext mapContext, CircleOptions2 options) {
        super(mapContext, options);

        CircleElement.CircleElementOption fillElementOption = new CircleElement.CircleElementOption();
        fillElementOption.setColor(options.color);
        fillElementOption.setType(1);
        options.applyTo(fillElementOption);
        fillElementOption.setRadius(options.radius);
        fillElementOption.setCenter(options.center);
        fillElementOption.setFillOnly(options.fillOnly);
        fillElement = new CircleElement(mapContext, fillElementOption);

        // fillOnly is read once here; no later call creates or removes the border element.
        if (options.fillOnly) {
            borderElement = null;
            addElement(fillElement);
        } else {
            CircleElement.CircleElementOption
                borderOutlineCircleOptions = new CircleElement.CircleElementOption();
            borderOutlineCircleOptions.setType(2);
            borderOutlineCircleOptions.setColor(options.borderColor);
            options.applyTo(borderOutlineCircleOptions);
            borderOutlineCircleOptions.setRadius(options.radius);
            borderOutlineCircleOptions.setCenter(options.center);
            borderOutlineCircleOptions.setWidth(options.borderWidth);
            fillElementOption.setFillOnly(options.fillOnly);
            borderElement =
                new CircleElement(mapContext, borderOutlineCircleOptions);
            // Both elements are added in one call, fill first.
            addElement(fillElement, borderElement);
        }
    }

    public void setFillColor(int color) {
        fillElement.setColor(color);
    }

    public int getFillColor() {
        return fillElement.getColor();
    }

    /**
     * Center and radius are set on both elements so the border ring keeps tracking the filled
     * disc.
     */
    public void setCenter(LatLng center) {
        fillElement.setCenter(center);
        if (borderElement != null) {
            borderElement.setCenter(center);
        }
    }

    /**
     * Center and radius are read from the fill element alone, because it exists in both modes.
     */
    public LatLng getCenter() {
        return fillElement.getCenter();
    }

    public float getRadius() {
        return fillElement.getRadius();
    }

    public void setRadius(float radius) {
        fillElement.setRadius(radius);
        if (borderElement != null) {
            borderElement.setRadius(radius);
        }
    }

    public int getBorderColor() {
        // A fill-only circle has no border element and reports color 0.
        return borderElement != null ? borderElement.getColor() : 0;
    }

    public void setBorderColor(int color) {
        if (borderElement != null) {
            borderElement.setColor(color);
        }
    }

    public float getBorderWidth() {
        return borderElement != null ? borderElement.getWidth() : 0;
    }

    public void setBorderWidth(float borderWidth) {
        if (borderElement != null) {
            borderElement.setWidth(borderWidth);
        }
    }

    /**
     * Runs the base update first, then reapplies every circle field through the setters. Border
     * values are dropped silently when the circle is fill-only, and fillOnly itself is not
     * reapplied.
     */
    @Override
    public void onUpdateOption(OverlayOptions overlayOptions) {
        super.onUpdateOption(overlayOptions);
        if (overlayOptions instanceof CircleOptions2) {
            CircleOptions2 cirOptions = (CircleOptions2) overlayOptions;
            this.setCenter(cirOptions.center);
            this.setRadius(cirOptions.radius);
            this.setFillColor(cirOptions.color);
            this.setBorderColor(cirOptions.borderColor);
            this.setBorderWidth(cirOptions.borderWidth);
        }
    }

    public static class CircleOptions2 extends BaseShape.ShapeOptions {

        private LatLng center;
        private float radius;
        private int color;
        private float borderWidth;
        private int borderColor;
        private boolean fillOnly;

        /**
         * center starts as a fresh LatLng(0, 0) because setCenter copies latitude and longitude
         * into this object. The options therefore never hold the caller's own LatLng, and a null
         * argument throws NullPointerException.
         */
        public CircleOptions2() {
            center = new LatLng(0.0, 0.0);
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public void setCenter(LatLng center) {
            this.center.latitude = center.latitude;
            this.center.longitude = center.longitude;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setBorderWidth(float borderWidth) {
            this.borderWidth = borderWidth;
        }

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        public void setFillOnly(boolean fillOnly) {
            this.fillOnly = fillOnly;
        }
    }
}

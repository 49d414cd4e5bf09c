/*
 * Groups a marker and an optional bordered circle as children of one shape, both built from a
 * shared Options object. Each setter writes the Options first and then forwards the change to
 * whichever child exists. The marker is always created in the constructor. The circle is created
 * only when circleEnabled is true and the radius is positive, and setRadius can create it later.
 */
package com.fenrano.api;

import com.didi.hawaii.mapsdkv2.core.overlay.GLMarker;
import com.didi.map.outer.model.LatLng;

public class MarkerCircleOverlay extends BaseShape {

    public static class Options extends OverlayOptions {
        private float radius;

        private int color;

        private float angle;

        private float borderWidth;

        private int borderStyle;

        private LatLng center = new LatLng(0,0);

        private MapTexture texture;

        public void setRadius(float radius){
            this.radius = radius;
        }

        /**
         * The coordinates are copied into the Options' own LatLng, so later changes to the
         * caller's object do not move the overlay; the default centre is (0,0).
         */
        public void setCenter(LatLng ll){
            this.center.latitude = ll.latitude;
            this.center.longitude = ll.longitude;
        }

        public void setColor(int color){
            this.color = color;
        }

        public void setBorderWidth(float width){
            this.borderWidth = width;
        }

        public void setBorderStyle(int style){
            this.borderStyle = style;
        }

        public void setAngle(float angle){
            this.angle = angle;
        }

        public void setTexture(MapTexture texture){
            this.texture = texture;
        }

        public void setCircleEnabled(boolean circleEnabled){
            this.circleEnabled = circleEnabled;
        }

        /**
         * Read only by createCircle, so changing it after construction takes effect only on a
         * later setRadius.
         */
        private boolean circleEnabled;

    }

    private MarkerCircleOverlay.Options options;

    private GLMarker marker;

    private CircleWithBorder circle;

    public MarkerCircleOverlay(final MapContext viewManager, final MarkerCircleOverlay.Options options) {
        super(viewManager, options);
        this.options = options;
        this.createMarker();
        this.createCircle();
    }

    public MarkerBase getMarker() {
        return this.marker;
    }

    public void setAngle(float angle){
        this.options.setAngle(angle);
        this.marker.setAngle(angle);
    }

    public void setAnchor(float u, float v){
        // Anchor changes are ignored for this overlay.
    }

    /**
     * Example: enabled with radius 0, no circle exists; setRadius(50) stores 50, createCircle
     * builds the circle at 50, and the following setRadius repeats that value. If a circle already
     * exists, createCircle returns early and only setRadius changes it.
     */
    public void setRadius(float radius){
        this.options.setRadius(radius);
        this.createCircle();
        if (this.circle != null){
            this.circle.setRadius(radius);
        }
    }

    public void setPosition(final LatLng position) {
        if (position == null) return;

        this.options.setCenter(position);

        // The marker and circle moves are bracketed by one begin/commit pair on the base shape.
        super.beginSetTransaction();
        if (this.marker != null){
            this.marker.setPosition(position);
        }
        if (this.circle != null){
            this.circle.setCenter(position);
        }
        super.commitSetTransaction();
    }

    /**
     * Sets the image displayed for this marker.
     */
    public void setTexture(MapTexture texture) {
        this.options.setTexture(texture);
        if (this.marker == null) {
            return;
        }
        // Rebuilds the full marker options from the current Options, so the centre and angle set
        // earlier are carried along with the new texture.
        this.marker.updateOption(this.buildMarkerOptions());
    }

    private void createMarker() {
        if (this.marker != null) {
            return;
        }

        this.marker = new GLMarker(mViewManager, this.buildMarkerOptions());
        // The marker is added as a child so the base shape manages it along with the circle.
        super.addChild(marker);
    }

    private GLMarker.b buildMarkerOptions() {
        GLMarker.b options = new GLMarker.b();
        // Longitude is passed before latitude here.
        options.i(this.options.center.longitude, this.options.center.latitude);
        options.setTexture(this.options.texture);
        options.setAngle(this.options.angle);
        options.aq(true);
        options.ar(true);
        // Places the marker one z-index above this overlay's own z-index.
        options.a(Integer.valueOf(this.options.getzIndex() + 1));
        return options;
    }

    private void createCircle() {
        if (!this.options.circleEnabled) return;
        if (this.circle != null) return;
        // A radius of zero or below means no circle is built.
        if (0 >= this.options.radius) return;
        CircleWithBorder.CircleOptions2 circleoptions = new CircleWithBorder.CircleOptions2();
        circleoptions.setColor(this.options.color);
        circleoptions.setRadius(this.options.radius);
        circleoptions.setCenter(this.options.center);
        circleoptions.setBorderWidth(this.options.borderWidth);
        circleoptions.setBorderColor(this.options.borderStyle);
        this.circle = new CircleWithBorder(mViewManager, circleoptions);
        super.addChild(circle);
    }
}

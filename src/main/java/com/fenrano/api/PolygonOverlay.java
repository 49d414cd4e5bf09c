/*
 * Polygon overlay that hands its points, stroke width, offset and fill and stroke colours to the
 * map canvas once it is added, and keeps the handle the canvas returns. The handle ties later
 * calls to that polygon: style changes are queued as canvas tasks, and removal deletes the polygon
 * by handle. Settings are copied from a PolygonOptions2 at construction.
 */
package com.fenrano.api;

import com.didi.map.outer.model.MercatorPoint;

public class PolygonOverlay extends Overlay {
    // 数据
    private MercatorPoint[] points;
    private int strokeWidth;
    private float offsetX;
    private float offsetY;
    private int fillColor;
    private int strokeColor;
    /**
     * Returned by addPolygon in onAdded; it stays 0 until then, so setStyle and onRemove use it
     * only after the overlay is added.
     */
    private int handle;

    public PolygonOverlay(MapContext mapContext, PolygonOptions2 options) {
        // The options' private fields are read directly, since PolygonOptions2 is nested here;
        // unset options stay zero or null.
        super(mapContext, options, ZIndex.LEVEL_28 , false);
        this.points = options.points;
        this.strokeWidth = options.strokeWidth;
        this.offsetX = options.offsetX;
        this.offsetY = options.offsetY;
        this.fillColor = options.fillColor;
        this.strokeColor = options.strokeColor;

    }

    public void setStyle(int fillColor, int strokeColor) {
        // Queues a canvas update only when a colour actually changes; equal values are ignored.
        if (fillColor != this.fillColor || strokeColor != this.strokeColor) {
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
            set(new CanvasTask() {
                @Override
                public void run() {
                    // Reads the fields when the task runs, so it sends the latest colours, not
                    // those captured when the task was queued.
                    mMapCanvas.setPolygonStyle(handle, PolygonOverlay.this.fillColor, PolygonOverlay.this.strokeColor);
                }
            });
        }
    }

    @Override
    protected void onSetAlpha(final float value) {

    }

    @Override
    protected void onAdded() {
        super.onAdded();
        handle = mMapCanvas.addPolygon(points, strokeWidth, offsetX, offsetY, fillColor, strokeColor);
        // The true z-index is computed in a later posted Runnable, using the layer and zIndex.
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                int trueZIndex = calculateTrueZIndex(mLayer, zIndex);
                setTrueZIndex(trueZIndex);
            }
        });
    }

    @Override
    protected void onRemove() {
        super.onRemove();
        mMapCanvas.removePolygon(handle);
    }

    @Override
    protected void onSetVisible(final boolean value) {

    }

    /**
     * Mutable builder; any setter left uncalled leaves its field at zero or null.
     */
    public static class PolygonOptions2 extends OverlayOptions {
        // 数据
        private MercatorPoint[] points;
        private int strokeWidth;
        private float offsetX;
        private float offsetY;
        private int fillColor;
        private int strokeColor;

        public void setPoints(MercatorPoint[] points) {
            this.points = points;
        }

        public void setStrokeWidth(int strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        public void setOffset(float offsetX, float offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public void setStyle(int fillColor, int strokeColor) {
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
        }
    }
}

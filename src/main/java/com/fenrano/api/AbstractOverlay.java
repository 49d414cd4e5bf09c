/*
 * Base for bitmap overlays: on add it registers itself with the map canvas as the bitmap provider
 * and keeps the returned display id. Alpha and visibility changes are ignored, and removal sets
 * the id to -2 before the canvas drops the overlay.
 */
package com.fenrano.api;

public abstract class AbstractOverlay extends Overlay implements MapApi.BitmapProvider {
    protected AbstractOverlay(MapContext context, AbstractOptions options) {
        super(context, options, ZIndex.LEVEL_8, true);
    }

    @Override
    protected void onAdded() {
        mDisplayId = mMapCanvas.addBitmapOverlay(this);
    }

    @Override
    protected void onSetAlpha(float alpha) {
    }

    @Override
    protected void onSetVisible(boolean visible) {
    }

    @Override
    protected void onRemove() {
        int displayId = mDisplayId;
        // -2 marks the overlay as removed
        mDisplayId = -2;
        mMapCanvas.removeOverlay(displayId);
    }

    public static class AbstractOptions extends OverlayOptions {
    }
}

/*
 * Places a view-backed overlay on the map canvas as a marker at its center, sized to the content
 * view, and keeps the canvas in step as the center, alpha and visibility change. setCenter updates
 * the center field at once but queues the canvas move as a CanvasTask through set, so getCenter
 * returns the new value before the canvas shows it. Subclasses bind and attach the native overlay
 * and supply the touchable content.
 */
package com.fenrano.api;

import android.widget.FrameLayout;

import com.didi.hawaii.mapsdkv2.jni.HWBSManager;
import com.didi.hawaii.mapsdkv2.jni.MapOverlay;
import com.didi.map.outer.model.LatLng;

/**
 * An overlay whose content is a view, standing on the map at its center: on the canvas it is a
 * marker at that position.
 */
public abstract class BaseOverlay extends Overlay {

    protected final FrameLayout mContent;
    private LatLng center;

    protected BaseOverlay(MapContext mapContext, OverlayOption option, FrameLayout content) {
        super(mapContext, option, ZIndex.LEVEL_24, false);
        mContent = content;
        center = option.center;
    }

    public abstract void bindOverlay(HWBSManager hwBsManager, MapOverlay mapOverlay);

    public abstract void attachOverlay(MapOverlay mapOverlay);

    public abstract void setTouchableContent(String content);

    public void setCenter(final LatLng center) {
        this.center = center;
        set(new CanvasTask() {
            @Override
            public void run() {
                mMapCanvas.setPosition(mDisplayId, center);
            }
        });
    }

    public LatLng getCenter() {
        return center;
    }

    /** The center's screen point. */
    public int[] getPixelPoints() {
        // Casting truncates toward zero, so a point at (10.7, 20.2) becomes (10, 20).
        float[] p = toScreenLocationSafe(center);
        return new int[]{(int) p[0], (int) p[1]};
    }

    @Override
    protected void onAdded() {
        // Anchors 0.5, 0.5 put the view's middle on the center. The size is read at this moment,
        // and a content view not yet laid out reports 0 for both.
        mDisplayId = mMapCanvas.addMarker(center.latitude, center.longitude, null, 0.5f, 0.5f, 0f, alpha, 1f,
                calculateTrueZIndex(mLayer, zIndex), mContent.getWidth(), mContent.getHeight(), 0f, false, true,
                false, false, false, false, 0, 0f, false, false, null, false);
    }

    @Override
    protected void onRemove() {
        mMapCanvas.removeOverlay(mDisplayId);
        mDisplayId = -2;
    }

    @Override
    protected void onSetAlpha(float alpha) {
        this.alpha = alpha;
        mMapCanvas.setAlphaValue(mDisplayId, alpha);
    }

    @Override
    protected void onSetVisible(boolean visible) {
        mContent.setVisibility(visible ? FrameLayout.VISIBLE : FrameLayout.INVISIBLE);
        mMapCanvas.setVisibleFlag(mDisplayId, visible);
    }
}

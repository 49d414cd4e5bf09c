package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;

/**
 * An overlay on the map canvas: placed on a draw-order level (mLayer) and, inside it, by its own
 * zIndex. mDisplayId is -1 until the canvas gives an id, -2 once removed.
 */
public abstract class Overlay extends MarkerBase {

    private static Handler mainHandler;

    protected final MapApi mMapCanvas;
    protected final ZIndex mLayer;
    protected final float zIndex;
    protected int mDisplayId = -1;
    int mBubbleId;
    final boolean mSingleInstance;

    protected Overlay(MapContext context, OverlayOptions options, ZIndex layer, boolean singleInstance) {
        mMapCanvas = context.getMapCanvas();
        mLayer = layer;
        zIndex = options.zIndex;
        mSingleInstance = singleInstance;
    }

    protected abstract void onSetAlpha(float alpha);

    protected abstract void onSetVisible(boolean visible);

    /** Queues a canvas task; an overlay that is not on a map has no canvas to run it on. */
    protected void set(CanvasTask task) {
        if (mParent != null) {
            mParent.postTask(task);
        }
    }

    protected static Handler getMainHandler() {
        synchronized (Overlay.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }

    /** The canvas order: the start of the level, then the overlay's own zIndex within it. */
    protected static int calculateTrueZIndex(ZIndex layer, float zIndex) {
        return ZIndex.getZIndexStart(layer) + (int) zIndex;
    }

    protected void setTrueZIndex(int trueZIndex) {
        if (mDisplayId >= 0) {
            mMapCanvas.setZIndex(mDisplayId, trueZIndex);
        }
    }

    public static class OverlayOptions {
        float zIndex;

        public void setZIndex(float zIndex) {
            this.zIndex = zIndex;
        }
    }
}

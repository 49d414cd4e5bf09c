package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;

import com.didi.map.outer.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * An overlay on the map canvas: placed on a draw-order level (mLayer) and, inside it, by its own
 * zIndex. mDisplayId is -1 until the canvas gives an id, -2 once removed.
 */
public abstract class Overlay extends MarkerBase implements AccessibleNode {

    private static Handler mainHandler;

    protected final MapApi mMapCanvas;
    protected final ZIndex mLayer;
    protected int zIndex;
    protected float alpha = 1f;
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

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        setTrueZIndex(calculateTrueZIndex(mLayer, zIndex));
    }

    /** Takes new options; the overlay applies the values its own options carry. */
    public void updateOption(OverlayOptions options) {
        onUpdateOption(options);
    }

    protected void onUpdateOption(OverlayOptions options) {
    }

    /** The screen point of a position, {0, 0} when the canvas has none. */
    protected float[] toScreenLocationSafe(LatLng latLng) {
        float[] point = mMapCanvas.toScreenPoint(latLng);
        return point != null ? point : new float[2];
    }

    /** The result of a canvas call, null when it failed or was interrupted. */
    protected static <T> T futureGet(Future<T> future) {
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }

    /** What the overlay tells of itself for inspection; null when nothing. */
    protected JSONObject onDumpInfo() throws JSONException {
        return null;
    }

    protected void setTrueZIndex(int trueZIndex) {
        if (mDisplayId >= 0) {
            mMapCanvas.setZIndex(mDisplayId, trueZIndex);
        }
    }

    /** What a screen reader sees of an overlay: by default it is not offered. */
    @Override
    public int getAccessNodeId() {
        return mDisplayId;
    }

    @Override
    public String getTouchableContent() {
        return null;
    }

    @Override
    public boolean isAccessibilityEnable() {
        return false;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public android.graphics.RectF getScreenBound() {
        return null;
    }

    @Override
    public void performHoverEventClick() {
    }

    public static class OverlayOptions {
        int zIndex;

        public void setZIndex(float zIndex) {
            this.zIndex = (int) zIndex;
        }

        public int getzIndex() {
            return zIndex;
        }
    }
}

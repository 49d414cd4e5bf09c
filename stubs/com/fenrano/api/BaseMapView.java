// Stand-in for the map renderer's base map (the engine draws it natively; not in the tree). It keeps the
// data each dynamic layer was last given and which layers failed, its canvas, session, lifecycle state,
// scale and the listeners registered with it; it reports itself created when added to its host, hands
// gestures on to its listeners, and draws nothing.
package com.fenrano.api;

import com.didi.hawaii.utils.HWSystem;
import com.didi.map.core.base.OnMapScaleChangedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaseMapView extends MarkerBase {

    /** Tells where the location marker is and where it points. */
    public interface LocatorListener {
        void onLocatorPositionChange(double longitude, double latitude);

        void onLocatorAngleChange(float angle);
    }

    public final String sessionKey = Integer.toHexString(System.identityHashCode(this));

    private final Map<String, byte[]> layerData = new HashMap<>();
    private final Set<String> failedLayers = new HashSet<>();
    private final List<OnCreateListener> createListeners = new ArrayList<>();
    private final List<MapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapScaleChangedListener> scaleListeners = new CopyOnWriteArrayList<>();
    private OnCreateListener createdCallback;
    private LocatorListener locatorListener;
    private MapCanvasImpl canvas;
    private MarkerBase session;
    private boolean created;
    private boolean resumed;
    private boolean started;
    private boolean destroyed;
    private double scale = 1.0;

    /**
     * Takes a layer's data (null when none could be asked for) and returns the server time in
     * seconds; the stand-in parses no data, so that is its own clock.
     */
    public synchronized long handleLayerData(String layerId, byte[] data) {
        layerData.put(layerId, data);
        failedLayers.remove(layerId);
        return HWSystem.currentTime() / 1000L;
    }

    public synchronized void handleLayerError(String layerId) {
        failedLayers.add(layerId);
    }

    public synchronized boolean hasLayerData(String layerId) {
        return layerData.containsKey(layerId);
    }

    public synchronized byte[] getLayerData(String layerId) {
        return layerData.get(layerId);
    }

    public synchronized boolean isLayerFailed(String layerId) {
        return failedLayers.contains(layerId);
    }

    public void attachCanvas(MapCanvasImpl canvas) {
        this.canvas = canvas;
    }

    public MapCanvasImpl getCanvas() {
        return canvas;
    }

    public void setMapSession(MarkerBase session) {
        this.session = session;
    }

    public MarkerBase getMapSession() {
        return session;
    }

    public void addOnCreateListener(OnCreateListener listener) {
        createListeners.add(listener);
        if (created) {
            listener.onCreate();
        }
    }

    public void setOnBaseMapCreatedCallback(OnCreateListener callback) {
        createdCallback = callback;
        if (created && callback != null) {
            callback.onCreate();
        }
    }

    @Override
    protected void onAdded() {
        created = true;
        for (OnCreateListener l : new ArrayList<>(createListeners)) {
            l.onCreate();
        }
        if (createdCallback != null) {
            createdCallback.onCreate();
        }
    }

    public void onResumeMap() {
        resumed = true;
    }

    public void onPauseMap() {
        resumed = false;
    }

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isStarted() {
        return started;
    }

    /** Destroys the map and then runs the callback, when there is one. */
    public void destroy(Runnable callback) {
        destroyed = true;
        if (callback != null) {
            callback.run();
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setLocatorListener(LocatorListener listener) {
        locatorListener = listener;
    }

    /** The engine moves the location marker. */
    public void moveLocator(double longitude, double latitude, float angle) {
        if (locatorListener != null) {
            locatorListener.onLocatorPositionChange(longitude, latitude);
            locatorListener.onLocatorAngleChange(angle);
        }
    }

    public void addGestureListener(MapGestureListener listener) {
        gestureListeners.add(listener);
    }

    List<MapGestureListener> getGestureListeners() {
        return gestureListeners;
    }

    public void addOnScaleChangedListener(OnMapScaleChangedListener listener) {
        scaleListeners.add(listener);
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
        for (OnMapScaleChangedListener l : scaleListeners) {
            l.onScaleChanged(OnMapScaleChangedListener.ScaleChangedType.SCALE_CHANGED);
        }
    }
}

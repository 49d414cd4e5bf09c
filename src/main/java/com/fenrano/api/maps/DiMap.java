package com.fenrano.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.didi.map.core.element.BaseClickBubbleParam;
import com.didi.map.core.element.MapExtendIcon;
import com.didi.map.core.element.VioParkContent;
import com.didi.map.outer.map.DMarker;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.fenrano.api.MapGestureListenerWrap;
import com.fenrano.api.BubbleManagerV2;
import com.fenrano.api.AccidentEvent;
import com.fenrano.api.DidiCameraPosition;
import com.fenrano.api.MapMarker;
import com.fenrano.api.PoiAnnotation;
import com.fenrano.api.maps.model.CameraPosition;
import com.fenrano.api.maps.model.CameraUpdate;
import com.fenrano.api.maps.model.Circle;
import com.fenrano.api.maps.model.CircleOptions;
import com.fenrano.api.maps.model.HeatOverlay;
import com.fenrano.api.maps.model.HeatOverlayOptions;
import com.fenrano.api.maps.model.Marker;
import com.fenrano.api.maps.model.MarkerAccessor;
import com.fenrano.api.maps.model.MarkerOptions;
import com.fenrano.api.maps.model.OverlayProxy;
import com.fenrano.api.maps.model.Poi;
import com.fenrano.api.maps.model.Polygon;
import com.fenrano.api.maps.model.PolygonOptions;
import com.fenrano.api.maps.model.Polyline;
import com.fenrano.api.maps.model.PolylineOptions;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Wraps a DidiMap and converts its types and callbacks to this package's model types. It also
 * keeps every added marker so that a later info window adapter change reaches markers that were
 * added before it.
 */
public final class DiMap {

    private final DidiMap map;

    private final Context context;
    private UiSettings uiSettings;

    private OnMarkerClickListener markerClickListener;

    private OnInfoWindowClickListener infoWindowClickListener;

    private InfoWindowAdapter singleMarkerInfoWindowAdapter = null;

    private MapGestureListenerWrap gestureListenerWrap;

    /**
     * 使用一个变量保存所有地图上的 InfoWindow，便于地图操作的时候动态更新
     */
    private final ConcurrentHashMap<MapMarker, Marker> infoWindowChangedListener = new ConcurrentHashMap<MapMarker, Marker>();
    
    /**
     * One instance is shared by all markers. When an inner marker is removed, this drops its
     * entry, so setInfoWindowAdapter never touches markers that have left the map.
     */
    private final DidiMap.OnMarkerRemovedListener markerRemovedListener = new DidiMap.OnMarkerRemovedListener() {
        @Override
        public void onMarkerRemoved(MapMarker mapMarker) {
            infoWindowChangedListener.remove(mapMarker);
        }
    };

    public interface MultiPositionInfoWindowLocatorAdapter{
        View getInfoContents();

        View[] getInfoWindow();

        View[] getOverturnInfoWindow();
    }

    /**
     * 获取地图版本
     * @return DMap版本号
     */
    public String getVersion(){
        // This is a fixed string and does not query the wrapped map.
        return "1.0.0";
    }

    DiMap(DidiMap map, Context context) {
        this.map = map;
        // Info windows start non-unique. Only setInfoWindowAdapter switches this to true, and
        // nothing here switches it back.
        map.setInfoWindowUnique(false);
        this.context = context;
    }

    /**
     * Returns the camera position at the time this method is called.
     *
     * @return camera position
     */
    public CameraPosition getCameraPosition() {
        return Converter.convertFromDidiCameraPosition(map.getCameraPosition());
    }

    public float getMaxZoomLevel() {
        return map.getMaxZoomLevel();
    }

    public float getMinZoomLevel() {
        return map.getMinZoomLevel();
    }

    /**
     * Repositions the camera according to the instructions defined in the
     * {@link CameraUpdate}.
     *
     * @param update The change that should be applied to the camera.
     */
    public void moveCamera(CameraUpdate update) {
        map.moveCamera(Converter.convertToDidiCameraUpdate(update));
    }

    /**
     * Animates the camera to a specified {@link CameraUpdate}.
     *
     * @param update the change that should be applied to the camera position
     */
    public void animateCamera(CameraUpdate update) {
        map.animateCamera(Converter.convertToDidiCameraUpdate(update));
    }

    /**
     * Asynchronously moves the camera according to the instructions defined in the
     * {@link CameraUpdate}. If a callback isn't required, use {@link #moveCamera}.
     *
     * @param update The change that should be applied to the camera.
     * @param callback A {@link CancelableCallback} to be notified when the animation
     * has finished or was cancelled.
     */
    public void animateCamera(CameraUpdate update, final DiMap.CancelableCallback callback) {
        // callback must not be null here. Unlike the overload that takes durationMs, it is called
        // without a check.
        map.animateCamera(Converter.convertToDidiCameraUpdate(update), new DidiMap.CancelableCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }

    /**
     * Asynchronously moves the camera according to the instructions defined in the
     * {@link CameraUpdate}. If a callback isn't required, use {@link #moveCamera}.
     *
     * @param update The change that should be applied to the camera.
     * @param durationMs The duration of the camera animation in milliseconds.
     * @param callback An optional {@link CancelableCallback} to be notified when the animation
     * has finished or was cancelled.
     */
    public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
        // A null callback is allowed. Finish and cancel events are then dropped.
        map.animateCamera(Converter.convertToDidiCameraUpdate(update), durationMs, new DidiMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (null != callback)
                    callback.onFinish();
            }

            @Override
            public void onCancel() {
                if (null != callback)
                    callback.onCancel();
            }
        });
    }

    /**
     * Immediately finishes the current animation, if one is in progress.
     */
    public void stopAnimation() {
        map.stopAnimation();
    }

    /**
     * Adds a polyline to the map according the {@link PolylineOptions} specified in <code>options</code>.
     *
     * @return a polyline instance created from DiMap.
     */
    public Polyline addPolyline(PolylineOptions options) {
        return OverlayProxy.addPolyline(this, context, options);
    }

    /**
     * Adds a polygon to the map according the {@link PolygonOptions} specified in <code>options</code>.
     *
     * @return a polygon instance created from DiMap.
     */
    public Polygon addPolygon(PolygonOptions options) {
        return OverlayProxy.addPolygon(this, context, options);
    }

    /**
     * Adds a circle to the map according the {@link CircleOptions} specified in <code>options</code>.
     *
     * @return a circle instance created from DiMap.
     */
    public Circle addCircle(CircleOptions options) {

        return OverlayProxy.addCircle(this, context, options);
    }

    /**
     * Adds a heat overlay to the map according the {@link HeatOverlayOptions} specified in <code>options</code>.
     *
     * @return a HeatOverlay instance created from DiMap.
     */
    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        return OverlayProxy.addHeatOverlay(this, context, options);
    }

    /**
     * Adds a marker to the map using the options set on <code>options</code>.
     *
     * <p>The returned {@link Marker} object can be used to modify the marker later - should you decide to
     * make changes to it.</p>
     *
     * @return a marker instance created from the <code>options</code>.
     */
    public Marker addMarker(MarkerOptions options) {
        // Each marker gets its own forwarding listeners. They read the listener fields at click
        // time, so changing those fields also affects markers added earlier.
        final Marker marker = OverlayProxy.addMarker(this, context, options);
        MapMarker mapMarker = MarkerAccessor.getInnerMarker(marker);
        mapMarker.setOnInfoWindowClickListener(new DidiMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(DMarker dMarker) {
                // The cast assumes the clicked DMarker is a MapMarker. Both info window callbacks
                // then go through one path.
                onMarkerInfoWindowClick((MapMarker) dMarker);
            }

            @Override
            public void onMarkerInfoWindowClick(MapMarker mapMarker) {
                if(infoWindowClickListener != null) {
                    // Reports the outer Marker captured when it was added, not the inner marker
                    // passed in.
                    infoWindowClickListener.onInfoWindowClick(marker);
                }
            }

            @Override
            public void onInfoWindowClickLocation(int x, int y, int m, int n) {
            }
        });

        mapMarker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(MapMarker dMarker) {
                if(markerClickListener != null) {
                    return markerClickListener.onMarkerClick(marker);
                }
                // With no listener set, the click is reported as unhandled.
                return false;
            }
        });

        // Covers markers added after setInfoWindowAdapter. Markers that already existed were
        // updated by that call's loop.
        if(null != singleMarkerInfoWindowAdapter) {
            marker.setInfoWindowAdapter(singleMarkerInfoWindowAdapter);
        }

        MapMarker innerMarker = MarkerAccessor.getInnerMarker(marker);
        // The removal listener keeps infoWindowChangedListener limited to markers that are still
        // on the map.
        innerMarker.setOnRemovedListener(markerRemovedListener);
        infoWindowChangedListener.put(innerMarker, marker);
        return marker;
    }

    /**
     * Removes everything from the map.
     */
    public void clear() {
        map.clear();
    }

    /**
     * Gets the user interface settings for the map.
     */
    public UiSettings getUiSettings() {
        // Created on first use and cached, so every later call returns the same instance.
        if (uiSettings == null) {
            uiSettings = new UiSettings(map.getUiSettings(), map);
        }

        return uiSettings;
    }

    /**
     * Retrieves the projection instance for this map, which can be used to convert screen
     * coordinates to latitude/longitude coordinates, or vice-versa.
     *
     * @return the {@link Projection} instance for this map
     */
    public Projection getProjection() {
        // Each call wraps whatever projection the map returns at that moment.
        return new Projection(map.getProjection());
    }

    /**
     * Sets the callback for when the camera position has changed.
     *
     * @param listener A callback to use for camera change events.
     */
    public void setOnCameraChangeListener(final OnCameraChangeListener listener) {
        // This replaces any earlier camera listener. A null listener is accepted, and camera
        // events are then ignored.
        map.setOnCameraChangeListener(new DidiMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(DidiCameraPosition cameraPosition) {
                if(null != listener)
                    listener.onChange(Converter.convertFromDidiCameraPosition(cameraPosition));
            }
        });
    }

    /**
     * Interface definition for a callback to be invoked when the map is clicked.
     */
    public interface OnMapClickListener {
        /**
         * Called when the map is clicked.
         * @param latLng is the location that has been clicked.
         */
        void onMapClick(com.fenrano.api.maps.model.LatLng latLng);
    }

    /**
     * Sets the callback for when a tap event has occurred on the map.
     *
     * @param listener A callback to use for MapClick events.
     */
    public void setOnMapClickListener(final OnMapClickListener listener) {
        // listener must not be null. It is called on every tap without a check.
        map.setOnMapClickListener(new DidiMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                listener.onMapClick(Converter.convertFromDidiLatLng(latLng));
            }
        });
    }

    /**
     * Interface definition for a callback to be invoked when the map is long-pressed.
     */
    public interface OnMapLongClickListener {
        /**
         * Called when the map is long-pressed.
         * @param latLng is the location that has been long-pressed.
         */
        void onMapLongClick(com.fenrano.api.maps.model.LatLng latLng);
    }

    /**
     * Interface definition for callback to be invoked when map is fully loaded
     */
    public interface OnMapLoadedCallback {
        /**
         * call back
         */
        void onMapLoaded();
    }

    /**
     * Sets the callback for when a long-press event has occurred on the map.
     *
     * @param listener A callback to use for MapLongClick events.
     */
    public void setOnMapLongClickListener(final OnMapLongClickListener listener) {
        // listener must not be null. It is called on every long press without a check.
        map.setOnMapLongClickListener(new DidiMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                listener.onMapLongClick(Converter.convertFromDidiLatLng(latLng));
            }
        });
    }

    /**
     * 设置地图加载完成回调
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        // callback must not be null. It is called without a check once the map has loaded.
        map.setOnMapLoadedCallback(new DidiMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
               callback.onMapLoaded();
            }
        });
    }
    /**
     * Takes a screenshot of the map's current view.
     */
    public void getScreenShot(Handler handler, Bitmap.Config config) {
        map.getScreenShot(handler, config);
    }

    /**
     * Interface definition for a callback to be invoked when the map gets some gestures.
     */
    public interface OnMapGestureListener {
        /**
         * called when map has a stable state
         */
        void onMapStable();

        /**
         * called when user has a down event
         */
        boolean onDown(float x, float y);

        /**
         * called when user has an up event
         */
        boolean onUp(float x, float y);

        /**
         * called when user has a singleTap event
         */
        boolean onSingleTap(float x, float y);

        /**
         * called when user has a doubleTap event
         */
        boolean onDoubleTap(float x, float y);

        /**
         * called when user has a long press event
         */
        boolean onLongPress(float x, float y);

        /**
         * called when user has a scroll event
         */
        boolean onScroll(float distanceX, float distanceY);

        /**
         * called when user has a fling event
         */
        boolean onFling(float velocityX, float velocityY);
    }

    public void setOnMapGestureListener(OnMapGestureListener listener) {

        // At most one wrapper is ever registered with the map. Later calls swap the listener
        // inside it instead of registering again, so gestures are not delivered twice.
        if (null == gestureListenerWrap) {
            gestureListenerWrap = new MapGestureListenerWrap();
            gestureListenerWrap.setListener(listener);
            map.addMapGestureListener(gestureListenerWrap);
        } else {
            gestureListenerWrap.setListener(listener);
        }
    }

    public void setCompassExtraPadding(int padding) {
        map.setCompassExtraPadding(padding);
    }

    public void setCompassExtraPadding(int paddingX, int paddingY) {
        map.setCompassExtraPadding(paddingX, paddingY);
    }

    /**
     *
     * @param paddingLPercent 左边 Padding 百分比
     * @param paddingBPercent 底部 Padding 百分比
     */
    public void setMapScreenCenterProportion(float paddingLPercent, float paddingBPercent) {
        map.setMapScreenCenterProportion(paddingLPercent, paddingBPercent);
    }

    public boolean isDestroyed() {
        return map.isDestroyed();
    }

    /**
     * 设置地图显示范围区域
     * @param padL 地图上下左右需要屏蔽的像素值
     */
    public void setMapPadding(int padL, int padT, int padR, int padB) {
        map.setMapPadding(padL, padT, padR, padB);
    }

    /**
     * 屏幕显示区域 上下左右padding
     */
    public Rect getMapPadding() {
        return map.getMapPadding();
    }

    /**
     * 设置交通线显示/隐藏
     */
    public void setTrafficEnabled(boolean status) {
        map.setTrafficEnabled(status);
    }

    /**
     * 设置深色地图模式
     */
    public void setModDark(boolean status) {
        map.setModDark(status);
    }

    public void setModNav(boolean status) {
        map.setModNav(status);
    }

    /**
     * 获得地图宽度
     */
    public int getWidth() {
        return map.getWidth();
    }

    /**
     * 获得地图高度
     */
    public int getHeight() {
        return map.getHeight();
    }

    /**
     * 获得地图中心X坐标
     */
    public float getScreenCenterX() {
        return map.getScreenCenterX();
    }

    public float getScreenCenterY(){
        return map.getScreenCenterY();
    }

    void onRestart(){
        map.onRestart();
    }

    void onResume(){
        map.onResume();
    }

    void onStart(){ map.onStart(); }

    void onStop(){ map.onStop(); }

    void onPause(){ map.onPause(); }

    void onDestroy(){ map.onDestroy(); }

    public void setOnPOIClickListener(OnPOIClickListener listener){
        // Each call installs a new bubble manager that replaces the previous one. Only POI clicks
        // are forwarded, and every other bubble event is dropped.
        map.setBubbleManager(new BubbleManagerV2() {
            @Override
            public void onBubbleClick(BaseClickBubbleParam baseClickBubbleParam) {

            }

            @Override
            public void onPoiClick(PoiAnnotation poiAnnotation) {
                // listener must not be null. It is called without a check.
                listener.onPOIClicked(Converter.convertFromDidiAnnotation(poiAnnotation));

            }

            @Override
            public void onExtendIconClick(MapExtendIcon mapExtendIcon) {

            }

            @Override
            public void onVioParkClick(VioParkContent vioParkContent) {

            }

            @Override
            public void onAccidentEventClick(AccidentEvent accidentEvent) {

            }

            @Override
            public void onEvent(String s) {

            }
        });
    }

    public interface OnPOIClickListener {
        void onPOIClicked(Poi poi);
    }

    public interface OnCameraChangeListener {
        void onChange(CameraPosition cameraPosition);
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline, com.fenrano.api.maps.model.LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnMarkerClickListener {
        /**
         * Called when the marker is clicked.
         *
         * @return true if the click action has been handled, in which case
         * further callbacks will not be executed; false if the click action has not been handled.
         */
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Interface definition for a callback to be invoked when an info window has been clicked.
     */
    public interface OnInfoWindowClickListener {
        /**
         * Called when the info window for a marker is clicked.
         */
        void onInfoWindowClick(Marker marker);
    }

    /**
     * A null value stops forwarding for all markers, because each marker's listener reads this
     * field on every click.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener infoWindowClickListener) {
        this.infoWindowClickListener = infoWindowClickListener;
    }

    /**
     * A null value makes every marker click report as unhandled.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener markerClickListener) {
        this.markerClickListener = markerClickListener;
    }

    DidiMap getMap(){
        return this.map;
    }

    /**
     * Sets a custom adapter for the info windows of all markers, including those added later.
     *
     * @param singleMarkerInfoWindowAdapter the adapter to set
     */
    public void setInfoWindowAdapter(final InfoWindowAdapter singleMarkerInfoWindowAdapter){
        // This flag is set before any marker is updated and stays true for the life of this DiMap,
        // even if a null adapter is passed later.
        map.setInfoWindowUnique(true);
        this.singleMarkerInfoWindowAdapter = singleMarkerInfoWindowAdapter;

        // A ConcurrentHashMap key iterator does not throw if markers are added or removed during
        // the loop. A key removed after next() can make get() return null, which is why null is
        // checked before use.
        for (Iterator<MapMarker> iterator = infoWindowChangedListener.keySet().iterator(); iterator.hasNext();) {
            MapMarker innerMarker = iterator.next();
            Marker marker = infoWindowChangedListener.get(innerMarker);
            if(null != marker) {
                // Each existing marker gets its own inner adapter built from the shared one.
                // Markers added later receive the adapter in addMarker instead.
                innerMarker.setInnerInfoWindowAdapter(marker.createInnerInfoWindowAdapter(singleMarkerInfoWindowAdapter));
            }
        }
    }
}

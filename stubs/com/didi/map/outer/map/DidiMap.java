// Stand-in for the map engine's map controller (the renderer's native engine is not in the tree). It keeps the
// camera, markers, shapes and listeners, answers projections with plain web mercator (DidiProjection), applies
// camera updates at once and reports them, hit-tests taps on markers (highest z-index first) and draws only a
// plain background.
package com.didi.map.outer.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.CollisionGroup;
import com.didi.map.outer.model.CollisionGroupOption;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.map.outer.model.Shape;
import com.fenrano.api.BubbleManagerV2;
import com.fenrano.api.CameraUpdate;
import com.fenrano.api.DidiCameraPosition;
import com.fenrano.api.CameraUpdateFactory;
import com.fenrano.api.DidiProjection;
import com.fenrano.api.DidiUiSettings;
import com.fenrano.api.CanvasTask;
import com.fenrano.api.MapApi;
import com.fenrano.api.MapContext;
import com.fenrano.api.MapGestureListener;
import com.fenrano.api.MapMarker;
import com.fenrano.api.MapMarkerOptions;
import com.fenrano.api.Overlay;
import com.fenrano.api.RouteLine;
import com.fenrano.api.RoutePolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class DidiMap implements MapContext {

    public interface OnCameraChangeListener {
        void onCameraChange(DidiCameraPosition cameraPosition);
    }

    /** A tap on a route line: the line and the tapped point. */
    public interface q {
        void a(RouteLine routeLine, LatLng latLng);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(MapMarker marker);
    }

    public interface OnMarkerRemovedListener {
        void onMarkerRemoved(MapMarker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(DMarker marker);

        void onMarkerInfoWindowClick(MapMarker marker);

        void onInfoWindowClickLocation(int x, int y, int width, int height);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(MapMarker marker);
    }

    /** The car marker's info-window adapter (obfuscated name, as Navigation.showCarMarkerInfoWindow takes it). */
    public interface d extends InfoWindowAdapter {
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** The navigation's info window adapter on the car locator: the SDK map's adapter. */
    public interface MultiPositionInfoWindowLocatorAdapter extends com.fenrano.api.maps.DiMap.MultiPositionInfoWindowLocatorAdapter {
    }

    /** A screen area that route overviews keep clear, anchored at one corner of the map view. */
    public static class ViewBounds {
        public static final int P_LEFT_TOP = 0;
        public static final int P_LEFT_BOTTOM = 1;
        public static final int P_RIGHT_BOTTOM = 2;

        public final Rect rect;
        public final int position;

        public ViewBounds(Rect rect, int position) {
            this.rect = rect;
            this.position = position;
        }
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;
    private static final int DAY_COLOR = Color.rgb(0xEE, 0xEC, 0xE4);
    private static final int NIGHT_COLOR = Color.rgb(0x22, 0x2A, 0x36);

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DidiUiSettings uiSettings = new DidiUiSettings();
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<Shape> shapes = new ArrayList<>();
    private final Map<MapMarker, View> infoWindows = new HashMap<>();
    private final List<MapGestureListener> gestureListeners = new ArrayList<>();
    private final Rect padding = new Rect();
    private final Rect vecEnlargeVisibleArea = new Rect();
    private final MapCanvas canvas = new MapCanvas();
    private final List<Overlay> overlays = new ArrayList<>();
    private final Map<Integer, Overlay> displayChildren = new HashMap<>();

    private DidiCameraPosition camera;
    private boolean night;
    private boolean navi;
    private boolean traffic;
    private boolean infoWindowUnique;
    private boolean zoomInTapCenter;
    private boolean destroyed;
    private float centerProportionLeft = 0.5f;
    private float centerProportionBottom = 0.5f;
    private int compassPaddingX;
    private int compassPaddingY;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private final List<RouteLine> routeLines = new ArrayList<>();
    private OnMapLongClickListener mapLongClickListener;
    private BubbleManagerV2 bubbleManager;
    private boolean routeNameVisible = true;
    private boolean trafficEventShown = true;
    private byte[] trafficEventData;
    private int mapScene;
    private int fpsMode;
    private final com.didi.map.alpha.maps.internal.LableMarkerManager_v3 lableMarkerManager =
            new com.didi.map.alpha.maps.internal.LableMarkerManager_v3();

    DidiMap(MapView view, MapOptions options) {
        this.view = view;
        camera = options.getCameraPosition();
        night = options.isNight();
        navi = options.isNavi();
        traffic = options.isTraffic();
        view.setBackgroundColor(night ? NIGHT_COLOR : DAY_COLOR);
    }

    // ---- camera ----

    public DidiCameraPosition getCameraPosition() {
        return camera;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void moveCamera(CameraUpdate update) {
        DidiCameraPosition next = update.resolve(this);
        float zoom = camera.zoom;
        camera = new DidiCameraPosition(next.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom)), next.tilt, next.bearing);
        invalidate();
        if (zoom != camera.zoom) {
            onScaleChanged();
        }
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    /** Turns the map to the bearing, in degrees, keeping target, zoom and tilt. */
    public void setRotateAngle(float bearing) {
        moveCamera(CameraUpdateFactory.newCameraPosition(
                new DidiCameraPosition(camera.target, camera.zoom, camera.tilt, bearing)));
    }

    /** The stand-in has no frames to animate: the camera lands at once and the callback finishes. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        callback.onFinish();
    }

    /** Called after a camera move that changed the zoom. */
    protected void onScaleChanged() {
    }

    public void stopAnimation() {
    }

    public DidiProjection getProjection() {
        return new DidiProjection(this);
    }

    public DidiUiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    /** The plain map has nothing left to load, so the callback follows on the main thread. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        handler.post(() -> {
            if (!destroyed) {
                callback.onMapLoaded();
            }
        });
    }

    public void setBubbleManager(BubbleManagerV2 bubbleManager) {
        this.bubbleManager = bubbleManager;
    }

    public void addMapGestureListener(MapGestureListener listener) {
        gestureListeners.add(listener);
    }

    public void removeMapGestureListener(MapGestureListener listener) {
        gestureListeners.remove(listener);
    }

    /** The screen pixel of a point given in 1e6 degrees. */
    public com.didi.map.core.point.DoublePoint toScreentLocation(com.didi.map.core.point.GeoPoint point) {
        Point p = getProjection().toScreenLocation(
                new LatLng(point.getLatitudeE6() / 1e6, point.getLongitudeE6() / 1e6));
        return new com.didi.map.core.point.DoublePoint(p.x, p.y);
    }

    public MapView getMapView() {
        return view;
    }

    // ---- markers and shapes ----

    public CollisionGroup addCollisionGroup(CollisionGroupOption option) {
        return new CollisionGroup(option);
    }

    public MapMarker addMarker(MapMarkerOptions options) {
        MapMarker marker = new MapMarker(this, options);
        markers.add(marker);
        invalidate();
        return marker;
    }

    public void removeMarker(MapMarker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        invalidate();
    }

    /** Markers in drawing order: by z-index, equal ones in the order they were added. */
    public List<MapMarker> getMarkers() {
        List<MapMarker> sorted = new ArrayList<>(markers);
        Collections.sort(sorted, Comparator.comparingDouble(MapMarker::getZIndex));
        return sorted;
    }

    /** A route line drawn on the map's canvas. */
    public RouteLine addPolyline(RoutePolylineOptions options) {
        RouteLine line = new RouteLine(this, options);
        routeLines.add(line);
        return line;
    }

    public Shape addShape(Shape shape) {
        shape.attach(this);
        shapes.add(shape);
        invalidate();
        return shape;
    }

    public com.fenrano.api.Polygon2 addPolygon(com.fenrano.api.PolygonOptions2 options) {
        Shape shape = new Shape(Shape.Kind.POLYGON).setFillColor(options.getFillColor()).setStrokeColor(options.getStrokeColor())
                .setWidth(options.getStrokeWidth()).setZIndex(options.getZIndex());
        for (LatLng point : options.getPoints()) {
            shape.addPoint(point, 0);
        }
        return new com.fenrano.api.Polygon2(addShape(shape));
    }

    public void removeShape(Shape shape) {
        shapes.remove(shape);
        invalidate();
    }

    /** Shapes in drawing order: by z-index, equal ones in the order they were added. */
    public List<Shape> getShapes() {
        List<Shape> sorted = new ArrayList<>(shapes);
        Collections.sort(sorted, Comparator.comparingDouble(Shape::getZIndex));
        return sorted;
    }

    // ---- overlays drawn through the canvas ----

    @Override
    public MapApi getMapCanvas() {
        return canvas.api;
    }

    public MapCanvas getCanvas() {
        return canvas;
    }

    /** Canvas tasks run at once: the stand-in has no render thread. */
    @Override
    public boolean postTask(CanvasTask task) {
        task.run();
        invalidate();
        return true;
    }

    /** Calls run at once too. */
    @Override
    public <T> Future<T> submit(Callable<T> callable) {
        FutureTask<T> task = new FutureTask<>(callable);
        task.run();
        return task;
    }

    @Override
    public boolean addChild(Overlay child) {
        if (child.getParent() != null) {
            return false;
        }
        overlays.add(child);
        child.attach(this);
        invalidate();
        return true;
    }

    @Override
    public void setDisplayChild(int displayId, Overlay child) {
        displayChildren.put(displayId, child);
    }

    /** The overlay registered under the canvas display id, null when none. */
    public Overlay getDisplayChild(int displayId) {
        return displayChildren.get(displayId);
    }

    @Override
    public boolean removeChild(Overlay child) {
        if (!overlays.remove(child)) {
            return false;
        }
        child.detach();
        invalidate();
        return true;
    }

    public void clear() {
        for (MapMarker marker : new ArrayList<>(markers)) {
            marker.remove();
        }
        for (Shape shape : new ArrayList<>(shapes)) {
            shape.remove();
        }
    }

    public void setInfoWindowUnique(boolean unique) {
        infoWindowUnique = unique;
    }

    public void showInfoWindow(final MapMarker marker) {
        if (!marker.isInfoWindowEnable() || marker.getInnerInfoWindowAdapter() == null || marker.getPosition() == null) {
            return;
        }
        if (infoWindowUnique) {
            for (MapMarker other : new ArrayList<>(infoWindows.keySet())) {
                hideInfoWindow(other);
            }
        }
        hideInfoWindow(marker);
        View window = marker.getInnerInfoWindowAdapter().getInfoWindow(marker);
        if (window == null) {
            return;
        }
        window.setOnClickListener(v -> {
            DidiMap.OnInfoWindowClickListener listener = marker.getOnInfoWindowClickListener();
            if (listener != null) {
                listener.onInfoWindowClick(marker);
            }
        });
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        infoWindows.put(marker, window);
        placeInfoWindow(marker, window);
    }

    public void hideInfoWindow(MapMarker marker) {
        View window = infoWindows.remove(marker);
        if (window != null) {
            view.removeView(window);
        }
    }

    public boolean isInfoWindowShown(MapMarker marker) {
        return infoWindows.containsKey(marker);
    }

    /** The window stands centred above the marker's icon. */
    private void placeInfoWindow(MapMarker marker, View window) {
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Rect icon = marker.getScreenRect();
        Point p = getProjection().toScreenLocation(marker.getPosition());
        window.setTranslationX(p.x - window.getMeasuredWidth() / 2f);
        window.setTranslationY((icon.isEmpty() ? p.y : icon.top) - window.getMeasuredHeight());
    }

    // ---- gestures ----

    void onDown(float x, float y) {
        for (MapGestureListener l : gestureListeners) l.onDown(x, y);
    }

    void onUp(float x, float y) {
        for (MapGestureListener l : gestureListeners) l.onUp(x, y);
        for (MapGestureListener l : gestureListeners) l.onMapStable();
    }

    /** A tap goes to the topmost visible, clickable marker under it, else to the map click listener. */
    public void onTap(float x, float y) {
        for (MapGestureListener l : gestureListeners) l.onSingleTap(x, y);
        List<MapMarker> ordered = getMarkers();
        for (int i = ordered.size() - 1; i >= 0; i--) {
            MapMarker marker = ordered.get(i);
            if (marker.isVisible() && marker.isClickable() && marker.getScreenRect().contains((int) x, (int) y)) {
                OnMarkerClickListener listener = marker.getOnClickListener();
                if (listener != null) {
                    listener.onMarkerClick(marker);
                }
                return;
            }
        }
        LatLng tapped = getProjection().fromScreenLocation(new Point((int) x, (int) y));
        for (int i = routeLines.size() - 1; i >= 0; i--) {
            RouteLine line = routeLines.get(i);
            if (line.getOnRouteClickListener() != null && line.isVisible() && line.isNear(getProjection(), x, y)) {
                line.getOnRouteClickListener().a(line, tapped);
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void onLongPress(float x, float y) {
        for (MapGestureListener l : gestureListeners) l.onLongPress(x, y);
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    /** A drag moves the map with the finger. */
    void onScroll(float distanceX, float distanceY) {
        for (MapGestureListener l : gestureListeners) l.onScroll(distanceX, distanceY);
        if (!uiSettings.isScrollGesturesEnabled() || !uiSettings.isAllGesturesEnabled()) {
            return;
        }
        LatLng target = getProjection().fromScreenLocation(new Point(
                Math.round(getWidth() / 2f + distanceX), Math.round(getHeight() / 2f + distanceY)));
        moveCamera(com.fenrano.api.CameraUpdateFactory.newLatLngZoom(target, camera.zoom));
    }

    // ---- view state ----

    /** The labels and bubbles the engine places along routes. */
    public com.didi.map.alpha.maps.internal.LableMarkerManager getLableMarkerManager() {
        return lableMarkerManager;
    }

    /** The view that holds the map; views drawn over the map are added to it. */
    public android.view.ViewGroup getMapContainer() {
        return view;
    }

    public int getWidth() {
        int w = view.getWidth();
        return w > 0 ? w : view.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        int h = view.getHeight();
        return h > 0 ? h : view.getResources().getDisplayMetrics().heightPixels;
    }

    public float getScreenCenterX() {
        return getWidth() / 2f;
    }

    public float getScreenCenterY() {
        return getHeight() / 2f;
    }

    public void setMapScreenCenterProportion(float paddingLPercent, float paddingBPercent) {
        centerProportionLeft = paddingLPercent;
        centerProportionBottom = paddingBPercent;
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
    }

    public Rect getMapPadding() {
        return new Rect(padding);
    }

    public void setCompassExtraPadding(int padding) {
        setCompassExtraPadding(padding, padding);
    }

    public void setCompassExtraPadding(int paddingX, int paddingY) {
        compassPaddingX = paddingX;
        compassPaddingY = paddingY;
    }

    public void setZoomInTapCenterSwitch(boolean flag) {
        zoomInTapCenter = flag;
    }

    public void setTrafficEnabled(boolean enabled) {
        traffic = enabled;
    }

    public boolean isTrafficEnabled() {
        return traffic;
    }

    public void setModDark(boolean dark) {
        night = dark;
        view.setBackgroundColor(night ? NIGHT_COLOR : DAY_COLOR);
    }

    public void setModNav(boolean nav) {
        navi = nav;
    }

    /** Draws the map view into a bitmap and hands it to the handler as the message object. */
    public void getScreenShot(Handler target, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), config);
        view.draw(new Canvas(bitmap));
        target.sendMessage(target.obtainMessage(0, bitmap));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** Moves the open info windows with the map; the map itself is a plain background. */
    public void invalidate() {
        for (Map.Entry<MapMarker, View> e : infoWindows.entrySet()) {
            placeInfoWindow(e.getKey(), e.getValue());
        }
        view.invalidate();
    }

    /** Traffic events are not rendered by the stand-in, so none is found. */
    public List<TrafficEventRoutePoint> findTrafficDataByEventId(long eventId) {
        return Collections.emptyList();
    }

    /** Where the enlarged junction view covers the map (kept; the stand-in draws no junction view). */
    public void setVecEnlargeVisibleArea(Rect area) {
        vecEnlargeVisibleArea.set(area);
    }

    // ---- navigation display state (the stand-in keeps it and draws nothing) ----

    public void setRouteNameVisible(boolean visible) {
        routeNameVisible = visible;
    }

    /** Drops the road names shown along the routes. */
    public void clearRouteNameSegments() {
    }

    public void showTrafficEvent(boolean show) {
        trafficEventShown = show;
    }

    /** The traffic events along the route as the route server sent them. */
    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    /** Events handed over as a table instead of bytes; null clears them. */
    public void setTrafficEventData(java.util.HashMap<?, ?> events) {
        trafficEventData = null;
    }

    /** Shows the event's traffic hint icon; the stand-in shows none. */
    public void showTrafficHintIcon(long eventId, long routeId, com.didi.map.base.bubble.TrafficHintShowBarn barn) {
    }

    /** Removes the traffic hint icon; the stand-in shows none. */
    public void removeTrafficHintIcon() {
    }

    public void setMapScene(int scene) {
        mapScene = scene;
    }

    public void setFpsMode(int mode) {
        fpsMode = mode;
    }

    /** The scale level is the whole zoom level. */
    public int getCurScaleLevel() {
        return (int) camera.zoom;
    }

    /** The camera that shows the points and the markers among the elements inside the paddings (pixels). */
    public DidiCameraPosition calculateZoomToSpanLevel(List<? extends com.fenrano.api.RouteElement> elements, List<LatLng> points,
                                                      int left, int right, int top, int bottom) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        boolean any = false;
        if (points != null) {
            for (LatLng point : points) {
                builder.include(point);
                any = true;
            }
        }
        if (elements != null) {
            for (com.fenrano.api.RouteElement element : elements) {
                if (element instanceof DMarker) {
                    builder.include(((DMarker) element).getPosition());
                    any = true;
                }
            }
        }
        return any ? com.fenrano.api.CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom).resolve(this) : camera;
    }

    /** As calculateZoomToSpanLevel, with the screen areas of the view bounds kept clear as well. */
    public DidiCameraPosition calculateCameraPosition(List<? extends com.fenrano.api.RouteElement> elements, List<LatLng> points,
                                                      List<ViewBounds> viewBounds, int left, int top, int right, int bottom) {
        if (viewBounds != null) {
            for (ViewBounds bounds : viewBounds) {
                if (bounds.position == ViewBounds.P_RIGHT_BOTTOM) {
                    right += bounds.rect.width();
                } else {
                    left += bounds.rect.width();
                }
            }
        }
        return calculateZoomToSpanLevel(elements, points, left, right, top, bottom);
    }

    void onSizeChanged() {
        invalidate();
    }

    /** Removes the marker with the id, if the map holds one. */
    public void I(String markerId) {
        for (MapMarker marker : new ArrayList<>(markers)) {
            if (marker.getId().equals(markerId)) {
                removeMarker(marker);
            }
        }
    }

    public BubbleManagerV2 getBubbleManagerV2() {
        return bubbleManager;
    }

    /** The map view: the frame the engine lays its own views (a debug panel) in. */
    public FrameLayout cV() {
        return getMapView();
    }

    /** The engine's short name for getProjection. */
    public DidiProjection cs() {
        return getProjection();
    }

    /**
     * The highest zoom, within the map's range, at which the points, and the markers' pixel rects around their
     * positions, lie inside the paddings (pixels) while the centre point stands at the screen centre. The plain map
     * is neither turned nor tilted, so rotate angle and skew don't change the fit.
     */
    public float calcLevel(LatLng center, List<LatLng> points, List<android.util.Pair<LatLng, android.graphics.RectF>> markers,
                           float skew, float rotateAngle, Rect padding) {
        List<android.util.Pair<LatLng, android.graphics.RectF>> all = new ArrayList<>();
        for (LatLng point : points) {
            all.add(new android.util.Pair<LatLng, android.graphics.RectF>(point, null));
        }
        if (markers != null) {
            all.addAll(markers);
        }
        com.didi.map.outer.model.MercatorPoint c = com.didi.map.outer.model.MercatorPoint.fromLatLng(center);
        float level = MAX_ZOOM;
        for (android.util.Pair<LatLng, android.graphics.RectF> item : all) {
            if (item.first == null) {
                continue;
            }
            com.didi.map.outer.model.MercatorPoint p = com.didi.map.outer.model.MercatorPoint.fromLatLng(item.first);
            float halfW = item.second == null ? 0 : item.second.width() / 2;
            float halfH = item.second == null ? 0 : item.second.height() / 2;
            level = Math.min(level, fitLevel(p.x - c.x, getWidth() / 2f - padding.left - halfW, getWidth() / 2f - padding.right - halfW));
            level = Math.min(level, fitLevel(p.y - c.y, getHeight() / 2f - padding.top - halfH, getHeight() / 2f - padding.bottom - halfH));
        }
        return Math.max(MIN_ZOOM, level);
    }

    /** The zoom at which a mercator distance (negative: left or up of the centre) fills the pixel room on its side. */
    private static float fitLevel(double distance, float roomBefore, float roomAfter) {
        double room = distance < 0 ? roomBefore : roomAfter;
        if (Math.abs(distance) < 1e-12) {
            return MAX_ZOOM;
        }
        return room <= 0 ? MIN_ZOOM : (float) (Math.log(room / Math.abs(distance)) / Math.log(2));
    }

    /** As calcLevel for the centre and one target. */
    public float calNaviLevel3(LatLng center, LatLng target, float skew, float rotateAngle, Rect padding, boolean keepCenter, float lastLevel) {
        return calcLevel(center, Collections.singletonList(target), null, skew, rotateAngle, padding);
    }

    /** The screen pixel of the point. */
    public Point toScreenLocation(LatLng latLng) {
        return getProjection().toScreenLocation(latLng);
    }

    // ---- the navigation view's engine calls, by the engine's own short names (the stand-in keeps what is asked back) ----

    private EnlargeOption enlargeOption;
    private Object routeOverlay;

    /** Whether an enlarged junction view is set. */
    public boolean cJ() {
        return enlargeOption != null;
    }

    /** Sets where and how the enlarged junction view shows. */
    public void a(EnlargeOption option, boolean animate, int type) {
        enlargeOption = option;
    }

    /** Hands a downloaded junction picture to the renderer under its key; the stand-in draws none. */
    public boolean c(String key, byte[] data) {
        return data != null;
    }

    /** The mission's (special event's) data shown instead of the traffic events; the stand-in draws none. */
    public void setZhongYanEventData(byte[] data, long length) {
    }

    /** The route line's margins, in the engine's order (right, left, bottom, top). */
    public void a(int right, int left, int bottom, int top) {
        setMapPadding(left, top, right, bottom);
    }

    public boolean isRouteOverlaySet() {
        return routeOverlay != null;
    }

    public void setRouteOverlay(Object overlay, boolean animate, int type) {
        routeOverlay = overlay;
    }

    /** The engine's locator at E6 degrees (degrees times 1,000,000); the stand-in draws none. */
    public void setLocatorPositionE6(int latitudeE6, int longitudeE6) {
    }

    /** The camera's tilt (skew) angle; the plain map is not tilted. */
    public void l(float skew) {
    }

    /** The road names a multi-route bubble shows for a route; the stand-in draws none. */
    public void a(List<com.didi.map.base.RouteSectionWithName> sections, long routeId, List<LatLng> points, int type,
                  int diffTime, String chargeInfo, String polylineId, int diffTrafficLights, int diffDistance) {
    }

    /** Removes a route's multi-route bubble. */
    public void f(long routeId) {
    }

    /** The engine's short name for getBubbleManagerV2. */
    public BubbleManagerV2 cY() {
        return getBubbleManagerV2();
    }
}

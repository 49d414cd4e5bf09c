/*
 * Places navigation camera markers on a DidiMap and keeps overlapping ones hidden as the view
 * changes. showCameras registers gesture, camera-change and scale listeners once. It then builds a
 * marker for each visible descriptor from a cached icon bitmap and records each pair in the
 * ordered entries list. Camera moves, scale changes and map-stable gestures lead to
 * refreshMarkers, which first hides markers that collide with earlier entries or extra markers and
 * then shows hidden ones that have become free. updateCamera fades markers out and removes them
 * after 500 ms, and onDestroy tears down markers, listeners and the bitmap cache.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;

import androidx.collection.LruCache;

import com.didi.hawaii.utils.BitmapUtil;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.MapGestureListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraDisplay implements CameraLayerListener {
    /**
     * All map access goes through the overlay, so with a null overlay every map call is skipped
     * and no marker can be created.
     */
    public CameraDisplay(NavigationOverlay overlay) {
        navigationOverlay = overlay;
    }

    private DidiMap getDidiMap() {
        if (navigationOverlay != null) {
            return navigationOverlay.getDidiMap();
        }
        return null;
    }
    
    /**
     * The flag guards against registering the map-stable callback twice, and removeGestureListener
     * checks the same flag, so add and remove may be called repeatedly.
     */
    private void addGestureListener() {
        if (!gestureListenerAdded) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                didiMap.addMapGestureListener(mapGestureListener);
            }
            gestureListenerAdded = true;
        }
    }
    
    private void removeGestureListener() {
        if (gestureListenerAdded) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                didiMap.removeMapGestureListener(mapGestureListener);
            }
            gestureListenerAdded = false;
        }
    }
    
    /**
     * This sets the map's single camera-change listener instead of adding one, and
     * removeCameraListener clears that slot by setting it to null.
     */
    private void addCameraListener() {
        if (!cameraListenerAdded) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                didiMap.setOnCameraChangeListener(cameraChangeListener);
            }
            cameraListenerAdded = true;
        }
    }
    
    private void removeCameraListener() {
        if (cameraListenerAdded) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                didiMap.setOnCameraChangeListener(null);
            }
            cameraListenerAdded = false;
        }
    }

    /**
     * Scale listeners are only reachable through DidiMapExt, so the map returned by the overlay
     * must implement it or the cast throws ClassCastException.
     */
    private void addScaleListener() {
        if (!scaleListenerAdded) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).addMapScaleChangeListener(mapScaleChangeListener);
            }
            scaleListenerAdded = true;
        }
    }

    private void removeScaleListener() {
        if (scaleListenerAdded) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).removeMapScaleChangeListener(mapScaleChangeListener);
            }
            scaleListenerAdded = false;
        }
    }
    
    @Override
    public void setCameraFollow(boolean en) {
        if (overlayEnabled != en) {
            overlayEnabled = en;
        }
    }
    
    @Override
    public void showCameras(List<NavigationCameraDescriptor> cameras) {
        if (cameras == null || cameras.size() <= 0) {
            return;
        }
        // Listeners are registered before any marker is added so that later map changes refresh
        // the new markers, and repeated calls do not register them again.
        addGestureListener();
        addCameraListener();
        addScaleListener();

        for (int i = 0; i < cameras.size(); i++) {
            NavigationCameraDescriptor camera = cameras.get(i);
            // Descriptors with visibleFlag set are skipped entirely and get no entry.
            if (camera == null || camera.visibleFlag == true) {
                continue;
            }
            // Direction depends on the position in this list, so the same descriptor can be placed
            // on a different side in another call.
            assignDirection(i, camera);
            MapMarker marker = createMarker(camera);
            if (marker == null) {
                continue;
            }
            // Only bubble markers are checked against existing bubble markers here. A new one that
            // overlaps a visible bubble is created hidden. Every existing bubble gets zIndex size
            // - i + 3, so 4 entries and i = 1 gives 6, while the new one gets 3.
            if (camera.bubbleType == 0) {
                int size = entries.size();
                for (int j = 0; j < entries.size(); j++) {
                    MarkerEntry entry = entries.get(j);
                    if (entry.camera.bubbleType == 0) {
                        MapMarker temp = entry.marker;
                        if (temp != null) {
                            if (temp.isVisible()
                                    && temp.getId() != marker.getId()
                                    && overlaps(temp, marker)) {
                                marker.setVisible(false);
                            }
                            temp.setZIndex(size - i + 3);
                        }
                    }
                }
                marker.setZIndex(3.0f);
            }
            // Entries are appended without looking for an existing entry for the same descriptor,
            // so list order is insertion order, which the hide pass uses as priority.
            addEntry(camera, marker);
        }
    }
    
    /**
     * Type 1 cameras are centred with direction 0. Others alternate sides by group parity and list
     * position: groupId 4 at index 0 gets 1 and at index 2 gets 2, while groupId 3 gets the
     * reverse.
     */
    private void assignDirection(int index, NavigationCameraDescriptor camera) {
        if (camera.bubbleType == 1) {
            camera.direction = 0;
            return;
        }
        if (camera.groupId % 2 == 0) {
            if (index == 0) {
                camera.direction = 1;
            } else {
                camera.direction = 2;
            }
        } else {
            if (index == 0) {
                camera.direction = 2;
            } else {
                camera.direction = 1;
            }
        }
    }
    
    @Override
    public void updateCamera(NavigationCameraDescriptor c) {
        removeEntry(c);
    }
    
    private void removeMarkerNow(MapMarker marker) {
        if (marker == null) {
            return;
        }
        marker.remove();
    }
    
    private void addEntry(NavigationCameraDescriptor c, MapMarker m) {
        MarkerEntry entry = new MarkerEntry();
        entry.camera = c;
        entry.marker = m;
        entries.add(entry);
    }
    
    private void removeEntry(NavigationCameraDescriptor c) {
        // Removing through the iterator allows deletion during the loop, and every equal entry is
        // removed, not just the first.
        Iterator<MarkerEntry> iter = entries.iterator();
        while (iter.hasNext()) {
            MarkerEntry entry = iter.next();
            if (entry.camera != null && entry.camera.equals(c)) {
                fadeOutMarker(entry.marker);
                iter.remove();
            }
        }
    }
    
    /**
     * The marker stays on the map for the 500 ms alpha animation and the handler removes it
     * afterwards. It has already left entries, so refresh passes no longer touch it.
     */
    private void fadeOutMarker(final MapMarker marker) {
        if (marker == null) {
            return;
        }
        markerAnimationOut(marker);
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeMarkerNow(marker);
            }
        }, 500);
    }
    
    private void markerAnimationOut(MapMarker marker) {
        if (marker == null) {
            return;
        }
        MarkerAlphaAnimation alpha = new MarkerAlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        marker.setAnimation(alpha);
        marker.startAnimation();
    }
    
    /**
     * The chosen icon file name is written back into the descriptor before the map is checked. The
     * method returns null when the map or the icon is unavailable.
     */
    private MapMarker createMarker(NavigationCameraDescriptor camera) {
        if (camera == null) {
            return null;
        }
        
        int direction = camera.direction;
        if (camera.bubbleType == 0) {
            camera.fileName = getCameraIconName(camera);
        } else {
            camera.fileName = getSpeedIconName(camera);
        }

        String name = camera.fileName;
        DidiMap didiMap = getDidiMap();
        if (name == null || didiMap == null) {
            return null;
        }
        
        float anchorX = 0.5f;
        float anchorY = 0.5f;
        int align = 1;
        Bitmap icon = null;
        // Direction 1 anchors the bottom-right corner and asks loadBitmap for the right bubble,
        // direction 2 anchors bottom-left with the left bubble, and any other value stays centred
        // with align 1.
        if (direction == 1) {
            anchorX = 1.0f;
            anchorY = 1.0f;
            align = 13;
            icon = loadBitmap(camera.bubbleType, name, 1);
        } else if (direction == 2) {
            anchorX = 0.0f;
            anchorY = 1.0f;
            align = 13;
            icon = loadBitmap(camera.bubbleType, name, 0);
        } else {
            icon = loadBitmap(camera.bubbleType, name, 0);
        }
        
        if (icon == null) {
            return null;
        }
        
        MapMarkerOptions mo = new MapMarkerOptions();
        mo.anchor(anchorX, anchorY);
        // Initial visibility follows the overlay's camera visibility, not markersVisible.
        mo.visible(isOverlayVisible());
        mo.icon(BitmapDescriptorFactory2.fromBitmap(icon, false));
        mo.align(align);
        mo.position(camera.mapPoint);
        mo.avoidAnnotation(true);
        mo.clickable(true);
        MapMarker marker = didiMap.addMarker(mo);
        if (marker != null) {
            marker.setInfoWindowEnable(false);
            // The tag holds the icon file name.
            marker.setTag(name);
            marker.setVisible(isOverlayVisible());
        }
        return marker;
    }
    
    private Bitmap getBubbleLeft() {
        if (bubbleLeft == null) {
            bubbleLeft = loadResourceBitmap("camera_bubble_bg.png");
        }
        return bubbleLeft;
    }
    
    private Bitmap getBubbleRight() {
        if (bubbleRight == null) {
            bubbleRight = loadResourceBitmap("camera_bubble_bg_right.png");
        }
        return bubbleRight;
    }
    
    // Cache key combines bubble type, icon name and direction
    private Bitmap loadBitmap(int bubble, String iconName, int direction) {
        // Because the int comes first in an int + String expression, the key is plain
        // concatenation: bubble 0, name camera_bus.png and direction 1 give 0camera_bus.png1.
        // LruCache counts each entry as size 1 by default, so at most 10 bitmaps are kept.
        Bitmap cacheBitmap = mCacheBitmap.get(bubble + iconName + direction);
        if (cacheBitmap != null) {
            return cacheBitmap;
        }

        Bitmap bitmap = null;
        // Type 0 draws the icon over a bubble background, and every other type uses the icon
        // alone. Null results are not cached, so a failed load is tried again next time.
        switch (bubble) {
            case 0:
                bitmap = combineBubble(iconName, direction);
                break;
            case 1:
                bitmap = loadPlainBitmap(iconName);
                break;
            default:
                bitmap = loadPlainBitmap(iconName);
                break;
        }
        if (bitmap == null) {
            return null;
        }

        mCacheBitmap.put(bubble + iconName  + direction, bitmap);
        return bitmap;
    }
    
    /**
     * Direction 0 selects the left background and any other value the right one. Both backgrounds
     * are loaded once and kept in fields outside the LRU cache.
     */
    private Bitmap combineBubble(String name, int direction) {
        Bitmap bgBitmap = null;
        if (direction == 0) {
            bgBitmap = getBubbleLeft();
        } else {
            bgBitmap = getBubbleRight();
        }
        Bitmap iconBitmap = loadResourceBitmap(name);
        return BitmapUtil.combineBitmap(bgBitmap, iconBitmap);
    }
    
    private Bitmap loadPlainBitmap(String name) {
        return loadResourceBitmap(name);
    }
    
    /**
     * Any Throwable from loading or scaling is caught and returned as null, which makes
     * createMarker skip the camera.
     */
    private Bitmap loadResourceBitmap(String name) {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            return null;
        }
        Bitmap result = null;
        try {
            result = NaviUtils.adaptFromXhResource(
                    ResourceLoader.loadBitmap(didiMap.getMapView().getContext(), name, true));
        } catch (Throwable t) {
            result = null;
        }
        return result;
    }
    
    /**
     * eyeType 3 or 4 gets a speed icon only for positive multiples of 5: speed 60 gives
     * camera_speed_60.png and speed 62 gives camera_speed_none.png. The other listed types get
     * fixed names, and the rest fall back to camera_default.png.
     */
    private String getCameraIconName(NavigationCameraDescriptor camera) {
        String name = "camera_default.png";
        switch (camera.eyeType) {
            case 3:
            case 4: {
                int speed = camera.speed;
                if (speed > 0 && speed % 5 == 0) {
                    name = "camera_speed_" + camera.speed + ".png";
                } else {
                    name = "camera_speed_none.png";
                }
                break;
            }
            case 1:
                name = "camera_red_light.png";
                break;
            case 5:
                name = "camera_bus.png";
                break;
            case 6:
                name = "camera_single.png";
                break;
            case 7:
                name = "camera_emergency.png";
                break;
            case 8:
                name = "camera_none_motor_way.png";
                break;
            default:
                break;
        }
        return name;
    }
    
    /**
     * The speed rule matches getCameraIconName but uses the icon file names, and every other eye
     * type gets camera_icon_default.png.
     */
    private String getSpeedIconName(NavigationCameraDescriptor camera) {
        String name = "camera_icon_default.png";
        switch (camera.eyeType) {
            case 3:
            case 4: {
                int speed = camera.speed;
                if (speed > 0 && speed % 5 == 0) {
                    name = "camera_speed_icon_" + camera.speed + ".png";
                } else {
                    name = "camera_speed_icon_none.png";
                }
                break;
            }
            default:
                break;
        }
        return name;
    }
    
    private boolean overlaps(MapMarker one, MapMarker other) {
        if (one == null || (other == null && one.getId().equalsIgnoreCase(other.getId()))) {
            return false;
        }
        
        // Collision is tested on the markers' current screen rectangles, and a missing rectangle
        // counts as no overlap.
        Rect rect1 = one.getScreenRect();
        Rect rect2 = other.getScreenRect();
        if (rect1 == null || rect2 == null) {
            return false;
        }
        return Rect.intersects(rect1, rect2);
    }
    
    @Override
    public void setMarkersVisible(boolean visible) {
        // This acts only when the state changes. Every entry's marker is forced to the new
        // visibility, which also reshows markers hidden by earlier refreshes until the next
        // refresh hides them again.
        if (markersVisible != visible) {
            for (MarkerEntry entry : entries) {
                if (entry == null) {
                    continue;
                }
                MapMarker marker = entry.marker;
                if (marker != null && marker.isVisible() != visible) {
                    marker.setVisible(visible);
                }
            }
            markersVisible = visible;
        }
    }
    
    @Override
    public void refresh() {
        refreshMarkers();
    }
    
    private void refreshMarkers() {
        // markersVisible starts false and only setMarkersVisible sets it, so nothing refreshes
        // until markers are first shown. Hiding runs before showing so that the show pass sees the
        // final set of visible markers.
        if (!markersVisible) {
            return;
        }
        hideOverlappingMarkers();
        showFreeMarkers();
    }

    private boolean isOverlayVisible() {
        if (navigationOverlay == null) {
            return false;
        }
        return navigationOverlay.isCameraVisible();
    }
    
    /**
     * Earlier entries win: each visible marker hides later visible markers of the same bubble type
     * that overlap it, but markers in the same group never hide each other.
     */
    private void hideOverlappingMarkers() {
        for (int i = 0; i < entries.size(); i++) {
            MarkerEntry entry = entries.get(i);
            if (entry == null) {
                continue;
            }
            int type = entry.camera.bubbleType;
            int gid = entry.camera.groupId;
            MapMarker marker = entry.marker;
            if (marker == null || !marker.isVisible()) {
                continue;
            }

            // A type 1 marker that overlaps a visible extra marker is hidden itself and hides
            // nothing else.
            if (type == 1 && overlapsExtraMarker(marker)) {
                marker.setVisible(false);
                continue;
            }

            for (int j = i + 1; j < entries.size(); j++) {
                MarkerEntry child = entries.get(j);
                if (child == null) {
                    continue;
                }
                NavigationCameraDescriptor camera = child.camera;
                if (camera.bubbleType != type) {
                    continue;
                }
                if (gid == camera.groupId) {
                    continue;
                }
                MapMarker temp = child.marker;
                if (temp == null || !temp.isVisible()) {
                    continue;
                }
                if (overlaps(marker, temp)) {
                    temp.setVisible(false);
                }
            }
        }
    }
    
    private boolean overlapsExtraMarker(MapMarker marker) {
        if (extraMarkers == null) {
            return false;
        }
        
        boolean result = false;
        for (MapMarker m : extraMarkers) {
            if (m == null || !m.isVisible()) {
                continue;
            }
            if (overlaps(marker, m)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    /**
     * A hidden marker is shown again unless it overlaps a visible same-type marker with a smaller
     * groupId, or, for type 1, a visible extra marker. A hidden group 3 marker stays hidden over a
     * visible group 1 marker but reappears over a visible group 5 marker.
     */
    private void showFreeMarkers() {
        for (int i = 0; i < entries.size(); i++) {
            MarkerEntry entry = entries.get(i);
            if (entry == null) {
                continue;
            }
            int type = entry.camera.bubbleType;
            MapMarker marker = entry.marker;
            if (marker == null || marker.isVisible()) {
                continue;
            }

            if (type == 1 && overlapsExtraMarker(marker)) {
                continue;
            }

            boolean free = true;
            for (int j = 0; j < entries.size(); j++) {
                MarkerEntry child = entries.get(j);
                if (child.camera.bubbleType != type) {
                    continue;
                }
                MapMarker temp = child.marker;
                if (temp == null || !temp.isVisible()) {
                    continue;
                }

                if (overlaps(marker, temp) && child.camera.groupId < entry.camera.groupId) {
                    free = false;
                    break;
                }
            }
            if (free) {
                marker.setVisible(true);
            }
        }
    }
    
    /**
     * Extra markers belong to the caller and only take part in overlap checks; neither
     * removeMarker nor onDestroy removes them from the map.
     */
    @Override
    public void addMarker(MapMarker m) {
        if (m == null) {
            return;
        }
        extraMarkers.add(m);
    }
    
    @Override
    public void removeMarker(MapMarker m) {
        if (m == null) {
            return;
        }
        extraMarkers.remove(m);
    }
    
    @Override
    public void onDestroy() {
        // Markers are removed at once without the fade, then listeners are unregistered and cached
        // bitmaps are evicted. The bubble backgrounds stay in their fields.
        for (MarkerEntry entry: entries) {
            entry.camera = null;
            if (entry.marker != null) {
                entry.marker.remove();
            }
            entry.marker = null;
        }
        entries.clear();
        extraMarkers.clear();
        
        removeScaleListener();
        removeCameraListener();
        removeGestureListener();
        
        mCacheBitmap.evictAll();
    }
    
    @Override
    public void clear() {
    }
    
    @Override
    public void setNightMode(boolean en) {
    }
    
    /**
     * Pairs a descriptor with the marker drawn for it; its position in entries decides which
     * marker wins an overlap.
     */
    class MarkerEntry {
        public MapMarker marker;
        public NavigationCameraDescriptor camera;

        private MarkerEntry() {}
    }

    private CameraDisplay() {}
    private static final String TAG = "CameraDisplay";

    private boolean overlayEnabled;
    private NavigationOverlay navigationOverlay = null;
    private boolean gestureListenerAdded;
    private boolean cameraListenerAdded;
    private boolean scaleListenerAdded = false;

    private Bitmap bubbleLeft;
    private Bitmap bubbleRight;

    private final List<MarkerEntry> entries = new ArrayList<MarkerEntry>();
    /**
     * A copy-on-write list gives each overlap check a snapshot, so markers added or removed during
     * a check do not disturb its iteration.
     */
    private List<MapMarker> extraMarkers = new CopyOnWriteArrayList<MapMarker>();

    private LruCache<String, Bitmap> mCacheBitmap = new LruCache<String, Bitmap>(10);

    /**
     * The no-argument Handler uses the Looper of the thread that constructs this object, so that
     * thread must have one.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Runs the hide and show passes again once a gesture settles.
     */
    private final MapGestureListener mapGestureListener = new MapGestureListenerAdapter() {
        @Override
        public void onMapStable() {
            refreshMarkers();
        }
    };

    private final DidiMap.OnCameraChangeListener cameraChangeListener = new DidiMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(DidiCameraPosition position) {
            float zoom = position.zoom;
            float bearing = position.bearing;
            float tilt = position.tilt;
            
            // Only the first changed non-zero value among zoom, bearing and tilt, in that order,
            // is stored and refreshes. If zoom and bearing change together only lastZoom is
            // updated, so the next event with the same zoom refreshes again for the bearing.
            if (lastZoom != zoom && zoom != 0) {
                lastZoom = zoom;
                refresh();
            } else if (lastBearing != bearing && bearing != 0) {
                lastBearing = bearing;
                refresh();
            } else if (lastTilt != tilt && tilt != 0) {
                lastTilt = tilt;
                refresh();
            }
        }
    };

    private final OnMapScaleChangedListener mapScaleChangeListener = new OnMapScaleChangedListener() {

        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            // This shares lastZoom with the camera-change listener, so a zoom already handled
            // there does not refresh again here.
            if (!markersVisible) {
                return;
            }
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                float currentZoom = didiMap.getCameraPosition().zoom;
                if (currentZoom != 0 && lastZoom != currentZoom) {
                    lastZoom = currentZoom;
                    refreshMarkers();
                }
            }
        }
    };
    
    private boolean markersVisible;
    /**
     * lastZoom, lastBearing and lastTilt start at 0, which the listeners never store, so the first
     * non-zero value counts as a change.
     */
    private float lastZoom;
    private float lastBearing;
    private float lastTilt;

}

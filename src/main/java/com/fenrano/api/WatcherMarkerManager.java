/*
 * Places markers on a DidiMap for the navigation camera descriptors passed in through
 * CameraLayerListener, and takes them away again. showCameras turns each descriptor into one or
 * two markers via createGroupMarkers and resolveIcon, records them as a MarkerGroup, and sorts
 * each marker into the shown list or, if its custom icon collides on screen with a shown custom
 * marker, into the hidden list. updateCamera finds groups by descriptor equality, fades their
 * markers over 500 ms and drops them from both lists; revealOverlapped then runs on uiHandler to
 * bring back waiting markers. The markers, hiddenMarkers and groups lists are shared by all of
 * these, and each group's markers also sit in one of the other two lists.
 */
package com.fenrano.api;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Every map call goes through navigationOverlay: with a null overlay getDidiMap returns null, no
 * marker is created, and isOverlayVisible is false.
 */
public class WatcherMarkerManager implements CameraLayerListener {
    private final String nightIcon;
    private final String dayIcon;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that creates this manager; the delayed reveal and setMarkersVisible run there.
     */
    private final Handler uiHandler;
    private NavigationOverlay navigationOverlay;
    /**
     * Markers allowed to show, though their visibility still follows the overlay. Entries can be
     * null because createGroupMarkers may add a null companion, which showCameras puts here, so
     * every loop over this list checks for null.
     */
    private final List<MapMarker> markers;
    /**
     * Custom-icon markers kept invisible at half alpha because they collided with a shown custom
     * marker; revealOverlapped moves them back into markers.
     */
    private final List<MapMarker> hiddenMarkers;
    /**
     * One entry per descriptor drawn by showCameras, holding all its markers whether shown or
     * hidden; removeGroup and findGroup match entries with the key's equals.
     */
    private final List<MarkerGroup> groups;
    
    /**
     * Only its isNight() is read, to choose the day or night default icon for new markers; null
     * means day.
     */
    private NaviParams navigationFlag;
    private final String[] emptyStrings;
    
    private WatcherMarkerManager() {
        nightIcon = "marker_watcher_normal_night.png";
        dayIcon = "marker_watcher_normal_day.png";
        uiHandler = new Handler();
        navigationOverlay = null;
        markers = new ArrayList<MapMarker>();
        hiddenMarkers = new ArrayList<MapMarker>();
        groups = new ArrayList<MarkerGroup>();
        emptyStrings = new String[0];
    }
    
    /**
     * Without navigation params the day default icon is used whenever a new default marker is
     * created.
     */
    public WatcherMarkerManager(NavigationOverlay navigationOverlay) {
            this(navigationOverlay, null);
    }
    
    public WatcherMarkerManager(NavigationOverlay navigationOverlay, NaviParams navigationFlag) {
        this.nightIcon = "marker_watcher_normal_night.png";
        this.dayIcon = "marker_watcher_normal_day.png";
        this.uiHandler = new Handler();
        this.navigationOverlay = null;
        this.markers = new ArrayList<MapMarker>();
        this.hiddenMarkers = new ArrayList<MapMarker>();
        this.groups = new ArrayList<MarkerGroup>();
        this.emptyStrings = new String[0];
        this.navigationOverlay = navigationOverlay;
        this.navigationFlag = navigationFlag;
    }
    
    private DidiMap getDidiMap() {
        if (this.navigationOverlay != null) {
            return this.navigationOverlay.getDidiMap();
        }
        return null;
    }
    
    /**
     * Null descriptors and those with visibleFlag set are skipped. Each overlap test runs against
     * the shown list as it grows, including markers added earlier in this same call, so the first
     * of several colliding custom markers stays shown and the later ones are hidden.
     */
    @Override
    public void showCameras(final List<NavigationCameraDescriptor> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            final NavigationCameraDescriptor navigationCameraDescriptor = list.get(i);
            if (navigationCameraDescriptor != null && !navigationCameraDescriptor.visibleFlag) {
                Log.d("BJW", "add: " + navigationCameraDescriptor.groupId + " " + navigationCameraDescriptor.bubbleType);
                final List<MapMarker> groupMarkers = this.createGroupMarkers(navigationCameraDescriptor);
                if (groupMarkers == null) {
                    continue;
                }
                // The group keeps every marker, shown or hidden, so updateCamera can take them
                // all away.
                this.addGroup(navigationCameraDescriptor, groupMarkers);
                for (final MapMarker mapMarker : groupMarkers) {
                    // Custom markers that collide on screen with a shown custom marker start hidden
                    if (this.hasCustomIcon(mapMarker) && !this.overlapsOthers(mapMarker)) {
                        mapMarker.setAlpha(0.5f);
                        mapMarker.setVisible(false);
                        this.hiddenMarkers.add(mapMarker);
                    }
                    else {
                        this.markers.add(mapMarker);
                    }
                }
            }
        }
        // Shown custom-icon markers are restacked by list position as size - j + 3: with three
        // shown markers the first gets 6, then 5, then 4, giving earlier entries the higher z and
        // all of them more than the 1 or 2 set at creation. Default-icon entries keep their
        // creation z-index.
        for (int size = this.markers.size(), j = 0; j < size; ++j) {
            final MapMarker mapMarker2 = this.markers.get(j);
            if (mapMarker2 != null && this.hasCustomIcon(mapMarker2)) {
                mapMarker2.setZIndex(size - j + 3);
            }
        }
    }
    
    /**
     * Only removes: every group whose key equals the given descriptor is faded out and dropped,
     * and nothing is redrawn. The descriptor must be non-null because the log reads its fields
     * first.
     */
    @Override
    public void updateCamera(final NavigationCameraDescriptor key) {
        Log.d("BJW", "remove: " + key.groupId + " " + key.bubbleType + " routeid: " + NavigationGlobal.routeId);
        this.removeGroup(key);
    }
    
    /**
     * Runs 500 ms after a fade starts. It removes the faded marker from the map, then reveals the
     * first shown marker whose position differs from it, plus every shown or hidden marker at that
     * candidate's position; hidden ones move into markers. Example: removed marker at P, shown [X
     * at Q, Y at R, Z at Q], hidden [H at Q, K at P]: X becomes the candidate, Z and H are
     * revealed as well, H moves to markers, and Y and K are left as they were.
     */
    private void revealOverlapped(MapMarker mapMarker) {
        LatLng position = null;
        if (mapMarker != null) {
            position = mapMarker.getPosition();
            mapMarker.remove();
        }
        // revealed records that a candidate was picked and position2 holds its position; if the
        // candidate's position is null, no further entries are revealed.
        boolean revealed = false;
        LatLng position2 = null;
        for (int i = 0; i < this.markers.size(); ++i) {
            final MapMarker mapMarker2 = this.markers.get(i);
            if (mapMarker2 != null) {
                final LatLng position3 = mapMarker2.getPosition();
                if (position3 == null || position == null || !position3.equals(position)) {
                    if (!revealed) {
                        mapMarker2.setAlpha(1.0f);
                        mapMarker2.setVisible(this.isOverlayVisible());
                        position2 = position3;
                        revealed = true;
                    }
                    if (position2 != null) {
                        final LatLng position4 = mapMarker2.getPosition();
                        if (position4 != null && position4.equals(position2)) {
                            mapMarker2.setAlpha(1.0f);
                            mapMarker2.setVisible(this.isOverlayVisible());
                        }
                    }
                }
            }
        }
        // A hidden marker becomes the candidate only when no shown marker qualified above. The
        // iterator's remove keeps the walk valid while entries leave hiddenMarkers, and markers at
        // the removed marker's own position are skipped even if hidden.
        final Iterator<MapMarker> iterator = this.hiddenMarkers.iterator();
        while (iterator.hasNext()) {
            mapMarker = iterator.next();
            if (mapMarker != null) {
                final LatLng position5 = mapMarker.getPosition();
                if (position5 == null || position == null || !position5.equals(position)) {
                    if (!revealed) {
                        mapMarker.setAlpha(1.0f);
                        mapMarker.setVisible(this.isOverlayVisible());
                        this.markers.add(mapMarker);
                        iterator.remove();
                        position2 = position5;
                        revealed = true;
                        continue;
                    }
                    if (position2 != null) {
                        final LatLng position6 = mapMarker.getPosition();
                        if (position6 != null && position6.equals(position2)) {
                            mapMarker.setAlpha(1.0f);
                            mapMarker.setVisible(this.isOverlayVisible());
                            this.markers.add(mapMarker);
                            iterator.remove();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * addMarker, removeMarker, refresh and setCameraFollow do nothing; in this class markers enter
     * and leave the lists only through showCameras, updateCamera with its delayed reveal, and
     * clear.
     */
    @Override
    public void addMarker(final MapMarker mapMarker) {
    }
    
    @Override
    public void removeMarker(final MapMarker mapMarker) {
    }
    
    @Override
    public void refresh() {
    }
    
    @Override
    public void setCameraFollow(final boolean browsing) {
    }
    
    /**
     * Removes everything from the map at once, without the fade, and empties all three lists.
     * Group members are the same objects as list entries, so remove() reaches them through both
     * paths. A reveal still pending on uiHandler afterwards finds empty lists and only removes its
     * own faded marker.
     */
    @Override
    public void clear() {
        if (this.markers != null) {
            for (int size = this.markers.size(), i = 0; i < size; ++i) {
                final MapMarker mapMarker = this.markers.get(i);
                if (mapMarker != null) {
                    mapMarker.remove();
                }
            }
            this.markers.clear();
        }
        if (this.hiddenMarkers != null) {
            for (int size2 = this.hiddenMarkers.size(), j = 0; j < size2; ++j) {
                final MapMarker mapMarker2 = this.hiddenMarkers.get(j);
                if (mapMarker2 != null) {
                    mapMarker2.remove();
                }
            }
            this.hiddenMarkers.clear();
        }
        for (final MarkerGroup markerGroup : this.groups) {
            markerGroup.key = null;
            final Iterator<MapMarker> iterator2 = markerGroup.markers.iterator();
            while (iterator2.hasNext()) {
                final MapMarker mapMarker3 = iterator2.next();
                if (mapMarker3 != null) {
                    mapMarker3.remove();
                }
            }
        }
        this.groups.clear();
    }
    
    /**
     * Stores its own copy of the created markers, including a possible null companion, so later
     * changes to the shown and hidden lists do not change group membership.
     */
    private void addGroup(final NavigationCameraDescriptor key, final List<MapMarker> groupMarkers) {
        final MarkerGroup group = new MarkerGroup();
        group.key = key;
        group.markers.addAll(groupMarkers);
        this.groups.add(group);
    }
    
    /**
     * Handles every group with an equal key, not just the first. Markers leave both lists at once,
     * so overlap checks and visibility changes stop seeing them during the fade, but each stays on
     * the map until its delayed reveal removes it.
     */
    private void removeGroup(final NavigationCameraDescriptor key) {
        final Iterator<MarkerGroup> iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            final MarkerGroup markerGroup = iterator.next();
            if (markerGroup.key.equals(key)) {
                for (final MapMarker mapMarker : markerGroup.markers) {
                    this.fadeOutMarker(mapMarker);
                    this.markers.remove(mapMarker);
                    this.hiddenMarkers.remove(mapMarker);
                }
                iterator.remove();
            }
        }
    }
    
    private MarkerGroup findGroup(final NavigationCameraDescriptor navigationCameraDescriptor) {
        for (final MarkerGroup markerGroup : this.groups) {
            if (markerGroup.key.equals(navigationCameraDescriptor)) {
                return markerGroup;
            }
        }
        return null;
    }
    
    /**
     * Matches a stored group at exactly the same mapPoint whose key holds a non-default fileName;
     * that fileName was written by resolveIcon when the group was created.
     */
    private NavigationCameraDescriptor findSameRouteGroup(final NavigationCameraDescriptor navigationCameraDescriptor) {
        for (final MarkerGroup markerGroup : this.groups) {
            if (markerGroup.key.mapPoint.equals(navigationCameraDescriptor.mapPoint) && this.hasCustomIcon(markerGroup.key)) {
                return markerGroup.key;
            }
        }
        return null;
    }
    
    /**
     * The 500 ms delay equals the fade length set in markerAnimationOut, so the marker is removed
     * from the map just as it reaches zero alpha, and its spot is offered to a waiting marker.
     */
    private void fadeOutMarker(final MapMarker marker) {
        if (marker == null) {
            return;
        }
        this.markerAnimationOut(marker);
        this.uiHandler.postDelayed((Runnable)new Runnable() {
            @Override
            public void run() {
                WatcherMarkerManager.this.revealOverlapped(marker);
            }
        }, 500L);
    }
    
    private void markerAnimationOut(final MapMarker mapMarker) {
        if (mapMarker == null) {
            return;
        }
        final MarkerAnimation animation = new MarkerAlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500L);
        mapMarker.setAnimation(animation);
        mapMarker.startAnimation();
    }
    
    /**
     * Builds the centred default-icon companion at the descriptor's mapPoint. The options pass
     * z-index 13, but it is reset to 0 once added, which puts the companion below the side
     * marker's 2. A bitmap load failure or a null from addMarker yields null, and the caller still
     * adds that null to its list.
     */
    private MapMarker createElecEyeMarker(final NavigationCameraDescriptor navigationCameraDescriptor) {
        if (navigationCameraDescriptor == null) {
            return null;
        }
        final String iconName = this.defaultIconName();
        final DidiMap map = this.getDidiMap();
        if (iconName == null || map == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            bitmap = NaviUtils.adaptFromXhResource(ResourceLoader.loadBitmap(map.getMapView().getContext(), iconName, true));
        }
        catch (Throwable t) {
            return null;
        }
        final MapMarkerOptions options = new MapMarkerOptions().anchor(0.5f, 0.5f).visible(this.isOverlayVisible()).icon(BitmapDescriptorFactory2.fromBitmap(bitmap, false)).zIndex(13.0f).position(navigationCameraDescriptor.mapPoint).flat(true);
        MapMarker addMarker = null;
        final MapMarker created = map.addMarker(options);
        if (created != null) {
            addMarker = created;
            created.setVisible(this.isOverlayVisible());
            addMarker.setIconName(iconName);
            addMarker.setZIndex(0.0f);
            addMarker.setInfoWindowEnable(false);
        }
        else {
            HWLog.i("hw", "getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
        }
        return addMarker;
    }
    
    /**
     * Returns one marker for a centred icon, or for a left side icon that marker plus a default
     * companion at the same point; right-variant markers get no companion. A null return means the
     * icon name, map or bitmap was missing, and showCameras then skips the descriptor.
     */
    private List<MapMarker> createGroupMarkers(final NavigationCameraDescriptor navigationCameraDescriptor) {
        if (navigationCameraDescriptor == null) {
            return null;
        }
        final NavigationCameraDescriptor sameRouteGroup = this.findSameRouteGroup(navigationCameraDescriptor);
        // resolveIcon writes into the descriptor and returns the same object, so icon and
        // navigationCameraDescriptor are one object from here on.
        final NavigationCameraDescriptor icon = this.resolveIcon(navigationCameraDescriptor, false);
        boolean useRightIcon = false;
        // Two side markers at the same point: the lighter one takes the right-hand variant
        if (sameRouteGroup != null && !sameRouteGroup.anchorCenter && !icon.anchorCenter && sameRouteGroup.mapPoint.equals((Object)icon.mapPoint)) {
            // When the stored group's weight is at most the new one's, the new marker takes the
            // right variant; otherwise the stored group's first marker is switched to the right
            // variant in place and the new one stays left. Example: stored 2, new 5 gives the new
            // marker the right icon; stored 5, new 2 flips the stored marker.
            if (sameRouteGroup.weight <= icon.weight) {
                useRightIcon = true;
            }
            else {
                final MarkerGroup group = this.findGroup(sameRouteGroup);
                if (group.markers.size() > 0) {
                    final MapMarker mapMarker = group.markers.get(0);
                    if (mapMarker != null) {
                        mapMarker.setAnchor(0.0f, 1.0f);
                        // This rewrites fileName on the stored group's key as well, so later
                        // findSameRouteGroup and hasCustomIcon checks see the right-hand name.
                        final NavigationCameraDescriptor icon2 = this.resolveIcon(sameRouteGroup, true);
                        mapMarker.setIcon(BitmapDescriptorFactory2.fromBitmap(this.loadBitmap(icon2.fileName), false));
                        mapMarker.setIconName(icon2.fileName);
                    }
                }
            }
        }
        // Resolved again with the chosen side, because the first call always asked for the left
        // variant.
        final NavigationCameraDescriptor icon3 = this.resolveIcon(icon, useRightIcon);
        final String fileName = icon3.fileName;
        final boolean anchorCenter = icon3.anchorCenter;
        final DidiMap map = this.getDidiMap();
        if (fileName == null || map == null) {
            return null;
        }
        final Bitmap bitmap = this.loadBitmap(fileName);
        if (bitmap == null) {
            return null;
        }
        float anchorY;
        float anchorX;
        // Centred icons sit on their point; side icons hang from a bottom corner, (1,1) for the
        // left variant and (0,1) for the right, mirrored so that two can share one point.
        if (anchorCenter) {
            anchorY = 0.5f;
            anchorX = 0.5f;
        }
        else if (useRightIcon) {
            anchorY = 1.0f;
            anchorX = 0.0f;
        }
        else {
            anchorY = 1.0f;
            anchorX = 1.0f;
        }
        final List<MapMarker> list = new LinkedList<MapMarker>();
        final MapMarker addMarker = map.addMarker(new MapMarkerOptions().anchor(anchorX, anchorY).visible(this.isOverlayVisible()).icon(BitmapDescriptorFactory2.fromBitmap(bitmap, false)).zIndex(13.0f).position(icon3.mapPoint).flat(true));
        if (addMarker != null) {
            float zIndex;
            // Side markers get z 2 and centred ones 1, replacing the 13 in the options;
            // showCameras may later raise custom-icon ones to 4 or more.
            if (anchorCenter) {
                zIndex = 1.0f;
            }
            else {
                zIndex = 2.0f;
            }
            addMarker.setZIndex(zIndex);
            addMarker.setIconName(fileName);
            addMarker.setVisible(this.isOverlayVisible());
            list.add(addMarker);
        }
        if (!useRightIcon && !anchorCenter) {
            list.add(this.createElecEyeMarker(icon3));
        }
        if (addMarker != null) {
            addMarker.setInfoWindowEnable(false);
        }
        else {
            HWLog.i("hw", "getElectriEyeMarker markElec addMarker error, map.isDestroyed:" + map.isDestroyed());
        }
        return list;
    }
    
    /**
     * Loads the named asset through ResourceLoader with the map view's context and adapts it with
     * NaviUtils; any Throwable, or a missing map, gives null.
     */
    private Bitmap loadBitmap(final String fileName) {
        final DidiMap map = this.getDidiMap();
        if (map == null) {
            return null;
        }
        try {
            return NaviUtils.adaptFromXhResource(ResourceLoader.loadBitmap(map.getMapView().getContext(), fileName, true));
        }
        catch (Throwable t) {
            return null;
        }
    }
    
    /**
     * Types 3 and 4 use a speed-specific name, so speed 60 gives marker_speed_60.png or
     * marker_speed_right_60.png; 5, 6, 7 and 9 to 12 use fixed watcher names; 1, 2, 8 and every
     * other value fall back to the day or night default, which is centred and has no right
     * variant. Every non-default icon is side-anchored.
     */
    private NavigationCameraDescriptor resolveIcon(final NavigationCameraDescriptor navigationCameraDescriptor, final boolean right) {
        String fileName = null;
        boolean anchorCenter = true;
        switch (navigationCameraDescriptor.eyeType) {
            default: {
                fileName = this.defaultIconName();
                anchorCenter = true;
                break;
            }
            case 3: {
                if (right) {
                    fileName = "marker_speed_right_" + navigationCameraDescriptor.speed + ".png";
                    anchorCenter = false;
                    break;
                }
                fileName = "marker_speed_" + navigationCameraDescriptor.speed + ".png";
                anchorCenter = false;
                break;
            }
            case 4: {
                if (right) {
                    fileName = "marker_speed_right_" + navigationCameraDescriptor.speed + ".png";
                    anchorCenter = false;
                    break;
                }
                fileName = "marker_speed_" + navigationCameraDescriptor.speed + ".png";
                anchorCenter = false;
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12: {
                if (right) {
                    fileName = "marker_watcher_range_right.png";
                    anchorCenter = false;
                    break;
                }
                fileName = "marker_watcher_range.png";
                anchorCenter = false;
                break;
            }
            case 6: {
                if (right) {
                    fileName = "marker_watcher_single_right.png";
                    anchorCenter = false;
                    break;
                }
                fileName = "marker_watcher_single.png";
                anchorCenter = false;
                break;
            }
            case 1:
            case 2:
            case 8: {
                fileName = this.defaultIconName();
                anchorCenter = true;
                break;
            }
            case 5: {
                if (right) {
                    fileName = "marker_watcher_bus_right.png";
                    anchorCenter = false;
                    break;
                }
                fileName = "marker_watcher_bus.png";
                anchorCenter = false;
                break;
            }
            case 7: {
                if (right) {
                    fileName = "marker_watcher_emergency_right.png";
                    anchorCenter = false;
                    break;
                }
                fileName = "marker_watcher_emergency.png";
                anchorCenter = false;
                break;
            }
        }
        // Written onto the passed descriptor rather than a copy; hasCustomIcon(descriptor) and
        // findSameRouteGroup read these fields later.
        navigationCameraDescriptor.fileName = fileName;
        navigationCameraDescriptor.anchorCenter = anchorCenter;
        return navigationCameraDescriptor;
    }
    
    private String defaultIconName() {
        if (this.isNight()) {
            return "marker_watcher_normal_night.png";
        }
        return "marker_watcher_normal_day.png";
    }
    
    /**
     * Swaps only markers showing the opposite default icon, and custom icons keep their names. It
     * walks only the shown list and leaves navigationFlag as it is, so markers created later still
     * follow isNight().
     */
    @Override
    public void setNightMode(final boolean night) {
        for (final MapMarker mapMarker : this.markers) {
            if (mapMarker != null) {
                final String iconName = mapMarker.getIconName();
                if (iconName == null) {
                    continue;
                }
                if (iconName.length() <= 0) {
                    continue;
                }
                if (night) {
                    if (!iconName.equals("marker_watcher_normal_day.png")) {
                        continue;
                    }
                    mapMarker.setIcon(BitmapDescriptorFactory2.fromBitmap(this.loadBitmap("marker_watcher_normal_night.png"), false));
                    mapMarker.setIconName("marker_watcher_normal_night.png");
                }
                else {
                    if (!iconName.equals("marker_watcher_normal_night.png")) {
                        continue;
                    }
                    mapMarker.setIcon(BitmapDescriptorFactory2.fromBitmap(this.loadBitmap("marker_watcher_normal_day.png"), false));
                    mapMarker.setIconName("marker_watcher_normal_day.png");
                }
            }
        }
    }
    
    /**
     * Posted to uiHandler, so the change happens on its thread after this returns. Only the shown
     * list is touched: hidden markers stay invisible, and later reveals use isOverlayVisible
     * rather than this argument.
     */
    @Override
    public void setMarkersVisible(final boolean visible) {
        this.uiHandler.post((Runnable)new Runnable() {
            @Override
            public void run() {
                for (final MapMarker mapMarker : WatcherMarkerManager.this.markers) {
                    if (mapMarker != null) {
                        if (mapMarker.isVisible() == visible) {
                            continue;
                        }
                        mapMarker.setVisible(visible);
                    }
                }
            }
        });
    }
    
    /**
     * Any icon name other than the two default names, compared ignoring case, counts as custom; a
     * marker with no name counts as default.
     */
    private boolean hasCustomIcon(final MapMarker mapMarker) {
        if (mapMarker == null) {
            return false;
        }
        final String iconName = mapMarker.getIconName();
        return iconName != null && !iconName.equalsIgnoreCase("marker_watcher_normal_night.png") && !iconName.equalsIgnoreCase("marker_watcher_normal_day.png");
    }
    
    private boolean hasCustomIcon(final NavigationCameraDescriptor navigationCameraDescriptor) {
        if (navigationCameraDescriptor == null) {
            return false;
        }
        final String fileName = navigationCameraDescriptor.fileName;
        return fileName != null && !fileName.equalsIgnoreCase("marker_watcher_normal_night.png") && !fileName.equalsIgnoreCase("marker_watcher_normal_day.png");
    }
    
    /**
     * Returns false as soon as another shown custom-icon marker with a different id intersects
     * this one on screen, and true when none does. Example: screen rects (0,0,40,40) and
     * (30,30,70,70) intersect, so the answer is false and showCameras hides the new marker.
     */
    private boolean overlapsOthers(final MapMarker mapMarker) {
        if (mapMarker == null) {
            return false;
        }
        for (int i = 0; i < this.markers.size(); ++i) {
            final MapMarker mapMarker2 = this.markers.get(i);
            if (mapMarker2 != null && !mapMarker.getId().equalsIgnoreCase(mapMarker2.getId()) && this.hasCustomIcon(mapMarker2) && this.markersOverlap(mapMarker, mapMarker2)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Rect.intersects needs a shared area of positive size, so rects that only touch at an edge,
     * such as (0,0,40,40) and (40,0,80,40), do not count; a missing screen rect means no overlap.
     */
    private boolean markersOverlap(final MapMarker mapMarker, final MapMarker mapMarker2) {
        if (mapMarker == null || mapMarker2 == null) {
            return false;
        }
        final Rect screenRect = mapMarker.getScreenRect();
        final Rect screenRect2 = mapMarker2.getScreenRect();
        return screenRect != null && screenRect2 != null && Rect.intersects(screenRect, screenRect2);
    }
    
    /**
     * Read on every call, so markers created or revealed while the overlay is hidden start
     * invisible.
     */
    private boolean isOverlayVisible() {
        return this.navigationOverlay != null && this.navigationOverlay.isVisible();
    }
    
    private boolean isNight() {
        return this.navigationFlag != null && this.navigationFlag.isNight();
    }
    
    /**
     * Does nothing; markers leave the map only through clear or the fade started by updateCamera.
     */
    @Override
    public void onDestroy() {
    }
    
    /**
     * Pairs a descriptor with every marker created for it, including a possible null companion. As
     * an inner class, each instance is tied to its manager, and clear nulls the key before
     * dropping the group.
     */
    class MarkerGroup
    {
        public NavigationCameraDescriptor key;
        public final List<MapMarker> markers;
        
        private MarkerGroup() {
            this.markers = new ArrayList<MapMarker>();
        }
    }
}

/*
 * Places navigation camera markers on the map as bubbles managed by the map's BubbleManager.
 * showCameras is the entry point. It registers three bitmap loaders on first use. Then, for each
 * descriptor, it either queues it while markers are hidden, refreshes the bubble of a camera
 * already shown, or picks a side, builds a new bubble and records it in a CameraEntry.
 * Distance-style descriptors (bubbleType 0) also get an invisible companion bubble and join
 * primaryEntries, whose last member decides the side of the next one. Night-mode and visibility
 * changes rework all recorded entries, and updateCamera and onDestroy take bubbles off the manager
 * and out of the lists.
 */
package com.fenrano.api;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.NullBubbleBitmapOpt;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * State lives in three lists that are kept in step: clearCameraBubbles and onDestroy remove an
 * entry from both entry lists and take its bubbles off the manager.
 */
public class CameraBubbleController implements CameraLayerListener {

    private static final int DEFAULT_SIZE = 4;
    private static final String TAG = "CameraDisplayv2";

    private static final String BUBBLE_BG_PATH = "navi/camera_bubble_bg.png";
    private static final String BUBBLE_BG_RIGHT_PATH = "navi/camera_bubble_bg_right.png";

    private final NavigationOverlay navigationOverlay;
    /**
     * Every camera that currently has a bubble; both callers of addCameraEntry pass only a
     * non-null bubble, so entry.bubble is dereferenced without a check.
     */
    private final List<CameraEntry> cameraEntries = new ArrayList();
    /**
     * Descriptors received while markers are hidden, deduplicated with equals;
     * setBubblesVisible(true) turns them into bubbles and empties the list.
     */
    private final List<NavigationCameraDescriptor> pendingCameras = new ArrayList();
    /**
     * Entries with bubbleType 0 in creation order; assignDirection reads only the last one to
     * alternate sides.
     */
    private final List<CameraEntry> primaryEntries = new ArrayList();

    private boolean active;
    /**
     * Starts true, so cameras are drawn at once until setMarkersVisible(false) is called.
     */
    private boolean visible = true;
    /**
     * Flag passed to the bitmap factories when bubbles are built or refreshed; separate from
     * MapConfig.nightModeEnabled, which chooses the file names.
     */
    private boolean isNight = false;
    private boolean loadersRegistered = false;

    private CameraBitmapLoader cameraBitmapLoader;
    private final DistanceBubbleBitmapLoader distanceBitmapLoader;
    private final SpaceTimeSafetyBitmapLoader spaceTimeBitmapLoader;

    /**
     * All three loaders use the application context; they reach the BubbleManager only on the
     * first non-empty showCameras call.
     */
    public CameraBubbleController(NavigationOverlay overlay) {
        this.navigationOverlay = overlay;
        this.cameraBitmapLoader = new CameraBitmapLoader(HWContextProvider.getContext());
        this.distanceBitmapLoader = new DistanceBubbleBitmapLoader(HWContextProvider.getContext());
        this.spaceTimeBitmapLoader = new SpaceTimeSafetyBitmapLoader(HWContextProvider.getContext());
    }

    private DidiMap getDidiMap() {
        return this.navigationOverlay != null ? this.navigationOverlay.getDidiMap() : null;
    }

    /**
     * Null when there is no overlay or map, so callers check before use.
     */
    private BubbleManager getBubbleManager() {
        DidiMap map = getDidiMap();
        return (map != null) ? ((DidiMapExt) map).getBubbleManager() : null;
    }

    /**
     * createResourcePaths names the key "CameraBitmapLoader", so the keys registered here and the
     * names used in bubble options go together.
     */
    private void registerLoaders() {
        if (!this.loadersRegistered) {
            DidiMapExt mapExt = (DidiMapExt) getDidiMap();
            if (mapExt != null) {
                getBubbleManager().registerBitmapLoader("CameraBitmapLoader", this.cameraBitmapLoader);
                getBubbleManager().registerBitmapLoader("CameraDistanceBubbleBitmapLoader", this.distanceBitmapLoader);
                getBubbleManager().registerBitmapLoader("SpaceTimeSafetyBitmapLoader", this.spaceTimeBitmapLoader);
            }
            this.loadersRegistered = true;
        }
    }

    /**
     * Removes the same three keys registerLoaders added; onDestroy calls it after all bubbles are
     * taken off.
     */
    private void unregisterLoaders() {
        if (this.loadersRegistered) {
            DidiMapExt mapExt = (DidiMapExt) getDidiMap();
            if (mapExt != null) {
                getBubbleManager().unregisterBitmapLoader("CameraBitmapLoader");
                getBubbleManager().unregisterBitmapLoader("CameraDistanceBubbleBitmapLoader");
                getBubbleManager().unregisterBitmapLoader("SpaceTimeSafetyBitmapLoader");
            }
            this.loadersRegistered = false;
        }
    }

    /**
     * Drawing goes through the BubbleManager, so these listener callbacks have no work here.
     */
    @Override
    public void refresh() {
    }

    @Override
    public void addMarker(MapMarker marker) {
    }

    @Override
    public void removeMarker(MapMarker marker) {
    }

    @Override
    public void clear() {
    }

    /**
     * Gives each camera type a rank and returns 16 minus it, so results run from 1 to 15. Type 9
     * has rank 1 and returns 15; type 14 returns 2; types 500 and 501 share rank 5 with type 3 and
     * return 11; an unlisted type such as 24 has rank 15 and returns 1. createBubble adds 500, so
     * a type 9 icon gets bubble priority 515.
     */
    private int getPriority(NavigationCameraDescriptor descriptor) {
        int type = descriptor.eyeType;
        byte priority;
        switch (type) {
            case 500:
            case 501:
                priority = 5;
                break;
            default:
                switch (type) {
                    case 1:
                        priority = 7;
                        break;
                    case 3:
                        priority = 5;
                        break;
                    case 4:
                        priority = 6;
                        break;
                    case 5:
                        priority = 8;
                        break;
                    case 6:
                        priority = 10;
                        break;
                    case 7:
                        priority = 12;
                        break;
                    case 8:
                        priority = 9;
                        break;
                    case 9:
                        priority = 1;
                        break;
                    case 10:
                        priority = 3;
                        break;
                    case 11:
                        priority = 2;
                        break;
                    case 12:
                        priority = 4;
                        break;
                    case 13:
                        priority = 13;
                        break;
                    case 14:
                        priority = 14;
                        break;
                    default:
                        switch (type) {
                            case 18:
                                priority = 11;
                                break;
                            default:
                                priority = 15;
                                break;
                        }
                }
        }
        return 16 - priority;
    }

    /**
     * The suffix follows the global MapConfig.nightModeEnabled, not this controller's isNight.
     * With that flag set, a speed camera at 60 gives "camera_speed_60_v2.png", and without it
     * "camera_speed_60.png".
     */
    private String getBubbleImageName(NavigationCameraDescriptor descriptor) {
        String _v2;
        if (MapConfig.nightModeEnabled) {
            _v2 = "_v2.png";
        } else {
            _v2 = ".png";
        }
        int eyeType = descriptor.eyeType;
        if (eyeType != 500 && eyeType != 501) {
            switch (eyeType) {
                case 1:
                    return "camera_red_light".concat(_v2);
                case 3:
                case 4:
                    // Only positive multiples of five have their own picture: 60 gives
                    // "camera_speed_60", while 0 or 62 fall back to "camera_speed_none".
                    if (descriptor.speed > 0 && descriptor.speed % 5 == 0) {
                        return "camera_speed_" + descriptor.speed + _v2;
                    }
                    return "camera_speed_none".concat(_v2);
                case 5:
                    return "camera_bus".concat(_v2);
                case 6:
                    return "camera_single".concat(_v2);
                case 7:
                    return "camera_emergency".concat(_v2);
                case 8:
                    return "camera_none_motor_way".concat(_v2);
                case 9:
                // Types 9 to 12 share the default picture, as do all unlisted types.
                case 10:
                case 11:
                case 12:
                    return "camera_default".concat(_v2);
                default:
                    switch (eyeType) {
                        case 24:
                            return "camera_required_lane".concat(_v2);
                        case 29:
                            return "camera_prohibition_sign".concat(_v2);
                        case 30:
                            return "camera_marking".concat(_v2);
                        default:
                            return "camera_default".concat(_v2);
                    }
            }
        } else if (eyeType == 500) {
            if (MapConfig.nightModeEnabled) {
                return "safety_space_time_accident_v2.png";
            }
            return "safety_space_time_accident.png";
        } else {
            if (MapConfig.nightModeEnabled) {
                return "safety_space_time_people_v2.png";
            }
            return "safety_space_time_people.png";
        }
    }

    /**
     * Names the picture for icon-style bubbles. It has no night variant. Type 1 falls through the
     * switch to "camera_icon_default.png". Type 28 gets its own icon here, though
     * getBubbleImageName gives it the default picture.
     */
    private String getIconName(NavigationCameraDescriptor descriptor) {
        String cameraIconName = "camera_icon_default.png";
        int eyeType = descriptor.eyeType;
        if (eyeType == 500) {
            return "safety_space_time_accident_icon.png";
        }
        if (eyeType == 501) {
            return "safety_space_time_people_icon.png";
        }
        switch (eyeType) {
            case 1:
                break;
            case 3:
            case 4:
                // Same speed rule as the bubble picture: 80 gives "camera_speed_icon_80.png", and
                // 83 gives the "none" icon.
                if (descriptor.speed > 0 && descriptor.speed % 5 == 0) {
                    return "camera_speed_icon_" + descriptor.speed + ".png";
                }
                return "camera_speed_icon_none.png";
            case 5:
                return "camera_bus_icon.png";
            case 6:
                return "camera_single_icon.png";
            case 7:
                return "camera_emergency_icon.png";
            case 8:
                return "camera_none_motor_way_icon.png";
            default:
                switch (eyeType) {
                    case 24:
                        return "camera_required_lane_icon.png";
                    case 28:
                        return "camera_etc_icon.png";
                    case 29:
                        return "camera_prohibition_sign_icon.png";
                    case 30:
                        return "camera_marking_icon.png";
                    default:
                        break;
                }
                break;
        }
        return cameraIconName;
    }

    /**
     * Redraws only on a real change; toggleDayNight gets the new value as a parameter because the
     * field is written afterwards.
     */
    @Override
    public void setNightMode(boolean night) {
        if (this.isNight != night) {
            toggleDayNight(night);
            this.isNight = night;
        }
    }

    /**
     * Acts only on a change; the field is written after setBubblesVisible has shown or hidden
     * everything.
     */
    @Override
    public void setMarkersVisible(boolean visible) {
        if (this.visible != visible) {
            setBubblesVisible(visible);
            this.visible = visible;
        }
    }

    /**
     * Takes each entry's main and companion bubble off the manager before the lists are cleared
     * and the loaders unregistered. Queued descriptors never had bubbles, so they are just
     * dropped.
     */
    @Override
    public void onDestroy() {
        for (CameraEntry entry : this.cameraEntries) {
            removeBubble(entry.bubble.getId());
            if (entry.virtualBubble != null) {
                removeBubble(entry.virtualBubble.getId());
            }
        }
        this.cameraEntries.clear();
        unregisterLoaders();
        this.pendingCameras.clear();
        this.primaryEntries.clear();
    }

    /**
     * Only records the flag; no bubble is changed here.
     */
    @Override
    public void setCameraFollow(boolean active) {
        if (this.active != active) {
            this.active = active;
        }
    }

    /**
     * Does nothing for a null or empty list. It can change the caller's list. In night mode with
     * exactly two descriptors, the second is attached to the first as nextDescriptor and removed,
     * so one bubble is made and its extraText carries the second camera's picture path.
     */
    @Override
    public void showCameras(List<NavigationCameraDescriptor> list) {
        if (list != null && list.size() > 0 && this.cameraBitmapLoader != null) {
            registerLoaders();
            NavigationCameraDescriptor descriptor = list.get(0);
            if (MapConfig.nightModeEnabled && list.size() == 2) {
                descriptor.loadedFlag = true;
                descriptor.nextDescriptor = list.get(1);
                list.remove(1);
            }
            for (int i = 0; i < list.size(); i++) {
                NavigationCameraDescriptor next = list.get(i);
                if (next != null) {
                    // While hidden, a new camera is queued instead of drawn.
                    if (!this.visible && !next.visibleFlag) {
                        if (!this.pendingCameras.contains(next)) {
                            this.pendingCameras.add(next);
                        }
                    } else if (next.visibleFlag) {
                        updateCameraBubble(next);
                    } else {
                        // The side has to be set before createBubble, which reads direction for
                        // the anchor and the background picture.
                        assignDirection(i, next);
                        Bubble createdBubble = createBubble(next);
                        if (createdBubble != null) {
                            addCameraEntry(next, createdBubble);
                        }
                    }
                }
            }
        }
    }

    /**
     * Icon bubbles (bubbleType 1) get direction 0, which createBubble anchors at the centre. Other
     * bubbles alternate with the last primary entry: after 1 comes 2, and after 2 or 0 comes 1.
     * With no primary entry yet, CameraBubbleFactory.assignDirection picks the side from the map.
     * If the last entry or its camera is null, direction stays unchanged.
     */
    private void assignDirection(int index, NavigationCameraDescriptor descriptor) {
        int direction;
        if (descriptor.bubbleType == 1) {
            descriptor.direction = 0;
        } else if (this.primaryEntries.size() > 0) {
            CameraEntry entry = this.primaryEntries.get(this.primaryEntries.size() - 1);
            if (entry != null && entry.camera != null) {
                if (entry.camera.direction == 1) {
                    direction = 2;
                } else {
                    direction = 1;
                }
                descriptor.direction = direction;
            }
        } else {
            DidiMap map = getDidiMap();
            if (descriptor != null && map != null) {
                CameraBubbleFactory.assignDirection(map, descriptor);
            }
        }
    }

    /**
     * Finds entries whose stored descriptor equals the new one, keeps the bubble and side, and
     * swaps in the new descriptor so later night toggles use fresh data. Only bubbleType 0 is
     * rebuilt on the map; otherwise, or with no match, the map is untouched and null is returned.
     */
    private Bubble updateCameraBubble(NavigationCameraDescriptor descriptor) {
        Bubble bubble = null;
        for (CameraEntry entry : this.cameraEntries) {
            if (entry.camera.equals(descriptor)) {
                bubble = entry.bubble;
                // Keeps the side chosen when the bubble was first made, so a refresh does not flip
                // it.
                descriptor.direction = entry.camera.direction;
                entry.camera = descriptor;
            }
        }
        if (descriptor.bubbleType == 0 && bubble != null) {
            if (descriptor.bubbleType == 0) {
                descriptor.fileName = getBubbleImageName(descriptor);
            } else {
                descriptor.fileName = getIconName(descriptor);
            }
            if (descriptor.loadedFlag) {
                descriptor.extraText = "navi/" + getBubbleImageName(descriptor.nextDescriptor);
            }
            // "米" is the metre unit, so a distance of 350 becomes "350米".
            descriptor.describe = String.valueOf(descriptor.distance) + "米";
            Bubble tempBubble;
            if (descriptor.isSpaceTimeSafety()) {
                // The existing bubble is passed in, and the result goes to updateBubble, not
                // addBubble.
                tempBubble = SpaceTimeSafetyBitmapLoader.createSpaceTimeBubble(this.spaceTimeBitmapLoader, descriptor, 1, bubble, this.isNight);
            } else {
                tempBubble = CameraBubbleFactory.createDistanceBubble(this.distanceBitmapLoader, descriptor, 1, bubble, this.isNight);
            }
            BubbleManager manager = getBubbleManager();
            if (manager != null) {
                manager.updateBubble(tempBubble);
                manager.handleBubbleCollision();
            }
            return tempBubble;
        }
        return null;
    }

    /**
     * Returns null when there is no loader or the factory gives no bubble. bubbleType 0 is built
     * by the distance or space-time factories. Every other type is built below as an icon bubble
     * drawn by the camera bitmap loader.
     */
    private Bubble createBubble(NavigationCameraDescriptor info) {
        float anchorY;
        if (this.cameraBitmapLoader == null) {
            return null;
        }
        if (info.bubbleType == 0) {
            info.fileName = getBubbleImageName(info);
        } else {
            info.fileName = getIconName(info);
        }
        // Set only by the night-mode pairing in showCameras.
        if (info.loadedFlag) {
            info.extraText = "navi/" + getBubbleImageName(info.nextDescriptor);
        }
        if (info.bubbleType == 0) {
            info.describe = String.valueOf(info.distance) + "米";
            Bubble distanceBubble;
            if (info.isSpaceTimeSafety()) {
                distanceBubble = SpaceTimeSafetyBitmapLoader.createSpaceTimeBubble(this.spaceTimeBitmapLoader, info, 1, this.isNight);
            } else {
                distanceBubble = CameraBubbleFactory.createDistanceBubble(this.distanceBitmapLoader, info, 1, this.isNight);
            }
            if (distanceBubble != null) {
                addBubble(distanceBubble);
            }
            return distanceBubble;
        }
        String fileName = info.fileName;
        int direction = info.direction;
        float anchorX = 1.0f;
        // Anchor: right bubble (1) at the right edge, left bubble (2) at the left edge, otherwise centered
        if (direction == 1) {
            anchorY = 1.0f;
        } else if (direction != 2) {
            anchorY = 0.5f;
            anchorX = anchorY;
        } else {
            anchorY = 1.0f;
            anchorX = 0.0f;
        }
        // The bitmap is measured through the same loader that draws it, then divided by
        // NaviUtils.getDensityXXH(). With a factor of 3, a 91-pixel-wide image gives width 30
        // after truncation.
        int[] bitmapWH = this.cameraBitmapLoader.getBitmapWH("navi/" + fileName);
        int width = (int) (((float) bitmapWH[0]) / NaviUtils.getDensityXXH());
        int height = (int) (((float) bitmapWH[1]) / NaviUtils.getDensityXXH());
        LatLng latLng = new LatLng(info.mapPoint.latitude, info.mapPoint.longitude);
        MapMarkerOptions markerOptions = new MapMarkerOptions(latLng);
        Bubble bubble = new Bubble(markerOptions);
        bubble.setTag("camera_bubble");
        bubble.position(latLng);
        // Icon bubbles use z-index 11, against 1 for companion bubbles.
        bubble.setzIndex(11);
        // bubbleType 1 maps to bubble type 2 and anything else reaching here to 4; the collision
        // type follows via BubbleManager.getCollisionType.
        int type = 4;
        if (info.bubbleType == 1) {
            type = 2;
        }
        bubble.setType(type);
        bubble.setCollisionType(BubbleManager.getCollisionType(bubble.getType()));
        // Final priority is 500 plus getPriority, so between 501 and 515.
        bubble.setPriority(500 + getPriority(info));
        Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
        rect.anchorX = anchorX;
        rect.anchorY = anchorY;
        rect.width = width;
        rect.height = height;
        rect.resourcePaths = createResourcePaths(bubble.getId(), rect, info.bubbleType, info.direction, "navi/" + fileName);
        bubble.updateOverlayRect(rect);
        addBubble(bubble);
        return bubble;
    }

    /**
     * bubbleType 1 uses mode 1 with only the camera picture. Other types use mode 2 with a
     * background first, then the picture: the right background for direction 1, the left one for
     * 2. For any other direction the list stays empty. createBubble calls this only for bubbleType
     * other than 0, so mode 2 serves types other than 0 and 1.
     */
    private CameraBubbleOptions createResourcePaths(long id, Bubble.OverlayRect rect, int bubbleType, int direction, String imagePath) {
        CameraBubbleOptions options;
        List<String> list = new ArrayList<>();
        if (bubbleType == 1) {
            options = new CameraBubbleOptions(id, "CameraBitmapLoader", 1);
            list.add(imagePath);
        } else {
            options = new CameraBubbleOptions(id, "CameraBitmapLoader", 2);
            if (direction == 1) {
                list.add(BUBBLE_BG_RIGHT_PATH);
                list.add(imagePath);
            } else if (direction == 2) {
                list.add(BUBBLE_BG_PATH);
                list.add(imagePath);
            }
        }
        options.setFileNams(list);
        return options;
    }

    /**
     * Skips silently without a manager; createBubble still returns the bubble and its entry is
     * still recorded.
     */
    private void addBubble(Bubble info) {
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.addBubble(info);
        }
    }

    /**
     * Also does nothing without a manager; callers drop their entries either way.
     */
    private void removeBubble(long bubbleId) {
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            manager.removeBubble(bubbleId);
        }
    }

    /**
     * Takes the matching camera's bubbles off the map and drops its queued copy, rather than
     * redrawing it.
     */
    @Override
    public void updateCamera(NavigationCameraDescriptor descriptor) {
        clearCameraBubbles(descriptor);
    }

    /**
     * Rebuilds the bitmap of each bubbleType 0 entry with the new flag, keeping the file names set
     * at creation; icon entries are left alone. A single collision pass follows all the updates.
     */
    private void toggleDayNight(boolean isNight) {
        BubbleManager manager = getBubbleManager();
        if (manager != null) {
            for (CameraEntry entry : this.cameraEntries) {
                if (entry.camera.bubbleType == 0) {
                    if (entry.camera.isSpaceTimeSafety()) {
                        manager.updateBubble(SpaceTimeSafetyBitmapLoader.createSpaceTimeBubble(this.spaceTimeBitmapLoader, entry.camera, 1, entry.bubble, isNight));
                    } else {
                        manager.updateBubble(CameraBubbleFactory.createDistanceBubble(this.distanceBitmapLoader, entry.camera, 1, entry.bubble, isNight));
                    }
                }
            }
            manager.handleBubbleCollision();
        }
    }

    /**
     * Showing restores every recorded bubble and companion, then builds bubbles for queued cameras
     * in queue order and empties the queue. Hiding only toggles recorded bubbles and keeps the
     * queue.
     */
    private void setBubblesVisible(boolean visible) {
        if (visible) {
            for (CameraEntry entry : this.cameraEntries) {
                entry.bubble.setVisible(true);
                if (entry.virtualBubble != null) {
                    entry.virtualBubble.setVisible(true);
                }
            }
            for (int i = 0; i < this.pendingCameras.size(); i++) {
                NavigationCameraDescriptor next = this.pendingCameras.get(i);
                if (next != null) {
                    // Each queued camera takes its side from the primary entries recorded so far,
                    // including those added earlier in this loop.
                    assignDirection(i, next);
                    Bubble createdBubble = createBubble(next);
                    if (createdBubble != null) {
                        addCameraEntry(next, createdBubble);
                    }
                }
            }
            this.pendingCameras.clear();
            return;
        }
        for (CameraEntry entry : this.cameraEntries) {
            entry.bubble.setVisible(false);
            if (entry.virtualBubble != null) {
                entry.virtualBubble.setVisible(false);
            }
        }
    }

    /**
     * bubbleType 0 descriptors join primaryEntries even when the bubble is null. When a bubble
     * exists, they also get a companion: centred, BUBBLE_SIZE square, with no bitmap
     * (NullBubbleBitmapOpt), collision type 2, priority 1000 and label "虚拟层" (virtual layer).
     */
    private void addCameraEntry(NavigationCameraDescriptor descriptor, Bubble bubble) {
        CameraEntry entry = new CameraEntry();
        entry.camera = descriptor;
        entry.bubble = bubble;
        if (descriptor.bubbleType == 0) {
            this.primaryEntries.add(entry);
        }
        if (descriptor.bubbleType == 0 && bubble != null) {
            MapMarkerOptions markerOptions = new MapMarkerOptions(descriptor.mapPoint);
            Bubble virtualBubble = new Bubble(markerOptions);
            virtualBubble.setTag("camera_bubble_virtual");
            virtualBubble.position(descriptor.mapPoint);
            virtualBubble.setzIndex(1);
            virtualBubble.setType(1);
            virtualBubble.setCollisionType(2);
            virtualBubble.setPriority(1000);
            virtualBubble.setShowInfo("虚拟层");
            // The companion's rect is built with the main bubble's id, not its own.
            Bubble.OverlayRect rect = new Bubble.OverlayRect(bubble.getId());
            rect.anchorX = 0.5f;
            rect.anchorY = 0.5f;
            rect.width = CameraBubbleFactory.BUBBLE_SIZE;
            rect.height = CameraBubbleFactory.BUBBLE_SIZE;
            rect.resourcePaths = new NullBubbleBitmapOpt("null", bubble.getId());
            virtualBubble.updateOverlayRect(rect);
            BubbleManager manager = getBubbleManager();
            // The companion is stored in the entry only when a manager was there to add it;
            // removal and visibility code skip a null companion.
            if (manager != null) {
                manager.addBubble(virtualBubble);
                entry.virtualBubble = virtualBubble;
            }
        }
        this.cameraEntries.add(entry);
    }

    /**
     * Removes every entry equal to the given descriptor through the iterator, so the list can
     * shrink while looping, and takes each bubble and companion off the map. Whether the entry
     * leaves primaryEntries depends on the passed descriptor's bubbleType, not the stored one.
     * Matching queued descriptors are removed too.
     */
    private void clearCameraBubbles(NavigationCameraDescriptor camera) {
        Iterator<CameraEntry> iterator = this.cameraEntries.iterator();
        while (iterator.hasNext()) {
            CameraEntry entry = iterator.next();
            if (entry.camera.equals(camera)) {
                removeBubble(entry.bubble.getId());
                if (camera.bubbleType == 0) {
                    this.primaryEntries.remove(entry);
                }
                if (entry.virtualBubble != null) {
                    removeBubble(entry.virtualBubble.getId());
                }
                iterator.remove();
            }
        }
        Iterator<NavigationCameraDescriptor> pendingIterator = this.pendingCameras.iterator();
        while (pendingIterator.hasNext()) {
            if (pendingIterator.next().equals(camera)) {
                pendingIterator.remove();
            }
        }
    }

    /**
     * Pairs a descriptor with its bubble and, for bubbleType 0, its companion; updateCameraBubble
     * replaces camera in place.
     */
    class CameraEntry {
        public NavigationCameraDescriptor camera;
        public Bubble bubble;
        public Bubble virtualBubble;

        private CameraEntry() {
        }
    }
}

/*
 * Shows regulation-event descriptions as bubbles through the map's BubbleManager. addReason skips
 * duplicate reason ids, registers the bitmap loader and scale listener, sets a direction from the
 * event's screen position, then builds and adds a bubble. While the display is hidden, new events
 * wait in pendingReasons and are built when it becomes visible again. routeEntries pairs each
 * drawn event with its bubble. Switching night mode rebuilds every bubble, and zoom changes show
 * or hide bubbles by scale range.
 */
package com.fenrano.api;

import android.graphics.Color;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.core.base.OnMapScaleChangedListener;
import com.didi.map.core.point.GeoPoint;
import com.didi.map.hawiinavsdk.R;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UnreasonableRouteReasonDisplay {
    private static final String TAG = "ReasonForUnreasonableRouteDisplay";
    private final NavigationOverlay navigationOverlay;
    /**
     * These flags stop repeated registration on later addReason calls; they are set even when no
     * map is available at that moment.
     */
    private boolean bitmapLoaderRegistered = false;
    private boolean scaleListenerRegistered = false;
    private boolean isNight = false;
    /**
     * While false, showBubble queues new events in pendingReasons instead of drawing them.
     */
    private boolean visible = true;

    /**
     * Holds only events whose bubble was actually built; addReason keeps reason ids unique here.
     */
    private final List<ReasonEntry> routeEntries = new ArrayList<>();
    /**
     * Keyed by reason id, so a repeated id while hidden replaces the earlier event.
     */
    private final HashMap<Long, RegulationEvent> pendingReasons = new HashMap<>();
    private final BubbleBitmapLoader bitmapLoader;
    public static final byte DIRECTION_LT = 0;
    public static final byte DIRECTION_LB = 1;
    public static final byte DIRECTION_RT = 2;
    public static final byte DIRECTION_RB = 3;
    /**
     * Indexed by the DIRECTION_* constants: LT uses (1,1), LB (1,0), RT (0,1) and RB (0,0) as the
     * overlay's anchorX and anchorY.
     */
    private static final float[][] anchors = new float[][]{
            {1, 1},
            {1, 0},
            {0, 1},
            {0, 0}
    };
    /**
     * Looked up by direction and passed as the icon type: LT and RT give 0, LB and RB give 3.
     */
    private static final int[] anchorIndexes = new int[]{
            0, 3, 0, 3
    };
    /**
     * The first index is 0 for day and 1 for night; the second is a DIRECTION_* constant.
     */
    public static final int[][] bubbleBackgroundIds =
            new int[][]{
                    {R.drawable.multi_traffic_regulations_bubble_day_left_3x,
                            R.drawable.multi_traffic_regulations_bubble_day_left_bottom_3x,
                            R.drawable.multi_traffic_regulations_bubble_day_right_3x,
                            R.drawable.multi_traffic_regulations_bubble_day_right_bottom_3x},
                    {R.drawable.multi_traffic_regulations_bubble_night_left_3x,
                            R.drawable.multi_traffic_regulations_bubble_night_left_bottom_3x,
                            R.drawable.multi_traffic_regulations_bubble_night_right_3x,
                            R.drawable.multi_traffic_regulations_bubble_night_right_bottom_3x}
            };
    /**
     * Bubbles show only when the scale level is between these bounds, both inclusive.
     */
    private static int minShowLevel = 15;
    private static int maxShowLevel = 20;
    private static final int DAY_TEXT_COLOR = Color.parseColor("#000000");
    private static final int NIGHT_TEXT_COLOR = Color.parseColor("#EBF6FF");

    public UnreasonableRouteReasonDisplay(final NavigationOverlay navigationOverlay) {
        this.navigationOverlay = navigationOverlay;
        bitmapLoader = new BubbleBitmapLoader(HWContextProvider.getContext());
    }

    /**
     * Returns early on no change, so pending events are not built again.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        applyVisibility(visible);
    }

    /**
     * A point left of the screen's horizontal middle gets DIRECTION_RT, any other gets
     * DIRECTION_LB; with width 1080 the middle is 540, so x 300 gives RT and x 800 gives LB. The
     * event is left unchanged when its location cannot be converted.
     */
    public static void updateDirection(DidiMap didiMap, RegulationEvent routeEvent) {
        GeoPoint geoPoint = MapUtil.getGeoPointFromLatLng(routeEvent.getActualLocation());
        if (geoPoint == null) {
            return;
        }
        int iconType;
        if (didiMap.toScreentLocation(geoPoint).x < didiMap.getWidth() / 2) {
            // left
            iconType = UnreasonableRouteReasonDisplay.DIRECTION_RT;
            routeEvent.direction = UnreasonableRouteReasonDisplay.DIRECTION_RT;
        } else {
            // right
            iconType = UnreasonableRouteReasonDisplay.DIRECTION_LB;
            routeEvent.direction = UnreasonableRouteReasonDisplay.DIRECTION_LB;
        }
        routeEvent.iconType = iconType;
    }

    static class ReasonEntry {
        public Bubble bubble;
        public RegulationEvent reason;

        private ReasonEntry() {
        }
    }

    /**
     * Always builds a new bubble, because no existing one is passed.
     */
    public static Bubble createBubble(BubbleBitmapLoader bumForBitmapLoader, RegulationEvent routeEvent, boolean isNight) {
        return buildBubble(bumForBitmapLoader, routeEvent, null, isNight);
    }

    /**
     * Takes every drawn bubble off the map and drops all entries and pending events.
     */
    public void onDestroy() {
        for (ReasonEntry reasonEntry : routeEntries) {
            removeBubble(reasonEntry.bubble.getId());
        }
        unregisterBitmapLoader();
        routeEntries.clear();
        pendingReasons.clear();
    }

    private DidiMap getDidiMap() {
        return navigationOverlay != null ? navigationOverlay.getDidiMap() : null;
    }

    private BubbleManager getBubbleManager() {
        DidiMap didiMap = getDidiMap();
        return didiMap != null ? ((DidiMapExt) didiMap).getBubbleManager() : null;
    }

    private void addBubble(Bubble bubble) {
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.addBubble(bubble);
        }
    }

    /**
     * Reuses the given bubble or creates one at the event's location. Returns null when the
     * event's direction is greater than 4, the length of anchors.
     */
    public static Bubble buildBubble(final BubbleBitmapLoader bubbleBitmapLoader, final RegulationEvent routeEvent, Bubble bubble, final boolean isNight) {
        LatLng latLng = new LatLng(routeEvent.getActualLocation());
        if (bubble == null) {
            MapMarkerOptions markerOptions = new MapMarkerOptions(latLng);
            bubble = new Bubble(markerOptions);
        }
        if (routeEvent.direction > anchors.length) {
            return null;
        }
        bubble.position(latLng);
        bubble.setzIndex(13);
        bubble.setShowInfo(routeEvent.getDescription());
        bubble.setType(4);
        bubble.setCollisionType(49212);
        bubble.setPriority(353);
        // With nightModeEnabled one background target is built and two overlays are made from it.
        // Otherwise all four directional overlays are attached in the order RT, LT, RB, LB,
        // whatever direction the event holds.
        if (MapConfig.nightModeEnabled) {
            BubbleFactory.OverlayTarget overlayTarget = createBackgroundRect(bubble, routeEvent.getDescription(), isNight, bubbleBitmapLoader);
            BubbleFactory bubbleFactory = BubbleFactory.getInstance(HWContextProvider.getContext());
            List<Bubble.OverlayRect> overlayRects = bubbleFactory.buildTwoPointOverlays(bubble.getId(),
                    bubbleFactory.createLightBuilder(overlayTarget, isNight),
                    bubbleFactory.createLightBuilder(overlayTarget, isNight));
            bubble.updateOverlayRectList(overlayRects);
        } else {
            Bubble.OverlayRect rt = createOverlayRect(bubble,
                    anchorIndexes[DIRECTION_RT],
                    routeEvent.getDescription(), isNight, DIRECTION_RT, bubbleBitmapLoader);
            Bubble.OverlayRect ls = createOverlayRect(bubble,
                    anchorIndexes[DIRECTION_LT],
                    routeEvent.getDescription(), isNight, DIRECTION_LT, bubbleBitmapLoader);

            Bubble.OverlayRect rb = createOverlayRect(bubble,
                    anchorIndexes[DIRECTION_RB],
                    routeEvent.getDescription(), isNight, DIRECTION_RB, bubbleBitmapLoader);

            Bubble.OverlayRect lb = createOverlayRect(bubble,
                    anchorIndexes[DIRECTION_LB],
                    routeEvent.getDescription(), isNight, DIRECTION_LB, bubbleBitmapLoader);
            List<Bubble.OverlayRect> rects = new ArrayList<>();
            rects.add(rt);
            rects.add(ls);
            rects.add(rb);
            rects.add(lb);
            bubble.updateOverlayRectList(rects);
        }
        bubble.setAnimatiomSetting(1, 300L, 0);
        return bubble;
    }

    /**
     * toggleDayNight receives the new mode as an argument, so the field can be updated after the
     * rebuild.
     */
    public void setNightMode(final boolean isNight) {
        if (this.isNight == isNight) {
            return;
        }
        toggleDayNight(isNight);
        this.isNight = isNight;
    }

    /**
     * Returns null both when the event is queued because the display is hidden and when the bubble
     * cannot be built; either way the caller records no entry.
     */
    private Bubble showBubble(RegulationEvent routeEvent) {
        if (!visible) {
            pendingReasons.put(routeEvent.getReasonID(), routeEvent);
            return null;
        }
        Bubble bubble = createBubble(bitmapLoader, routeEvent, isNight);
        if (bubble == null) {
            return null;
        }
        addBubble(bubble);
        return bubble;
    }

    /**
     * Does nothing when no map is available.
     */
    private void removeBubble(long bubbleId) {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            return;
        }
        BubbleManager bubbleManager = ((DidiMapExt) didiMap).getBubbleManager();
        bubbleManager.removeBubble(bubbleId);
    }

    private void removeMarker(String markerIdStr) {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            return;
        }
        // The id string passed here is built by removeReason from the event's Mercator
        // coordinates.
        didiMap.I(markerIdStr);
    }

    /**
     * Events with a reason id already drawn are only logged. Events queued while hidden are not in
     * routeEntries, so they are not treated as duplicates and are queued again under the same key.
     */
    void addReason(RegulationEvent routeEvent) {
        if (routeEvent == null) {
            return;
        }
        for (int i = 0; i < routeEntries.size(); i++) {
            ReasonEntry reasonEntry = routeEntries.get(i);
            if (reasonEntry.reason.getReasonID() == routeEvent.getReasonID()) {
                HWLog.i("duplicateReason", "reasonID:" + reasonEntry.reason.getReasonID()
                        + "type:" + reasonEntry.reason.getType()
                        + "trafficRegulationsType:" + reasonEntry.reason.getTrafficRegulationsType()
                        + "actualLocation.lnglat:" + reasonEntry.reason.getActualLocation().longitude + ","
                        + reasonEntry.reason.getActualLocation().latitude);
                return;
            }
        }
        // The bitmap loader is registered before the bubble is added, so the bubble's image
        // requests name a loader that already exists.
        registerBitmapLoader();
        registerScaleListener();
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            // The direction is set only when a map exists; without one the event keeps the
            // direction it already had.
            updateDirection(didiMap, routeEvent);
        }
        Bubble bubble = showBubble(routeEvent);
        if (bubble == null) {
            return;
        }
        ReasonEntry reasonEntry = new ReasonEntry();
        reasonEntry.reason = routeEvent;
        reasonEntry.bubble = bubble;
        HWLog.i("addNavigationalReason","reasonID:" + reasonEntry.reason.getReasonID()
                + "type:" + reasonEntry.reason.getType()
                + "trafficRegulationsType:" + reasonEntry.reason.getTrafficRegulationsType()
                + "actualLocation.lnglat:" + reasonEntry.reason.getActualLocation().longitude + ","
                + reasonEntry.reason.getActualLocation().latitude);
        routeEntries.add(reasonEntry);
    }

    /**
     * Every entry with a matching reason id is removed, along with its bubble and its marker, and
     * any queued event with that id is dropped too.
     */
    void removeReason(RegulationEvent routeEvent) {
        for (Iterator<ReasonEntry> iterator = routeEntries.iterator(); iterator.hasNext(); ) {
            ReasonEntry routeEntry = iterator.next();
            if (routeEntry.reason.getReasonID() == routeEvent.getReasonID()) {
                HWLog.i("removeNavigationalReason", "reasonID:" + routeEntry.reason.getReasonID()
                        + "type:" + routeEntry.reason.getType()
                        + "trafficRegulationsType:" + routeEntry.reason.getTrafficRegulationsType()
                        + "actualLocation.lnglat:" + routeEntry.reason.getActualLocation().longitude + ","
                        + routeEntry.reason.getActualLocation().latitude);
                removeBubble(routeEntry.bubble.getId());
                MercatorPoint mercatorCoor = new MercatorPoint();
                MercatorUtils.lonLatToMercator(routeEvent.getActualLocation(), mercatorCoor);
                // The casts truncate toward zero, so Mercator coordinates 12958160.7 and -3.9 give
                // the id "12958160,-3".
                int latLngX = (int) (mercatorCoor.longitude);
                int latLngY = (int) (mercatorCoor.latitude);
                String latLngID = latLngX + "," + latLngY;
                HWLog.i("removeReason", "latLngID=" + latLngID);
                removeMarker(latLngID);
                iterator.remove();
            }
        }

        if (pendingReasons.containsKey(routeEvent.getReasonID())) {
            pendingReasons.remove(routeEvent.getReasonID());
        }
    }

    private void onScaleChanged(int mapZoom) {
        refreshAllTrafficIconVisible();
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            BubbleManager bubbleManager = ((DidiMapExt) didiMap).getBubbleManager();
            bubbleManager.handleBubbleCollision();
        }
    }

    /**
     * Visibility is worked out again for every entry from the current scale level and the visible
     * flag.
     */
    private void refreshAllTrafficIconVisible() {
        for (ReasonEntry routeEntry : routeEntries) {
            routeEntry.bubble.setVisible(shouldShowBubbles());
        }
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            BubbleManager bubbleManager = ((DidiMapExt) didiMap).getBubbleManager();
            bubbleManager.handleBubbleCollision();
        }
    }

    /**
     * False with no map. With the bounds 15 and 20, levels 15 and 20 show bubbles, while 14 and 21
     * hide them.
     */
    private boolean shouldShowBubbles() {
        DidiMap didiMap = getDidiMap();
        return didiMap != null && didiMap.getCurScaleLevel() >= minShowLevel && didiMap.getCurScaleLevel() <= maxShowLevel && visible;
    }

    /**
     * setVisible assigns the field before calling this, so showBubble here builds queued events
     * instead of queueing them again. This applies the flag without the scale check that
     * shouldShowBubbles makes.
     */
    private void applyVisibility(boolean visible) {
        for (ReasonEntry routeEntry : routeEntries) {
            routeEntry.bubble.setVisible(visible);
        }
        if (visible) {
            // Queued events skip updateDirection here and keep the direction they carried.
            for (RegulationEvent routeEvent : pendingReasons.values()) {
                Bubble bubble = showBubble(routeEvent);
                if (bubble == null) {
                    continue;
                }
                ReasonEntry reasonEntry = new ReasonEntry();
                reasonEntry.reason = routeEvent;
                reasonEntry.bubble = bubble;
                HWLog.i("addNavigationalReason", "reasonID:" + reasonEntry.reason.getReasonID()
                        + "type:" + reasonEntry.reason.getType()
                        + "trafficRegulationsType:" + reasonEntry.reason.getTrafficRegulationsType()
                        + "actualLocation.lnglat:" + reasonEntry.reason.getActualLocation().longitude + ","
                        + reasonEntry.reason.getActualLocation().latitude);
                routeEntries.add(reasonEntry);
            }
            // Cleared after the loop, which iterates over the map's values view.
            pendingReasons.clear();
        }
        final BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.handleBubbleCollision();
        }
    }

    /**
     * The name registered here matches the one every BubbleImageRequest in this class carries.
     */
    private void registerBitmapLoader() {
        if (!bitmapLoaderRegistered) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).getBubbleManager().registerBitmapLoader("ReasonForUnreasonableRouteBitmapLoader", bitmapLoader);
            }
            bitmapLoaderRegistered = true;
        }
    }

    /**
     * The flag keeps this body from running more than once.
     */
    private void registerScaleListener() {
        if (!scaleListenerRegistered) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).a(mapScaleChangeListener);
            }
            scaleListenerRegistered = true;
        }
    }

    private void unregisterBitmapLoader() {
        if (bitmapLoaderRegistered) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                ((DidiMapExt) didiMap).getBubbleManager().unregisterBitmapLoader("ReasonForUnreasonableRouteBitmapLoader");
            }
            // Resetting the flag lets a later addReason register the loader again.
            bitmapLoaderRegistered = false;
        }
    }

    /**
     * The image request combines text, colour and a background chosen by night mode and direction,
     * and the loader measures the size. For DIRECTION_LB at night the anchor is (1,0) and the
     * background is bubbleBackgroundIds[1][1].
     */
    private static Bubble.OverlayRect createOverlayRect(final Bubble bubble, int iconType, String description,
                                                         boolean isNight, int type, final BubbleBitmapLoader bubbleBitmapLoader) {
        Bubble.OverlayRect trafficRect = new Bubble.OverlayRect(bubble.getId());
        BubbleImageRequest trafficImageRequest = new BubbleImageRequest(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        trafficImageRequest.setNight(isNight);
        trafficImageRequest.setTextContent(description);
        trafficImageRequest.setTextColor(isNight ? NIGHT_TEXT_COLOR : DAY_TEXT_COLOR);
        trafficImageRequest.setIconType(iconType);
        trafficImageRequest.setDirection(type);
        trafficImageRequest.setBackgroundResId(bubbleBackgroundIds[isNight ? 1 : 0][type]);
        int[] i = bubbleBitmapLoader.getBubbleSize(trafficImageRequest);
        trafficRect.anchorX = anchors[type][0];
        trafficRect.anchorY = anchors[type][1];
        trafficRect.width = i[0];
        trafficRect.height = i[1];
        trafficRect.resourcePaths = trafficImageRequest;
        return trafficRect;
    }

    /**
     * Builds a V2 image request with the common day or night background and the text, and takes
     * its size from the loader; no direction or anchor is set.
     */
    private static BubbleFactory.OverlayTarget createBackgroundRect(final Bubble bubble, String description, boolean isNight,
                                                                    final BubbleBitmapLoader bubbleBitmapLoader) {
        BubbleImageRequest trafficImageRequest = new BubbleImageRequest(bubble.getId(), "ReasonForUnreasonableRouteBitmapLoader");
        trafficImageRequest.setV2(true);
        trafficImageRequest.setBackgroundResId(isNight ? R.drawable.common_bubble_bg_night : R.drawable.common_bubble_bg_day);
        trafficImageRequest.setTextContent(description);
        int[] bgSize = bubbleBitmapLoader.getBubbleSize(trafficImageRequest);
        BubbleFactory.OverlayTarget overlayTarget = new BubbleFactory.OverlayTarget();
        overlayTarget.width = bgSize[0];
        overlayTarget.height = bgSize[1];
        overlayTarget.imageRequest = trafficImageRequest;
        return overlayTarget;
    }

    /**
     * All bubbles are removed before any is rebuilt. If a rebuild returns null, the entry keeps
     * its old bubble object, which is already off the map. Queued events are built later with the
     * field's mode.
     */
    private void toggleDayNight(boolean isNight) {
        for (ReasonEntry trafficEntry : routeEntries) {
            removeBubble(trafficEntry.bubble.getId());
        }
        for (ReasonEntry trafficEntry : routeEntries) {
            Bubble bubbleUpdate = createBubble(bitmapLoader, trafficEntry.reason, isNight);
            if (bubbleUpdate == null) {
                HWLog.i(TAG, "toggleDayNight||bubbleUpdate is null");
                continue;
            }
            addBubble(bubbleUpdate);
            trafficEntry.bubble = bubbleUpdate;
        }
    }

    /**
     * Ignores the change type and passes the map's current scale level.
     */
    private final OnMapScaleChangedListener mapScaleChangeListener = new OnMapScaleChangedListener() {
        @Override
        public void onScaleChanged(ScaleChangedType scaleChangedType) {
            DidiMap didiMap = getDidiMap();
            if (didiMap != null) {
                UnreasonableRouteReasonDisplay.this.
                        onScaleChanged(didiMap.getCurScaleLevel());
            }
        }
    };
}

/*
 * Draws route-avoid markers on the map from the entries held in a RouteAvoidInterStore. Each
 * displayable entry becomes a RouteAvoidIcon: a collision-managed bubble plus, for most types, a
 * polyline along its geometry. onRouteDataReady and onRouteRefresh rebuild every icon when the
 * store has pending data and otherwise only redraw polylines; a rebuild marks the data consumed.
 * Visibility, day/night and zoom changes fan out to every icon, and each icon reads shared manager
 * state (avoidIconId, avoidIconVisible, zoom range). The bitmap loader is registered under a fixed
 * name that each bubble's resource also uses, and registration is retried until a bubble manager
 * is reachable.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Color;

import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.BubbleManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;

import java.util.ArrayList;
import java.util.List;

public class RouteAvoidInterManager {
    private final NavigationOverlay navigationOverlay;
    private Context mContext;
    private final RouteAvoidInterStore routeDataStore;
    private final TrafficIconBitmapLoader bitmapLoader;
    /**
     * The live icons, in the order of the store data. clear empties it, and only rebuildIcons
     * refills it.
     */
    public final List<RouteAvoidIcon> icons = new ArrayList<>();
    private final NavRouteQuery navSession;

    /**
     * 是否显示避让图标
     */
    private boolean avoidIconVisible = true;
    /**
     * Together with avoidIconVisible, this singles out one icon to hide; see shouldShowIcon. A
     * value of 0 or below singles out none.
     */
    private long avoidIconId = 0;
    /**
     * Used only to skip toggleDayNight calls that do not change the mode. New icons read the mode
     * from the navigation flag instead.
     */
    private boolean nightMode = false;
    /**
     * Stays false while no bubble manager is reachable, so each later registerBitmapLoader call
     * tries again.
     */
    private boolean bitmapLoaderRegistered = false;

    public RouteAvoidInterManager(NavigationOverlay navigationOverlay,
                                  NavRouteQuery navSession,
                                  Context appContext,
                                  RouteAvoidInterStore store) {
        this.navigationOverlay = navigationOverlay;
        this.navSession = navSession;
        this.mContext = appContext;
        this.routeDataStore = store;
        this.nightMode = isNightMode();
        bitmapLoader = new TrafficIconBitmapLoader(HWContextProvider.getContext());
        // Registration can fail if the map is not ready yet; onRouteDataReady and rebuildIcons try
        // again.
        registerBitmapLoader();
    }

    public void onRouteDataReady() {
        registerBitmapLoader();
        // Rebuilds only when the store holds unconsumed data; otherwise the existing icons are
        // left as they are.
        if (routeDataStore.isDataPending()) {
            rebuildIcons();
        }
    }

    /**
     * 在每次路线刷新时，检查是否有待处理的数据并重建图标
     */
    public void onRouteRefresh() {
        if (routeDataStore.isDataPending()) {
            rebuildIcons();
        } else {
            // With no pending data the icons stay, but their polylines are redrawn. The exception
            // is special-type (iconType 3) icons, whose refreshPolyline does nothing.
            if (CollectionsUtils.isEmpty(icons)) {
                return;
            }
            log("routeRefresh:" + CollectionsUtils.size(icons));
            for (RouteAvoidIcon icon : icons) {
                icon.refreshPolyline();
            }
        }
    }

    public void destroy() {
        log("destroy");
        // Unregisters the loader first; clear then drops every icon's bubble and polyline and
        // empties the list.
        unregisterBitmapLoader();
        clear();
    }

    public void updateRouteAvoidIconState(long avoidIconId, int source,
                                          boolean avoidIconVisible) {
        // Both fields are read by shouldShowIcon for every icon. Every icon is refreshed here.
        this.avoidIconId = avoidIconId;
        this.avoidIconVisible = avoidIconVisible;
        log("updateIconState=" + this.avoidIconVisible + "," + this.avoidIconId + "," + avoidIconId);
        for (RouteAvoidIcon icon : icons) {
            icon.refreshBubbleVisibility();
        }
    }

    public void toggleDayNight(final boolean isNight) {
        // Each icon also compares the mode itself, so a repeated value is a no-op at both levels.
        if (this.nightMode == isNight) {
            return;
        }
        log("toggleDayNight:" + isNight);
        this.nightMode = isNight;
        if (CollectionsUtils.isEmpty(icons)) {
            return;
        }
        for (RouteAvoidIcon icon : icons) {
            icon.toggleDayNight(isNight);
        }
    }

    public void onScaleChanged() {
        if (CollectionsUtils.isEmpty(icons)) {
            return;
        }
        // The scale level is only logged. Visibility comes from isZoomVisible, computed once and
        // applied to every icon.
        final int curScaleLevel = getCurScaleLevel();
        final boolean visible = isZoomVisible();
        log("ScaleChange:" + curScaleLevel + " " + visible);
        //依据可见性进行显示行为
        for (RouteAvoidIcon icon : icons) {
            icon.setVisible(visible);
        }
    }

    public void clear() {
        for (RouteAvoidIcon icon : icons) {
            icon.clear();
        }
        icons.clear();
    }

    private void rebuildIcons() {
        // Existing icons are cleared first, so a rebuild starts from an empty list.
        clear();
        registerBitmapLoader();
        final List<NavRouteAvoidInterInfo> data = routeDataStore.getData();
        // An empty store returns before markDataConsumed, so the data stays pending and the next
        // refresh or data-ready call tries to rebuild again.
        if (CollectionsUtils.isEmpty(data)) {
            log("setData-NoData");
            return;
        }
        for (NavRouteAvoidInterInfo routeInfo : data) {
            if (!isDisplayable(routeInfo)) {
                continue;
            }
            log("setData:" + routeInfo);
            reportRouteAvoid(true, routeInfo);
            // Night mode is read from the navigation flag here, not from the manager's nightMode
            // field.
            icons.add(new RouteAvoidIcon(routeInfo, isNightMode()));
        }
        routeDataStore.markDataConsumed();
    }

    /**
     * One drawn entry: a bubble at iconPosition and, depending on type, a polyline over geos.
     * iconType 3 is the special type, drawn as a wider road line in its own colours.
     */
    class RouteAvoidIcon {
        private final NavRouteAvoidInterInfo routeInfo;

        private final boolean isSpecialType;
        private RouteLine polyline;
        private Bubble bubble;
        private boolean nightMode;

        public RouteAvoidIcon(NavRouteAvoidInterInfo routeInfo, boolean isNightMode) {
            this.routeInfo = routeInfo;
            this.nightMode = isNightMode;
            isSpecialType = (3 == routeInfo.iconType);
            // The bubble is created before the polyline. Each reads visibility and night mode at
            // construction.
            createBubble();
            drawPolyline();
        }

        public void clear() {
            removePolyline();
            removeBubble();
        }

        public void toggleDayNight(boolean isNight) {
            if (this.nightMode == isNight) {
                return;
            }
            this.nightMode = isNight;
            // Only non-special polylines are redrawn for the new colour. The bubble's show info
            // and overlay resource carry the night flag, and both are updated only if the bubble
            // manager is reachable.
            if (!isSpecialType) {
                removePolyline();
                drawPolyline();
            }
            if (bubble != null) {
                BubbleManager bubbleManager = getBubbleManager();
                if (bubbleManager != null) {
                    bubble.setShowInfo("out_route_traffic_event_icon|" + this.nightMode);
                    bubble.updateOverlayRect(buildOverlayRect());
                    bubbleManager.updateBubble(bubble);
                }
            }
        }

        public void setVisible(boolean visible) {
            if (polyline != null) {
                polyline.setVisible(visible);
            }
            refreshBubbleVisibility();
        }

        public void refreshBubbleVisibility() {
            //气泡类处理
            if (bubble != null) {
                // Only a real change of visibility updates the bubble and asks the map to redo
                // bubble collision. A failed cast or call is caught and printed.
                final boolean visibleNow = bubble.isVisible();
                final boolean visible = isVisibleNow();
                if (visibleNow != visible) {
                    bubble.setVisible(visible);
                    try {
                        ((DidiMapExt) getDidiMap()).handleBubbleCollision();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void refreshPolyline() {
            if (isSpecialType) {
                return;
            }
            removePolyline();
            drawPolyline();
        }

        private void removePolyline() {
            if (polyline != null) {
                polyline.remove();
                polyline = null;
            }
        }

        private void removeBubble() {
            BubbleManager bubbleManager = getBubbleManager();
            // If the bubble manager is unavailable, the bubble reference is kept, so a later clear
            // can still remove it.
            if (bubbleManager != null) {
                if (bubble != null) {
                    bubbleManager.removeBubble(bubble.getId());
                    bubble = null;
                }
            }
        }

        private void createBubble() {
            final MapMarkerOptions markerOptions = new MapMarkerOptions(routeInfo.iconPosition);
            bubble = new Bubble(markerOptions);
            bubble.setTag("out_route_traffic_event_icon");
            bubble.setShowInfo("out_route_traffic_event_icon|" + nightMode);
            bubble.position(routeInfo.iconPosition);
            bubble.setzIndex(getIconZIndex(routeInfo.iconType));
            // Bubble type 16 also selects the collision type through
            // BubbleManager.getCollisionType.
            bubble.setType(16);
            bubble.setCollisionType(BubbleManager.getCollisionType(16));
            bubble.setPriority(0);
            bubble.setVisible(isVisibleNow());
            bubble.setAngle((long) routeInfo.angle);
            bubble.setGeoAngle(hasGeoAngle());
            bubble.updateOverlayRect(buildOverlayRect());
            BubbleManager bubbleManager = getBubbleManager();
            // Without a bubble manager, the bubble is built but never added to the map.
            if (bubbleManager != null) {
                bubbleManager.addBubble(bubble);
            }
        }

        private Bubble.OverlayRect buildOverlayRect() {
            Bubble.OverlayRect overlayRect = new Bubble.OverlayRect(bubble.getId());
            overlayRect.anchorX = 0.5f;
            overlayRect.anchorY = 0.5f;
            overlayRect.width = TrafficIconBitmapLoader.ICON_WIDTH;
            overlayRect.height = TrafficIconBitmapLoader.ICON_HEIGHT;
            // The loader name must match the key used in registerBitmapLoader, so that this
            // manager's loader produces the bubble's bitmap.
            overlayRect.resourcePaths = new TrafficIconResource(bubble.getId(), "OutRouteTrafficIconBitmapLoader", routeInfo.iconType);
            overlayRect.resourcePaths.setNight(nightMode);
            return overlayRect;
        }

        private boolean hasGeoAngle() {
            // For icon types 9 to 12, the angle is treated as geographic.
            return (routeInfo.iconType == 9 || routeInfo.iconType == 10
                    || routeInfo.iconType == 11 || routeInfo.iconType == 12);
        }

        private void handleClick() {
            if (routeInfo.iconId <= 0) {
                log("click-N-invalid iconId");
                return;
            }
            final DidiMapExt didiMap = (DidiMapExt) getDidiMap();
            if (didiMap == null) {
                log("click-N-map=null");
                return;
            }
            BubbleManagerV2 bubbleManagerV2 = didiMap.getBubbleManagerV2();
            if (bubbleManagerV2 != null) {
                final AccidentEvent accidentEvent = new AccidentEvent();
                accidentEvent.setEventId(routeInfo.iconId);
                accidentEvent.setType(routeInfo.iconType);
                accidentEvent.setAngle(routeInfo.angle);
                accidentEvent.setPosition(routeInfo.iconPosition);
                accidentEvent.setIconHint(routeInfo.iconHint);
                accidentEvent.setImgUrl(routeInfo.imgUrl);
                accidentEvent.setGeos(routeInfo.geos);
                accidentEvent.setLabelTitle(routeInfo.labelTitle);
                accidentEvent.setLabelDesc(routeInfo.labelDesc);
                accidentEvent.setLocDescription(routeInfo.locDescription);
                accidentEvent.setExplainType(routeInfo.explainType);
                log("click:" + accidentEvent);
                reportRouteAvoid(false, routeInfo);
                bubbleManagerV2.onAccidentEventClick(accidentEvent);
            }
        }

        public boolean isVisibleNow() {
            // Shown only when this icon is not the one singled out by the manager and the zoom
            // level is within 15..20.
            return shouldShowIcon(routeInfo.iconId) && isZoomVisible();
        }

        private void drawPolyline() {
            if (isSpecialType && !isTrafficIconEnabled()) {
                return;
            }
            final RoutePolylineOptions options = new RoutePolylineOptions();
            options.setPoints(routeInfo.geos);
            options.setArrowVisible(false);
            options.setSelectable(false);
            if (isSpecialType) {
                options.setRoadLine(true);
                options.setLineStyle(9);
                options.setColor(Color.parseColor(getPolylineColor(nightMode, true)));
                options.setWidth(15f);
                options.setDottedLine(false);
            } else if (3 == routeInfo.explainType) {
                return;
            } else {
                options.setLineStyle(5);
                options.setRoadLine(true);
                options.setColor(Color.parseColor(getPolylineColor(nightMode, false)));
                options.setWidth(6f);
                options.setDottedLine(false);
            }
            final DidiMap didiMap = getDidiMap();
            // With no map nothing is drawn and polyline stays null. A new line starts hidden when
            // the zoom is outside 15..20.
            if (didiMap != null) {
                polyline = didiMap.addPolyline(options);
                if (polyline != null) {
                    polyline.setVisible(isZoomVisible());
                }
            }
        }

        private int getIconZIndex(int iconType) {
            // Types missing from ICON_Z_INDEX fall back to z-index 0.
            if (RouteAvoidIconConfig.ICON_Z_INDEX.containsKey(iconType)) {
                return RouteAvoidIconConfig.ICON_Z_INDEX.get(iconType);
            }
            return 0;
        }

        private String getPolylineColor(boolean isNight, boolean isSpecial) {
            // Night picks the darker colour of each pair; special lines use their own pair.
            if (isSpecial) {
                return isNight ? "#313948" : "#DAE0EB";
            }
            return isNight ? "#AC3B49" : "#FA7481";
        }
    }

    private boolean shouldShowIcon(long avoidIconId) {
        // Hides an icon only when avoidIconVisible is false and the stored id is positive and
        // equals the icon's id. E.g. stored 7 with visible false hides icon 7 but shows icon 8;
        // stored 0 shows all.
        return avoidIconVisible || (this.avoidIconId <= 0 || this.avoidIconId != avoidIconId);
    }

    /**
     * An entry is drawn only if it is non-null, not AOI and of a type listed in ICON_TYPES; each
     * reject is logged.
     */
    private boolean isDisplayable(NavRouteAvoidInterInfo data) {
        if (data == null) {
            return false;
        }
        //复用字段，非aoi
        if (data.isAOI()) {
            log("check-E-AOI");
            return false;
        }
        //不支持类型
        if (!RouteAvoidIconConfig.ICON_TYPES.containsKey(data.iconType)) {
            log("check-E-type:" + data.iconType);
            return false;
        }
        return true;
    }

    private void registerBitmapLoader() {
        // The flag prevents a second registration under the same name.
        if (bitmapLoaderRegistered) {
            return;
        }
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.registerBitmapLoader("OutRouteTrafficIconBitmapLoader", bitmapLoader);
            bitmapLoaderRegistered = true;
        }
    }

    private void unregisterBitmapLoader() {
        // The loader stays registered if the bubble manager cannot be reached at destroy time.
        if (!bitmapLoaderRegistered) {
            return;
        }
        BubbleManager bubbleManager = getBubbleManager();
        if (bubbleManager != null) {
            bubbleManager.unregisterBitmapLoader("OutRouteTrafficIconBitmapLoader");
            bitmapLoaderRegistered = false;
        }
    }

    /**
     * Tracks one icon event with its icon and explain types plus the current order's city, order
     * id and stage. rebuildIcons passes show = true for each icon it builds.
     */
    private void reportRouteAvoid(boolean show, NavRouteAvoidInterInfo routeInfo) {
        if (routeInfo == null) {
            return;
        }
        int iconType = routeInfo.iconType;
        int explainType = routeInfo.explainType;
        // Empty strings are reported when there is no order info. orderStage 1 maps to "pickwait",
        // 4 to "ontheway", and any other stage to an empty string.
        String orderStage = "";
        String cityId = "";
        String orderId = "";
        DriverRouteParamReq orderInfo = getOrderInfo();
        if (orderInfo != null) {
            cityId = orderInfo.cityId;
            orderId = orderInfo.orderId;
            log("toOMG:" + orderInfo.orderStage + " " + orderId + " " + cityId);
            if (1 == orderInfo.orderStage) {
                orderStage = "pickwait";
            } else if (4 == orderInfo.orderStage) {
                orderStage = "ontheway";
            }
        }
        RoamEventTracker.trackRouteAvoid(show, cityId, orderId, orderStage, String.valueOf(iconType), String.valueOf(explainType));
    }

    private DriverRouteParamReq getOrderInfo() {
        // Order info comes from the session's route downloader; the result is null when there is
        // none.
        final RouteRequestHandler routeDownloader = navSession.getRouteDownloader();
        if (routeDownloader != null) {
            return routeDownloader.getRouteParam();
        }
        return null;
    }

    private DidiMap getDidiMap() {
        return navigationOverlay.getDidiMap();
    }

    private BubbleManager getBubbleManager() {
        // Any exception, such as the map not being the extended type, is printed and turned into
        // null. Every caller treats null as "not ready".
        try {
            DidiMapExt didiMap = (DidiMapExt) getDidiMap();
            if (didiMap != null) {
                return didiMap.getBubbleManager();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private int getCurScaleLevel() {
        final DidiMap didiMap = getDidiMap();
        if (didiMap == null) {
            // -1 stands for "no map", and isZoomVisible treats it as visible.
            return -1;
        }
        return didiMap.getCurScaleLevel();
    }

    private boolean isNightMode() {
        return navigationOverlay.getNavigationFlag().isNight();
    }

    private boolean isZoomVisible() {
        int curScaleLevel = getCurScaleLevel();
        // Without a map level, icons count as visible. Otherwise only levels 15 to 20 inclusive
        // are visible; e.g. 14 → hidden, 20 → shown, 21 → hidden.
        return curScaleLevel >= 0 ? isZoomInRange(curScaleLevel) : true;
    }

    private static void log(String tag) {
        HWLog.i("RouteAvoidInterInfo", tag);
    }

    private final static int ZOOM_MIN_LEVEL = 15;
    private final static int ZOOM_MAX_LEVEL = 20;

    private boolean isZoomInRange(int zoomLevel) {
        return ZOOM_MIN_LEVEL <= zoomLevel && zoomLevel <= ZOOM_MAX_LEVEL;
    }

    private boolean isTrafficIconEnabled() {
        return true;
    }
}

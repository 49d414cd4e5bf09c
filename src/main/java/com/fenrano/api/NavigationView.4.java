package com.fenrano.api;
import android.graphics.PointF;

import com.didi.hawaii.basic.ApolloHawaii;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.core.SurfaceChangeListener;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class NavigationView implements NavigationOverlay {
    private static final String TAG = "NavigationView";
    private static final String TAG_ROAD_NAME = "roadNameView";

    private final NavigationWrapper_V2 navigationWrapper;

    static class DisplayConfig {
        boolean showMainRoute = true;
        boolean drawArrow = true;
        boolean drawTraffic = true;
        boolean animateRoute = true;
        int carStyle = 1;
        int carStyleFallback = 1;
        boolean showDestMarker = false;
        boolean guideVisible = true;
        boolean showArrow = true;
        boolean showIllegalPark = true;
        boolean showCongestion = true;
        boolean dimmed = false;
        boolean animated = true;

        private DisplayConfig() {}
    }

    private final DisplayConfig config;
    private final AvoidJamRouteManager avoidJamController;
    private final CompassResources carBitmapProvider;

    private final BestViewHelper lineRenderer;
    private final LocationMarkerController cameraController;
    private final DestAreaOverlay bubbleRenderer;
    private final NavRouteQuery routeDataSource;
    public DidiMap map;
    public MapControlWrapper carMarker; // 默认地图小车
    private boolean isDark;
    private boolean following;

    private PointF rightBottom;
    private double guideIconScale;
    private double guideIconOffsetX;
    private PointF guideIconOffsetY;

    private boolean directionMarkerCreated;

    private CameraLayerListener routeLayer;
    private CameraLayerListener guideLayer;

    private float carMarkerZIndex;

    static class IllegalParkMsg {
        private long routeId;

        private int eventId;
        private int showType; // 0：图标，1：气泡
        private int startCoorIdx;
        private LatLng startPos;
        private int endCoorIdx;
        private LatLng endPos;
        private int iconCoorIdx;
        private LatLng iconPos;
        private LatLng iconLastPos;
        private MapMarker iconMarker;
        private float startOffsetRate;
        private float endOffsetRate;

        private IllegalParkMsg() {}

        @Override
        public String toString() {
            return "IllegalParkMsg{" +
                    "routeId=" + routeId +
                    ", eventId=" + eventId +
                    ", showType=" + showType +
                    ", startCoorIdx=" + startCoorIdx +
                    ", startPos=" + startPos +
                    ", endCoorIdx=" + endCoorIdx +
                    ", endPos=" + endPos +
                    ", iconCoorIdx=" + iconCoorIdx +
                    ", iconPos=" + iconPos +
                    ", iconLastPos=" + iconLastPos +
                    ", iconMarker=" + iconMarker +
                    ", startOffsetRate=" + startOffsetRate +
                    ", endOffsetRate=" + endOffsetRate +
                    '}';
        }
    }

    private boolean isEnlarged;
    private boolean isCameraLocked;
    private boolean hasTopOffset;
    private boolean compassScaled;
    private boolean lineMarginLocked;
    private boolean center3dApplied;
    private int marginLeft;
    private int marginRight;
    private int marginRight2;
    private int marginBottom;

    private boolean fadeIn;
    int bottomMargin;
    int lastTilt;
    private int compassHeight;

    private SurfaceChangeListener surfaceListener;

    private RouteLine mainRoute;
    private ArrayList<RouteLine> routeLines;
    private List<IllegalParkMsg> illegalParkMsgs;
    private RoadNameView roadNameView;

    private UnreasonableRouteReasonDisplay unreasonableReasonDisplay;

    private void processNoParkEvent(NoParkEvent event) {
        if (event == null) {
            return;
        }
        HWLog.i(TAG, "IllegalPark--processNoParkEvent:" + event.toString());
        // State 3 shows the icon, 0 shows the bubble, 1 updates and 2 hides. Any other state is
        // ignored.
        if (3 == event.getState()) {
            showNoParkMsg(event);
        } else if (event.getState() == 0) {
            showNoParkBubble(event);
        } else if (1 == event.getState()) {
            updateNoParkMsg(event);
        } else if (2 == event.getState()) {
            hideNoParkMsg(event);
        }
    }

    private void showNoParkMsg(NoParkEvent event) {
        IllegalParkMsg illegalParkMsg = null;
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.eventId == event.getEventId()) {
                illegalParkMsg = msg;
                break;
            }
        }
        if (illegalParkMsg != null) {
            HWLog.i(TAG, "IllegalPark--WillShow--exist:" + illegalParkMsg.toString());
            // A bubble-type message is switched back to an icon here. An existing icon-type
            // message is left untouched, so a repeated show never adds a second section or marker.
            if (1 == illegalParkMsg.showType) {
                hideBigBubble(illegalParkMsg.eventId);
                reportNoParkSwitch("map_guidance_noparking_bubble_sw", false, event.getLinkId());
                // Keeps an earlier route-snapped position and queries again only if none was found
                // before.
                if (illegalParkMsg.iconLastPos == null) {
                    illegalParkMsg.iconLastPos = queryParkIcon(mainRoute, event.getEventId(), event.getStartCoorIdx(), event.getIconPos());
                }
                if (1 == event.getFlashState()) {
                    flashParkSection(mainRoute, event.getEventId(), true);
                }
                illegalParkMsg.iconMarker = createNoParkMarker(illegalParkMsg);
            }
            return;
        }
        // The section is registered under the event id before createNoParkMsg queries the icon
        // position by that same id.
        addParkSection(mainRoute, event.getEventId(), event.getStartCoorIdx(),
                event.getStartOffsetRate(),
                event.getEndCoorIdx(),
                event.getEndOffsetRate());

        illegalParkMsg = createNoParkMsg(event, 0, mainRoute);
        illegalParkMsg.iconMarker = createNoParkMarker(illegalParkMsg);
        illegalParkMsgs.add(illegalParkMsg);
        HWLog.i(TAG, "IllegalPark--WillShow--addNewMsg:" + illegalParkMsg.toString());
        if (1 == event.getFlashState()) {
            flashParkSection(mainRoute, event.getEventId(), true);
        }
        reportNoParkSwitch("map_guidance_noparking_icon_sw", true, event.getLinkId());
    }

    private void showNoParkBubble(NoParkEvent event) {
        boolean flag = false;
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.eventId == event.getEventId()) {
                flag = true;
                // Only a message that already has an icon turns into a bubble. Otherwise a
                // bubble-only message is created below with no section and no icon marker.
                msg.iconMarker.remove();
                showBigBubble(msg);
                msg.showType = 1; // 更新为气泡类型
                flashParkSection(mainRoute, event.getEventId(), false);
                reportNoParkSwitch("map_guidance_noparking_icon_sw", false, event.getLinkId());
                reportNoParkSwitch("map_guidance_noparking_bubble_sw", true, event.getLinkId());
                break;
            }
        }
        if (!flag) {
            IllegalParkMsg illegalParkMsg = createNoParkMsg(event, 1, mainRoute);
            illegalParkMsgs.add(illegalParkMsg);
            HWLog.i(TAG, "IllegalPark--D-Show Bubble:" + illegalParkMsg.toString());
            showBigBubble(illegalParkMsg);
        }
    }

    private void updateNoParkMsg(NoParkEvent event) {
        // There is no break here, so every entry with this event id takes the new indexes.
        for (IllegalParkMsg msg : illegalParkMsgs) {
            if (msg.eventId == event.getEventId()) {
                msg.startCoorIdx = event.getStartCoorIdx();
                msg.endCoorIdx = event.getEndCoorIdx();
            }
        }
        // The section is redrawn only on a forced update. Flash state 3 turns the flash on only in
        // that case, and any other flash state leaves the flash unchanged.
        if (event.isForceUpdate()) {
            addParkSection(mainRoute, event.getEventId(), event.getStartCoorIdx(),
                    event.getStartOffsetRate(), event.getEndCoorIdx(), event.getEndOffsetRate());
        }

        if (1 == event.getFlashState()) {
            flashParkSection(mainRoute,
                    event.getEventId(), true);
        } else if (2 == event.getFlashState()) {
            flashParkSection(mainRoute, event.getEventId(), false);
        } else if (3 == event.getFlashState() && event.isForceUpdate()) {
            flashParkSection(mainRoute, event.getEventId(), true);
        }
    }

    private void hideNoParkMsg(NoParkEvent event) {
        for (IllegalParkMsg parkMsg : illegalParkMsgs) {
            if (parkMsg.eventId == event.getEventId()) {
                HWLog.i(TAG, "IllegalPark--HIDE:" + parkMsg.showType + " id:" + parkMsg.eventId);
                String cmd;
                if (parkMsg.showType == 0) {
                    parkMsg.iconMarker.remove();
                    cmd = "map_guidance_noparking_icon_sw";
                } else {
                    hideBigBubble(parkMsg.eventId);
                    cmd = "map_guidance_noparking_bubble_sw";
                }
                flashParkSection(mainRoute, event.getEventId(), false);
                setParkSectionId(mainRoute, event.getEventId());
                reportNoParkSwitch(cmd, false, event.getLinkId());
                // Removing during the for-each loop is only valid because the loop breaks right
                // after. Only the first entry with this event id is removed.
                illegalParkMsgs.remove(parkMsg);
                break;
            }
        }
    }

    private MapMarker createNoParkMarker(IllegalParkMsg iconMarker) {
        if (map == null) {
            // Returns null without a map, so callers may hold a message whose iconMarker is null.
            return null;
        }
        // A denser screen picks the first asset.
        String iconNoPark = NaviUtils.getDensityXH() >= 1.0f ?
                "marker_illegal_park.png" : "marker_illegal_park3.png";
        // 添加停车违规图标
        HWLog.i(TAG, "IllegalPark--processNoParkEvent--addNewIcon");
        CarMarkerBitmap bitmap = BitmapDescriptorFactory2.fromBitmap(ResourceLoader.loadBitmap(map.cV().getContext(), iconNoPark, true));
        MarkerOptions2 markerOptions = new MarkerOptions2()
                .position(iconMarker.iconLastPos != null ? iconMarker.iconLastPos : iconMarker.iconPos)
                .icon(bitmap)
                .anchor(0.0f, 1.0f)
                .draggable(false)
                .clickable(false)
                .visible(true)
                .flat(false)
                .infoWindowEnable(false)
                .fadeIn(fadeIn)
                .zIndex(12.0f);

        return map.a(markerOptions);
    }

    private IllegalParkMsg createNoParkMsg(NoParkEvent event, int showType, RouteLine routeLine) {
        IllegalParkMsg illegalParkMsg = new IllegalParkMsg();
        illegalParkMsg.startCoorIdx = event.getStartCoorIdx();
        illegalParkMsg.startPos = event.getStartPos();
        illegalParkMsg.endCoorIdx = event.getEndCoorIdx();
        illegalParkMsg.endPos = event.getEndPos();
        illegalParkMsg.iconCoorIdx = event.getIconCoorIdx();
        illegalParkMsg.iconPos = event.getIconPos();

        illegalParkMsg.eventId = event.getEventId();
        illegalParkMsg.showType = showType;
        illegalParkMsg.routeId = event.getRouteId();
        illegalParkMsg.startOffsetRate = event.getStartOffsetRate();
        illegalParkMsg.endOffsetRate = event.getEndOffsetRate();
        LatLng queryPosition = queryParkIcon(routeLine,
                event.getEventId(),
                event.getStartCoorIdx(),
                event.getIconPos());

        if (queryPosition == null) {
            HWLog.i(TAG, "IllegalPark--Query Position NULL");
        }
        // May stay null, and createNoParkMarker then falls back to iconPos.
        illegalParkMsg.iconLastPos = queryPosition;
        return illegalParkMsg;
    }

    private void reportNoParkSwitch(String cmd, boolean params, long linkId) {
        NavOmegaEvents.trackSwitch(cmd, params,
                navigationWrapper.getNavigationFlag().tA() == 1,
                navigationWrapper.getNavigationFlag().to(),
                navigationWrapper.getNavigationFlag().getOrderId(),
                "" + linkId);
    }

    private void clearNoParkMsgs() {
        for (IllegalParkMsg msg : illegalParkMsgs) {
            // Bubble messages, and messages whose marker could not be created because the map was
            // null, are handed to g(eventId). Only icon messages with a marker clear their section
            // id and remove the marker.
            if (msg.showType != 0 || msg.iconMarker == null) {
                DidiMap map = this.map;
                if (map != null) {
                    ((DidiMapExt) map).g(msg.eventId);
                }
                continue;
            }
            if (msg.iconMarker != null) {
                setParkSectionId(mainRoute, msg.eventId);
                msg.iconMarker.remove();
            }
        }
        illegalParkMsgs.clear();
    }

    @Override
    public void setGuidelineDest(LatLng endLatLng) {
        if (endLatLng == null) {
            return;
        }
        // Stores a separate LatLng built from the coordinates instead of holding the caller's
        // object.
        this.destination = new LatLng(endLatLng.latitude, endLatLng.longitude);

        cameraController.updatePosition(endLatLng);
    }

    @Override
    public void setGuideInfo(NaviPoi endPoi, String naviActionUrls, CarMarkerBitmap markerIcon) {
        bubbleRenderer.setEndPoi(endPoi, naviActionUrls, markerIcon);
        List<RouteElement> elements = new ArrayList<>();
        final MapMarker endMarker = bubbleRenderer.getEndMarker();
        // Without an end marker an empty list is passed.
        if (endMarker != null) {
            elements.add(endMarker);
        }
        navigationWrapper.setElements4FullScreen(elements); // 设置终点标记
        updateBestViewElements(); // 更新当前视图
    }

    @Override
    public void setRouteNightMode(boolean isDrak) {
        routeLayer.setNightMode(isDrak);
        guideLayer.setNightMode(isDrak);
    }

    @Override
    public void setRouteLayerDark(boolean isDrak) {
        unreasonableReasonDisplay.setNightMode(isDrak);
    }

    @Override
    public void setNightModeAll(boolean dark) {
        // Without a car marker nothing changes here, not even the bitmap provider or the bubble
        // night state. isDark is not updated either.
        if (carMarker == null) {
            return;
        }

        carBitmapProvider.setDark(dark);
        bubbleRenderer.setNight(dark);

        carMarker.setCompass(carBitmapProvider.createCompassDescriptor());
        updateCarIconLocation();

        HWLog.i(TAG, "setCarIcon_toggleLocatorAndCompassDayNight");
        carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().tC() == 2));
    }

    @Override
    public void setRouteTextureDayNight(boolean dark) {
        RouteLine mainRoute = this.mainRoute;
        if (mainRoute != null) {
            if (dark) {
                // Texture slots are 0 for main day, 1 for main night, 2 for alternative day and 3
                // for alternative night.
                mainRoute.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                mainRoute.setColorTexture(getRouteTexture()[0], "", 1);
            }
        }
        // Null entries are skipped, but routeLines itself must not be null.
        for (RouteLine line : routeLines) {
            if (line != null) {
                if (dark) {
                    line.setColorTexture(getRouteTexture()[3], "", 1);
                } else {
                    line.setColorTexture(getRouteTexture()[2], "", 1);
                }
            }
        }

        // The avoid-jam route is redrawn so that it also picks up the new day or night style.
        if (isAvoidJamActive()) {
            avoidJamController.toggleDayNight(dark);
            refreshAvoidJamRoute(routeDataSource.getCurrentRoute(), avoidJamController.getHighlightRouteId(), 1);
        }

    }

    public void setRouteColorTexture(RouteLine line, boolean main, boolean dark) {
        if (line == null) {
            return;
        }
        if (main) {
            if (dark) {
                line.setColorTexture(getRouteTexture()[1], "", 1);
            } else {
                line.setColorTexture(getRouteTexture()[0], "", 1);
            }
        } else {
            if (dark) {
                line.setColorTexture(getRouteTexture()[3], "", 1);
            } else {
                line.setColorTexture(getRouteTexture()[2], "", 1);
            }
        }
    }

    private void createDirectionMarker2(NavigationAttachResult attachResult) {
        // The marker is built once. If map is null the flag stays false, so creation is retried on
        // the next call. The position update at the end runs on every call.
        if (!directionMarkerCreated) {
            if (map != null) {
                isDark = navigationWrapper.getNavigationFlag().isNight();

                carBitmapProvider.setDark(isDark);
                bubbleRenderer.setNight(isDark);

                carMarker = ((DidiMapExt) map).co();

                carMarker.setCompassEnabled(true);

                HWLog.i(TAG, "setCarIcon_createDirectionMarker");
                carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().tC() == 2));

                final CompassDescriptor bitmap = carBitmapProvider.createCompassDescriptor();
                carMarker.setCompass(bitmap);

                updateCarIconLocation();

                carMarker.setFollowing(!collideVisibilityOverride);

                carMarker.setPositionAndAngle(attachResult.position, attachResult.bearing);

                HWLog.i("DirectionMarker", "createDirectionMarker() called with: bDark=" + isDark + ", marker=" + (carMarker == null ? "null" : carMarker.toString()) + ", curNaviMapMODE=" + navigationWrapper.getNavigationFlag().tC() + ", " + this + ", visible=" + (!collideVisibilityOverride));
                if (carMarker != null) {
                    setNaviMapMode(navigationWrapper.getNavigationFlag().tC());
                    // A zero value counts as unset and is replaced by 99.
                    carMarker.setAngle(carMarkerZIndex == 0.0f ? 99.0f : carMarkerZIndex);
                    setCarVisible(config.drawArrow);
                    // Reapplies the last requested style now that a marker exists. A style
                    // requested earlier without a marker was only recorded.
                    changeVehicleStyle(config.carStyleFallback);
                } else {
                    HWLog.i("hw", "onUpdateMapView markerDirection addMarker error, map.isDestroyed:" + map.isDestroyed());
                }
                directionMarkerCreated = true;
            }
        }

        if (attachResult != null) {
            setupCarMarker(attachResult.position, attachResult.bearing);
        }
    }

    @Override
    public void setTrafficGuideBarn(double offset, PointF dis, PointF position, double scale) {
        guideIconOffsetX = offset;
        guideIconOffsetY = dis;
        rightBottom = position;
        guideIconScale = scale;
        following = true;
        refreshTrafficGuideBar();
    }

    /**
     * 设置导航状态下的路线可视区域
     */
    @Override
    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        HWLog.i("navsdk", "setNavigationLineMargin " + left + ":" + top + ":" + right + ":" + bottom);
        // marginRight stores the top argument and marginRight2 stores the right argument.
        // toMapCenterX reads marginRight as the right space, toMapCenterY reads marginRight2 as
        // the top space, and the map call below passes (left, right + limitTop, top, bottom).
        marginLeft = left;
        marginRight = top;
        marginRight2 = right;
        marginBottom = bottom;
        isCameraLocked = true;
        setLineMargin(left, top, right, bottom);
        lineRenderer.setMargin2D(marginLeft, marginRight, marginRight2, marginBottom);
        if (map != null) {
            float limitTop = 0;
            if (hasTopOffset) {
                // Only a positive 3D top margin is added, and only when hasTopOffset is set.
                limitTop += lineRenderer.getMargin3D().top > 0 ? lineRenderer.getMargin3D().top : 0;
            }

            ((DidiMapExt) map).b(marginLeft, marginRight2 + limitTop, marginRight, marginBottom);
        }
    }

    /**
     * 设置3dCenter偏移
     */
    @Override
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        lineRenderer.setMargin3D(left, top, right, bottom);

        if (map != null) {
            float limitTop = 0;
            if (hasTopOffset) {
                limitTop += lineRenderer.getMargin3D().top > 0 ? lineRenderer.getMargin3D().top : 0;
            }

            ((DidiMapExt) map).b(marginLeft, marginRight2 + limitTop, marginRight, marginBottom);
        }
    }

    private void setLineMargin(int left, int top, int right, int bottom) {
        // When locked, the map's line margin is left as it is, but the stored margins above still
        // change.
        if (lineMarginLocked) {
            return;
        }
        DidiMap map = this.map;
        if (map != null) {
            // The map takes these in the order (right, left, bottom, top).
            map.a(right, left, bottom, top);
        }
    }

    private int[] getNavigationLineMargins() {
        if (!isCameraLocked) {
            int bottomMargin = this.bottomMargin;
            // With no margins set yet, the side inset is 20% of the view width. For example, width
            // 1080 and bottomMargin 150 give {0, 0, 366, 216}. This path needs a non-null map.
            int side = (int) (map.cV().getWidth() * 0.2);
            return new int[]{0, 0, bottomMargin + side, side};
        }
        // Once margins are locked, lastTilt fills the fourth slot rather than marginBottom.
        return new int[]{marginLeft, marginRight, marginRight2, lastTilt};
    }

    @Override
    public int getNaviBarHight() {
        return bottomMargin;
    }

    @Override
    public void setNightMode(boolean dark) {
        // Returns early when the mode is unchanged, so resources are only rebuilt on a real
        // switch.
        if (isDark == dark) {
            return;
        }
        isDark = dark;
        carBitmapProvider.setDark(dark);
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.setCompass(carBitmapProvider.createCompassDescriptor());
            updateCarIconLocation();
        }
        bubbleRenderer.setNight(dark);
    }

    @Override
    public void setNaviBarHeight(int bottomMargin, int lastTilt) {
        this.bottomMargin = bottomMargin;
        this.lastTilt = lastTilt;
    }

    @Override
    public void setMap(DidiMap map) {
        // A null map or the current map is ignored. A surface listener is added for each new map.
        // The car marker is fetched again only if one already existed.
        if (this.map != map && map != null) {
            this.map = map;
            map.cV().addSurfaceChangeListener(surfaceListener);
            if (carMarker != null) {
                carMarker = ((DidiMapExt) this.map).co();
            }
        }
    }

    private LatLng destination;

    @Override
    public void setMapCenterMode(int mode, boolean instant) {
        applyMapCenter(mode, instant, false);
    }

    /**
     * 设置地图绘制中心点
     *
     * @param mode    地图模式
     */
    private void applyMapCenter(int mode, boolean instant, boolean avoid) {
        /* 没有绘制polyline的点不需要响应 */
        if (mainRoute == null && !isEnlarged) {
            HWLog.i("nav", "polyline not draw return");
            return;
        }

        // Once iconsLoaded is set, every center change is dropped.
        if (iconsLoaded) {
            HWLog.i("nav", "startNavi animate return");
            return;
        }
        // Modes 2 and 22 are handled only when enlarged.
        if ((mode == 2 || mode == 22) && !isEnlarged) {
            HWLog.i("nav", "return by mode:" + mode);
            return;
        }
        DidiMap map = this.map;
        if (map == null) {
            return;
        }
        if (instant) {
            map.setMapScreenCenterProportion(0.5f, 0.5f);
        } else {
            if (mode == 1) {
                HWLog.i("hw", "NavigationView startNavi setMapScreenCenterProportion 3d");
                center3dApplied = true;
                float x = toMapCenterX(cameraOffsetX);
                this.map.setMapScreenCenterProportion(x, toMapCenterY(cameraOffsetY));
                lineRenderer.setDefaultSmoothFactor(x);
            } else if (mode == 2 || mode == 22) {
                // Through setMapCenterMode avoid is false, so this resets the center only when
                // full-screen optimization is off.
                if (avoid || !ApolloHawaii.isFullScreenOptimize) {
                    this.map.setMapScreenCenterProportion(0.5f, 0.5f);
                }
            } else if (mode == 5) {
                map.setMapScreenCenterProportion(0.5f, 0.5f);
            } else {
                map.setMapScreenCenterProportion(toMapCenterX(baseLineWidth), toMapCenterY(cameraOffsetYBase));
            }
        }
    }

    private boolean iconsLoaded;
    private float cameraOffsetX;
    private float cameraOffsetY;
    private float baseLineWidth;
    private float cameraOffsetYBase;

    @Override
    public void setNaviFixingProportion(float x, float y) {
        cameraOffsetX = x;
        cameraOffsetY = y;
    }

    @Override
    public void setNaviFixingProportion2D(float left, float y) {
        baseLineWidth = left;
        cameraOffsetYBase = y;
    }

    private float toMapCenterX(float xxx) {
        MapView mapView = map.cV();
        if (mapView == null) {
            return xxx;
        }

        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            final int leftSpace = marginLeft;
            final int rightSpace = marginRight;

            // Maps a proportion inside the padded area onto the whole view. For example, width
            // 1000, marginLeft 100, marginRight 300 and x 0.5 give (100 + 600 * 0.5) / 1000 = 0.4.
            xxx = (leftSpace + (mapView.getWidth() - leftSpace - rightSpace) * xxx) / mapView.getWidth();
        }

        return xxx;
    }

    private float toMapCenterY(float yyy) {
        MapView mapView = map.cV();
        if (mapView == null) {
            return yyy;
        }
        if (mapView.getWidth() != 0 && mapView.getHeight() != 0) {
            final int topSpace = marginRight2;
            final int bottomSpace = marginBottom;

            yyy = (topSpace + (mapView.getHeight() - topSpace - bottomSpace) * yyy) / mapView.getHeight();

            if (navigationWrapper.getNavigationFlag().tC() == 1) {
                RoadNameView roadNameView = this.roadNameView;
                float wayNameSpace = 0;
                if (roadNameView != null) {
                    wayNameSpace = roadNameView.measureHeight();
                }
                float yyyFactor = 1;
                if (compassScaled && hasOrderId()) {
                    yyyFactor = 0.65f;
                }
                float gap = hasOrderId() ? 4.0f : 28.0f;
                // In mode tC() == 1 the proportional result above is replaced. For example, height
                // 2000, compassHeight 100, factor 1, bottom 200, gap 28 and road name 40 give 2000
                // - 50 - 200 - 28 - 40 = 1682, which is 0.841.
                float centerY = mapView.getHeight() - yyyFactor * compassHeight / 2.0f - bottomSpace - gap - wayNameSpace;
                HWLog.i(TAG_ROAD_NAME, "wayNameSpace=" + wayNameSpace + ",iMarginBottom=" + bottomSpace + ",centerY=" + centerY);
                yyy = centerY / mapView.getHeight();
                final float minRate = 0.5f;
                // The anchor is never placed above the vertical middle of the view.
                if (yyy < minRate) {
                    yyy = minRate;
                }
            }
        }

        return yyy;
    }

    @Override
    public void updateDefaultPosition(LatLng center, float zIndex) {
        if (center == null || map == null) {
            return;
        }
        setupCarMarker(center, zIndex);
        // When tA() is 0 the car is hidden, yet the marker is still moved below.
        if (navigationWrapper.getNavigationFlag().tA() == 0) {
            setGrayBubbleOnly(false, true);
            setCarVisible(false);
        }
        MapControlWrapper carMarker = this.carMarker;
        if (carMarker != null) {
            carMarker.animateTo(true, center, zIndex);
        }
    }

    /**
     * 修改车标样式
     */
    @Override
    public boolean changeVehicleStyle(int style) {
        HWLog.i(TAG, "changeVehicleStyle=" + style + ",oldStyle=" + config.carStyle +
                ",oldStyleGl=" + config.carStyleFallback + ",mode=" + navigationWrapper.getNavigationFlag().tC());
        config.carStyleFallback = style;
        if (carMarker == null) {
            // Without a marker, every request is stored in carStyleFallback. With the breath flag
            // on, carStyle keeps its old value, so the later replay from createDirectionMarker2 is
            // not short-circuited by the equality check below.
            if (!NaviFeatureFlags.isLocatorGrayToBreath()) {
                config.carStyle = style;
            }
            HWLog.i(TAG, "changeVehicleStyle=" + style + ",vehicle=null");
            return true;
        }

        // Returns false only when a marker exists and the style is unchanged.
        if (config.carStyle == style) {
            return false;
        }
        config.carStyle = style;
        if (NaviFeatureFlags.isLocatorGrayToBreath()) {
            if (style == 4) {
                carMarker.setZoomEnabled(true);
            } else {
                carMarker.setZoomEnabled(false);
            }
        }
        carMarker.addGestureListener(getCarBitmap(navigationWrapper.getNavigationFlag().tC() == 2));
        // Style 4 sets the locator gray whether or not the breath flag is on. Only the zoom toggle
        // depends on the flag.
        routeDataSource.setLocatorGray(style == 4);
        return true;
    }

    private boolean collideVisibilityOverride;

}

package com.fenrano.api;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.BitmapUtil;
import com.didi.hawaii.utils.DisplayUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class NavigationView implements INavigationView {
    private RouteMarkerLayer routeLayer;
    private boolean mjoEnabled;
    private MjoBinder mjoBinder;
    private MemoryMonitor memoryMonitor;
    private NaviOptions.CarIcons carIcons;
    public CarMarker carMarker;
    private boolean boIsNavigation;
    private final Handler uiHandler;
    private ArrayList<MapMarker> lightMarkers;
    private long lastUpdateTime;
    private boolean hasRoute;
    private boolean isMjoLoading;
    private boolean isAlive;
    private long lastMissionTime;
    public DidiMap map;
    private CarMarkerBitmap startMarkerIcon;
    private CarMarkerBitmap endMarkerIcon;
    private CarMarkerBitmap carIcon;
    private RouteOverlay mainRoute;
    private boolean isFollowCamera;
    private boolean setDestVanishByScaleLevel;
    private List<MapMarker> labelMarkers;
    private String bubbleLeftFastDay;
    private String bubbleRightFastDay;
    private String bubbleLeftSlowDay;
    private String bubbleRightSlowDay;
    private String bubbleLeftFastNight;
    private String bubbleRightFastNight;
    private String bubbleLeftSlowNight;
    private String bubbleRightSlowNight;
    private MarkerBitmapUtil markerBitmapUtil;
    private boolean labelMarkersVisible;
    private boolean isLocked;
    private long bubbleId;
    private final NavigationWrapper_V2 navigationWrapper;
    private final RouteDataSource routeDataSource;
    private final RouteLineRenderer lineRenderer;
    private final DisplayConfig config;
    private final BubbleRenderer bubbleRenderer;
    private final CarBitmapProvider carBitmapProvider;
    private final RouteAnimationController animationController;
    private final BubbleManager bubbleManager;

    private void addRouteBubble(final ApiVersion.RouteBubbleInfo bubble, String bubbleName) {
        NavigationWrapper_V2 wrapper = this.navigationWrapper;
        String suffix;
        // The suffix is chosen before the null checks, so the anchor comparisons below always
        // match the style names of the current AB group. Group 1 uses the _b variants, and every
        // other value uses _a.
        if (wrapper != null && wrapper.getRouteABTest() == 1) {
            suffix = "_b.9.png";
        } else {
            suffix = "_a.9.png";
        }
        if (map == null || bubble == null || bubble.position == null) {
            return;
        }

        if (map.getMapView() == null) {
            return;
        }

        LatLng position = new LatLng(bubble.position);
        // A message containing 慢 draws from the _b bitmap instead of the _a one. The anchor is
        // still chosen from the unchanged bubbleName, so swapping the drawn image never moves the
        // anchor.
        String bitmapName = this.navigationWrapper != null && bubble.msg.contains("慢")
                ? bubbleName.replaceAll("_a.9.png", "_b.9.png") : bubbleName;
        Bitmap resultBitmap = BitmapUtil.drawTextToBitmap(map.getMapView().getContext(), bubble.msg, bitmapName);

        // anchor follows the side the bubble tail points to
        float anchorU = 0.0f;
        float anchorV;
        if (bubbleName.equals("dynamic/dynamic_route_bubble_left_top".concat(suffix))) {
            anchorV = 0.0f;
        } else {
            anchorV = 1.0f;
            if (!bubbleName.equals("dynamic/dynamic_route_bubble_left_bottom".concat(suffix))) {
                if (bubbleName.equals("dynamic/dynamic_route_bubble_right_top".concat(suffix))) {
                    anchorV = 0.0f;
                }
                anchorU = 1.0f;
            }
        }

        MarkerOptions2 options = new MarkerOptions2().position(position).icon

                (MarkerBitmapFactory.fromBitmap(resultBitmap)).anchor(anchorU, anchorV);
        options.title(bubble.msg);
        options.zIndex(98);
        options.flat(false);
        options.avoidAnnotation(true);
        options.avoidCollision(true);
        options.draggable(false);

        MapMarker marker = null;
        // A message of exactly "hidden", after trimming, adds no marker and leaves labelMarkers
        // unchanged.
        if (!bubble.msg.trim().equals("hidden")) {
            marker = map.addMarker(options);
        }
        if (marker != null) {
            marker.setInfoWindowEnable(true);
            marker.setPriority(3);
            labelMarkers.add(marker);
            marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                public boolean onMarkerClick(MapMarker location) {
                    if (navigationWrapper != null) {
                        navigationWrapper.clickMapLine(bubble.mRouteId, 2);
                    }
                    return true;
                }
            });
            marker.setVisible(labelMarkersVisible);
        }
    }

    @Override
    public void clearLabelMarkers() {
        if (labelMarkers != null) {

            for (MapMarker marker : labelMarkers) {
                marker.remove();
            }
            labelMarkers.clear();
        }
    }

    @Override
    public void clearMainRouteDraw() {

        if (animationController != null) {
            animationController.clearAll();
        }
    }

    @Override
    public void showMultiRouteBubbles(final List<ApiVersion.RouteBubbleInfo> routeBubbleInfos) {
        // Markers are built on uiHandler's thread. The list is read only when the runnable runs,
        // so changes made to it before then are seen.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                addMultiRouteMarkers(routeBubbleInfos);

            }
        };
        uiHandler.post(r);
    }

    private List<MapMarker> collideBubbleMarkers;
    private boolean collideBubblesVisible;

    /**
     * 添加多路线气泡Marker：清除旧的气泡后重新添加，
     * 两条及以上路线时，前两条气泡按照经度分别朝向两侧
     */
    private void addMultiRouteMarkers(List<ApiVersion.RouteBubbleInfo> infos) {
        HWLog.i("nv_bubble", "addMultiRouteMarker");

        // Old collide bubbles are always removed first, so collideBubbleMarkers holds only this
        // batch. A null or empty list therefore just clears.
        clearCollideBubbles();
        if (infos != null && infos.size() > 0) {
            int routeCount = infos.size();
            List<String> bubbleTextColors = new ArrayList<String>(routeCount);
            if (routeCount == 1) {
                String resJson = getBubbleBitmapText(infos.get(0).msg, 1);
                addCollideBubble(infos.get(0), resJson);
            } else {

                // The loop starts at 1 because the i == 1 pass places both route 0 and route 1,
                // and later passes add one route each. Example: route 0 at longitude 116.3 and
                // route 1 at 116.5. Route 0 gets the right style (anchor 1) and route 1 gets the
                // left style (anchor -1), so the two bubbles spread away from each other. Routes
                // from index 2 on always use the right style.
                for (int i = 1; i < routeCount; i++) {
                    String bubbleName;
                    if (i == 1) {
                        // The first two positions are read here before addCollideBubble's own null
                        // check, so both must be non-null whenever two or more routes are passed.
                        if (infos.get(0).position.longitude <= infos.get(1).position.longitude) {

                            bubbleName = getBubbleBitmapText(infos.get(0).msg, 1);
                            bubbleTextColors.add(bubbleName);
                            bubbleName = getBubbleBitmapText(infos.get(1).msg, -1);
                            bubbleTextColors.add(bubbleName);
                        } else {
                            bubbleName = getBubbleBitmapText(infos.get(0).msg, -1);
                            bubbleTextColors.add(bubbleName);
                            bubbleName = getBubbleBitmapText(infos.get(1).msg, 1);
                            bubbleTextColors.add(bubbleName);
                        }
                        addCollideBubble(infos.get(0), bubbleTextColors.get(0));
                        addCollideBubble(infos.get(1), bubbleTextColors.get(1));

                    } else {
                        addCollideBubble(infos.get(i), getBubbleBitmapText(infos.get(i).msg, 1));
                    }
                }

            }

            // The manager receives the list only after all markers are added, so it sees the whole
            // batch at once.
            if (map != null && map.getLableMarkerManager() != null) {

                map.getLableMarkerManager().setCollideMarkers(collideBubbleMarkers);
            }
        }
    }

    private void addCollideBubble(final ApiVersion.RouteBubbleInfo bubble, String textBitmapName) {
        if (map == null || bubble == null || bubble.position == null) {
            return;
        }

        if (map.getMapView() == null) {
            return;
        }

        LatLng position = new LatLng(bubble.position);
        Bitmap resultBitmap = null;
        // The horizontal padding is 7dp converted to pixels and is used on both sides. The
        // vertical values come from the density branch below.
        int padding = DisplayUtils.dip2px(map.getMapView().getContext(), 7);
        float textSize = 18;

        final int ONE_LINE_BUBBLE_HEIGHT;
        int verticalPadding;
        int verticalPadding_bottom;

        // This is the same density test getBubbleBitmapText uses to choose Fast or Slow names, so
        // the paddings and height always match the chosen bitmap style.
        if (BitmapUtil.fDensityXH >= 1.0f) {
            verticalPadding = 8;
            verticalPadding_bottom = 8;
            ONE_LINE_BUBBLE_HEIGHT = 19;
        } else {
            verticalPadding = 14;
            verticalPadding_bottom = 11;
            ONE_LINE_BUBBLE_HEIGHT = 31;
        }

        int[] paddings = new int[]{padding, verticalPadding,
                padding, verticalPadding_bottom};

        resultBitmap = markerBitmapUtil.createBubbleBitmap(map.getMapView().getContext(), bubble.msg,
                textSize, getBubbleColor(bubble.msg), textBitmapName, ONE_LINE_BUBBLE_HEIGHT, paddings);

        float anchorU = 1.0f;
        // anchorU is recovered by comparing the name with the current left style name. If the left
        // and right style names are equal, every bubble gets anchorU 0. The comparison reads the
        // day/night flag again, so it assumes the flag has not changed since the name was picked.
        if (textBitmapName.equals(getBubbleBitmapText(bubble.msg, -1))) {
            anchorU = 0.f;
        }
        float anchorV = 1.0f;

        MarkerOptions2 options = new MarkerOptions2().position(position).icon

                (MarkerBitmapFactory.fromBitmap(resultBitmap)).anchor(anchorU, anchorV);
        options.title(bubble.msg);
        options.zIndex(98);
        options.flat(false);
        options.avoidAnnotation(true);
        options.avoidCollision(true);
        options.draggable(false);
        options.visible(collideBubblesVisible);

        MapMarker marker = null;
        // A "hidden" message adds no marker, so it never reaches collideBubbleMarkers or the
        // manager.
        if (!bubble.msg.trim().equals("hidden")) {
            marker = map.addMarker(options);
        }
        if (marker != null) {
            marker.setInfoWindowEnable(true);
            marker.setPriority(4);
            (collideBubbleMarkers).add(marker);
            marker.setOnClickListener(new DidiMap.OnMarkerClickListener() {
                public boolean onMarkerClick(MapMarker location) {
                    if (navigationWrapper != null) {
                        navigationWrapper.clickMapLine(bubble.mRouteId, 6);
                    }
                    return true;
                }
            });
            marker.setVisible(collideBubblesVisible);
        }
    }

    @Override
    public void setCollideBubblesVisible(boolean visible) {
        // The flag is stored so bubbles added later start with the same visibility.
        this.collideBubblesVisible = visible;
        for (int i = 0; i < collideBubbleMarkers.size(); i++) {
            collideBubbleMarkers.get(i).setVisible(visible);
        }
    }

    @Override
    public void setIconsVisible(boolean visible) {
        // The flag is stored so label markers added later start with the same visibility.
        this.labelMarkersVisible = visible;
        for (int i = 0; i < labelMarkers.size(); i++) {
            labelMarkers.get(i).setVisible(visible);
        }
    }

    /**
     * A message containing 快 is checked first, so a message with both 快 and 慢 gets the first
     * color. Every color has alpha B3, which is 179/255, about 70% opacity.
     */
    private int getBubbleColor(String msg) {
        int bubbleColor;
        if (msg.contains("快")) {
            if (!navigationWrapper.getNavigationFlag().isNight()) {
                bubbleColor = Color.parseColor("#B3009E4F");
            } else {
                bubbleColor = Color.parseColor("#B354D192");
            }
        } else if (msg.contains("慢")) {
            if (!navigationWrapper.getNavigationFlag().isNight()) {
                bubbleColor = Color.parseColor("#B3F2514B");
            } else {
                bubbleColor = Color.parseColor("#B3DE5954");
            }
        } else {
            if (!navigationWrapper.getNavigationFlag().isNight()) {
                bubbleColor = Color.parseColor("#B31D98F0");
            } else {
                bubbleColor = Color.parseColor("#B34DACF0");
            }
        }
        return bubbleColor;
    }

    /**
     * A negative anchor picks the Left names, and zero or positive picks Right. Density of at
     * least 1.0 picks the Fast names. The result is whichever field is set, which may be null.
     */
    private String getBubbleBitmapText(String msg, int anchor) {
        String styleName;
        if (!navigationWrapper.getNavigationFlag().isNight()) {
            if (BitmapUtil.fDensityXH >= 1.0f) {
                if (anchor < 0) {
                    styleName = bubbleLeftFastDay;
                } else {
                    styleName = bubbleRightFastDay;
                }
            } else {
                if (anchor < 0) {
                    styleName = bubbleLeftSlowDay;
                } else {
                    styleName = bubbleRightSlowDay;
                }
            }

        } else {
            if (BitmapUtil.fDensityXH >= 1.0f) {
                if (anchor < 0) {
                    styleName = bubbleLeftFastNight;
                } else {
                    styleName = bubbleRightFastNight;
                }
            } else {
                if (anchor < 0) {
                    styleName = bubbleLeftSlowNight;
                } else {
                    styleName = bubbleRightSlowNight;
                }
            }
        }
        return styleName;
    }

    @Override
    public void clearCollideBubbles() {
        if (collideBubbleMarkers != null) {
            for (MapMarker mapMarker : collideBubbleMarkers) {
                mapMarker.remove();
            }
            collideBubbleMarkers.clear();
            // The now-empty list is passed on so the manager drops the removed markers too.
            if (map != null && map.getLableMarkerManager() != null) {

                map.getLableMarkerManager().setCollideMarkers(collideBubbleMarkers);
            }

        }
        // The bitmap cache is cleared even when collideBubbleMarkers is null.
        markerBitmapUtil.clear();
    }

    @Override
    public void addLightMarkers() {

        if (!config.showLights || isLocked ||
                routeDataSource.getRouteInfo() == null) {
            return;
        }

        if (!boIsNavigation) {
            return;
        }

        if (navigationWrapper.getNavigationFlag().getNaviState() == 2) {
            return;
        }

        // No lights are drawn below zoom 15.
        if (boIsNavigation && map != null && map.getCameraPosition().zoom < 15f) {
            return;
        }

        // isLocked is set before any marker is added. Repeated calls then add nothing until
        // removeLightMarkers clears it, which avoids duplicate lights.
        isLocked = true;

        RouteInfo2 routeInfo2 = routeDataSource.getRouteInfo();
        if (routeInfo2 == null) {
            return;
        }

        List<LatLng> mLightPoints = routeInfo2.lightPoints;
        carBitmapProvider.setDark(navigationWrapper.getNavigationFlag().isNight());
        bubbleRenderer.setNight(navigationWrapper.getNavigationFlag().isNight());
        CarMarkerBitmap lightIcon = carBitmapProvider.getLightIcon();
        if (mLightPoints != null && mLightPoints.size() > 0) {
            for (int mLightIndex = 0; mLightIndex < mLightPoints.size(); mLightIndex++) {
                final LatLng lightLatLng = mLightPoints.get(mLightIndex);

                LatLng mMarkerLatLng = new LatLng(lightLatLng);
                MarkerOptions2 mBitmapDescriptor = new MarkerOptions2().position(mMarkerLatLng).icon(lightIcon).anchor
                        (0.5f, 0.5f);

                mBitmapDescriptor.flat(true);
                mBitmapDescriptor.avoidAnnotation(true);
                mBitmapDescriptor.draggable(false);
                mBitmapDescriptor.zIndex(15f);
                mBitmapDescriptor.infoWindowEnable(false);
                if (map == null) {
                    continue;
                }
                MapMarker markerLight = map.addMarker(mBitmapDescriptor);
                if (markerLight != null) {
                    markerLight.setClickable(false);
                }
                // Each light is tracked both here and in routeLayer, and removeLightMarkers
                // removes it from both.
                lightMarkers.add(markerLight);
                routeLayer.addMarker(markerLight);
            }
        }

    }

    /**
     * 移除气泡
     */
    @Override
    public void removeNaviBubble() {
        HWLog.i("NavigationView", "removeNaviBubble");
        clearNoParkMsgs();
        // -1 means there is no bubble to remove.
        if (lastUpdateTime != -1L && map != null) {
            ((DidiMapExt) map).removeBubble(lastUpdateTime);
        }
    }

    @Override
    public void setBubbleVisibility(boolean isVisible) {
        if (!isNavigationOptionEnabled()) return;
        // Showing can be overridden by the scale check, but hiding always applies.
        if (isVisible) {
            isVisible = bubbleManager.isVisibleAtScale(map.getCurScaleLevel());
        }
        bubbleManager.setVisible(isVisible, bubbleId);
    }

    @Override
    public void updateRouteLightVisibility() {
        // State 5 hides the bubble, and every other state asks to show it.
        boolean isVisible = navigationWrapper.getNavigationFlag().getNaviState() != 5;
        setBubbleVisibility(isVisible);
    }

    @Override
    public void removeLightMarkers() {
        // The lock is released before removal, so a later addLightMarkers can run even if removal
        // throws. After a throw the list is not cleared.
        isLocked = false;
        try {
            if (lightMarkers != null && lightMarkers.size() > 0) {
                for (int index = 0; index < lightMarkers.size(); index++) {
                    MapMarker marker = lightMarkers.get(index);
                    if (marker != null) {
                        marker.remove();
                        routeLayer.removeMarker(marker);
                    }
                }

                lightMarkers.clear();
            }

        } catch (java.lang.Exception mapException) {
            ErrorLogger.log(mapException);
        }

    }

    @Override
    public boolean isCollideRectsEnabled() {
        // Without a config, collide rects are reported as disabled.
        return config == null ? false : config.animated;
    }

    @Override
    public List<Rect> getCollideRects() {
        List<Rect> list = new ArrayList<>();
        if (map != null) {
            list.addAll(map.getLableMarkerManager().getCollideRects());
        }
        // Only visible light markers lying fully inside the map add their screen rect.
        for (MapMarker marker : lightMarkers) {
            if (null != marker && marker.isVisible()) {
                if (!isRectOutOfMap(marker.getScreenRect())) {
                    list.add(marker.getScreenRect());
                }
            }
        }
        return list;
    }

    private boolean isRectOutOfMap(Rect rect) {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null || didiMap.getMapView() == null) {
            // Without a map or map view every rect counts as outside, so no light rects are
            // collected.
            return true;
        }
        boolean isOutOfMap = false;
        if (rect != null) {
            int lm = rect.left;
            int tm = rect.top;
            int bm = rect.bottom;
            int rm = rect.right;
            int width = didiMap.getWidth();
            int height = didiMap.getHeight();
            // Any edge past the map bounds counts as outside. For example, left = -2 excludes the
            // rect even if most of it is visible. A null rect counts as inside.
            if (lm < 0 || tm < 0 || bm > height || rm > width) {
                isOutOfMap = true;
            }

        }
        return isOutOfMap;
    }

    @Override
    public void setMainRouteVisible(boolean visible) {
        HWLog.i("nv", "setMainRouteVisible = " + visible);
        // Setting the current value again returns without touching mainRoute.
        if (config.mainRouteVisible == visible) {
            return;
        }

        config.mainRouteVisible = visible;

        if (mainRoute != null) {
            mainRoute.setVisible(visible);
        }
    }

    @Override
    public void setTrafficLightVisible(boolean visible) {
        if (map == null) return;
        LableMarkerManager_v3 manager = (LableMarkerManager_v3) map.getLableMarkerManager();

        manager.setTrafficLightVisible(visible);
    }

    @Override
    public void removeTrafficLightBubbles() {
        LableMarkerManager_v3 manager = (LableMarkerManager_v3) map.getLableMarkerManager();
        manager.removeTrafficLightBubble(1, 0);
        manager.removeTrafficLightBubble(2, 0);
        manager.removeTrafficLightBubble(3, 1);


    }

    @Override
    public void setCarVisible(boolean showCar) {
        // A request to show the car is ignored in map mode 0, while hiding always applies. With
        // setDestVanishByScaleLevel set, following stays off either way.
        if (showCar) {
            if (navigationWrapper.getNavigationFlag().getMapMode() == 0) {
                return;
            }
        }
        config.showCar = showCar;
        if (carMarker != null) {
            if (setDestVanishByScaleLevel) {
                carMarker.setFollowing(false);
            } else {
                carMarker.setFollowing(showCar);
            }
        }
    }

    @Override
    public void set3DArrowVisible(boolean visible) {
        HWLog.i("nv", "set3DArrowVisible = " + visible);
        // Showing the arrow is ignored in map mode 0. Hiding always applies.
        if (visible) {
            if (navigationWrapper.getNavigationFlag().getMapMode() == 0) {
                return;
            }
        }
        config.showArrow = visible;
        if (mainRoute != null) {
            mainRoute.setArrowVisible(visible);
        }
        // The arrow is redrawn from the last stored arrow fields, so toggling visibility keeps the
        // current turn.
        addTurnArrow(arrowIndex, arrowStartRatio,
                arrowLength,
                arrowMaxLength,
                arrowTailMaxActionLength, arrowUseNewLen ? 1 : 0);
    }

    private int arrowIndex;
    private float arrowStartRatio;
    private int arrowLength;
    private int arrowMaxLength;
    private int arrowTailMaxActionLength;
    private boolean arrowUseNewLen;

    private void addTurnArrow(int index,
                              double startRatio, int length,
                              int maxLength, int tailMaxActionLength, int useNewLen) {
        HWLog.i("NavigationView",
                "addTurnArrow:index=" + index + ","
                        + "length=" + length + ", "
                        + "maxLength=" + maxLength + " "
                        + "startRatio:" + startRatio + " "
                        + "tailMaxActionLength:" + tailMaxActionLength + " "
                        + "useNewLen:" + useNewLen);
        if (mainRoute != null) {
            // The arrow is drawn only in map mode 1 with showArrow set. Otherwise index -1 with
            // zeros clears it.
            if (navigationWrapper.getNavigationFlag().getMapMode() == 1
                    && config.showArrow) {
                mainRoute.setTurnArrow(index, startRatio, length, maxLength, tailMaxActionLength, useNewLen);
            } else {
                mainRoute.setTurnArrow(-1, 0, 0, 0, 0, 0);
            }
        }
    }

    /**
     * When map mode is 0 and carIcon is set, carIcon wins over every other rule.
     */
    private CarMarkerBitmap getCarBitmap(boolean replayMode) {
        boolean isFront = navigationWrapper.getNavigationFlag().getMapMode() == 0;
        HWLog.i("NavigationView", "getCarBitmap_vehicleGrayStyle=" + config.carStyle + ",isLight=" + isFront + ",flag=" + replayMode);
        CarMarkerBitmap markerIcon;
        if (isFront && carIcon != null) {
            HWLog.i("NavigationView", "getCarBitmap_mBitmapVehicle");
            return carIcon;
        }

        // This branch differs from the one below in two ways. Style 4 falls back to the locator
        // icon instead of the grey one, and in front or replay mode carStyle is ignored.
        if (NaviFeatureFlags.isLocatorGrayToBreath()) {
            if (!isFront && !replayMode) {
                if (carIcons != null && carIcons.leftIcon != null) {
                    markerIcon = carIcons.leftIcon;
                } else {
                    markerIcon = carBitmapProvider.getLocatorIcon();
                }
                // Styles outside 1 to 4 keep the left or locator icon chosen above.
                switch (config.carStyle) {
                    case 1:
                    case 2:
                    case 3:
                        if (carIcons != null && carIcons.leftIcon != null) {
                            markerIcon = carIcons.leftIcon;
                        } else
                            markerIcon = carBitmapProvider.getLocatorIcon();
                        break;
                    case 4:
                        if (carIcons != null && carIcons.rightIcon != null) {
                            markerIcon = carIcons.rightIcon;
                        } else {
                            markerIcon = carBitmapProvider.getLocatorIcon();
                        }
                        break;
                }
                return markerIcon;
            }
            if (carIcons != null && carIcons.frontIcon != null) {
                return carIcons.frontIcon;
            }
            return startMarkerIcon;
        }

        if (!isFront && !replayMode) {
            if (carIcons != null && carIcons.leftIcon != null) {
                markerIcon = carIcons.leftIcon;
            } else {
                markerIcon = carBitmapProvider.getLocatorIcon();
            }
            switch (config.carStyle) {
                case 1:
                case 2:
                case 3:
                    if (carIcons != null && carIcons.leftIcon != null) {
                        markerIcon = carIcons.leftIcon;
                    } else
                        markerIcon = carBitmapProvider.getLocatorIcon();
                    break;
                case 4:
                    if (carIcons != null && carIcons.rightIcon != null) {
                        markerIcon = carIcons.rightIcon;
                    } else {
                        markerIcon = carBitmapProvider.getLocatorGreyIcon();
                    }
                    break;
            }
            return markerIcon;
        }

        // Style 4 uses the back or end icon, and every other style uses the front or start icon.
        if (config.carStyle == 4) {
            if (carIcons != null && carIcons.backIcon != null) {
                markerIcon = carIcons.backIcon;
            } else {
                markerIcon = endMarkerIcon;
            }
        } else {
            if (carIcons != null && carIcons.frontIcon != null) {
                markerIcon = carIcons.frontIcon;
            } else {
                markerIcon = startMarkerIcon;
            }
        }
        return markerIcon;
    }

    @Override
    public void setLightsVisible(boolean visible) {
        HWLog.i("nv", "setLightsVisible = " + visible);
        // The flag is stored first because addLightMarkers returns early unless config.showLights
        // is true.
        config.showLights = visible;
        if (visible) {

            addLightMarkers();
        } else {
            removeLightMarkers();
        }
    }

    @Override
    public void bindRouteLayer(NavigationAttachResult route) {
        // The direction marker is created before the line renderer updates. The renderer's second
        // argument is true when the camera is not following.
        createDirectionMarker2(route);
        lineRenderer.updateNullRoute(route, !this.isFollowCamera);
    }


    @Override
    public void setMJOEnabled(boolean enable) {
        if (enable) {
            HWLog.i("NavigationView", "mjo MASS=" + com.didi.map.common.ApolloHawaii.IS_OPEN_MSAA +
                    ",shareContext=" + com.didi.map.common.ApolloHawaii.USE_SHARE_CONTEXT);
            HWLog.i("NavigationView", "mjoNewBind apollo is:" + NaviFeatureFlags.MJO_BINDVP_ENABLED);
        }

        // With no map the call returns before mjoEnabled is stored, so the flag keeps its old
        // value.
        if (map == null) {
            HWLog.d(1, "mjo", "map == null," + enable);
            return;
        }
        mjoEnabled = enable;
        HWLog.i("mjo", "setMJOEnabled:" + enable);
        if (enable) {
            // The binder is created and started only once. Disabling MJO closes the current
            // request first, then releases the binder.
            if (this.mjoBinder == null) {
                this.mjoBinder = new MjoBinder("MJOBind");
                mjoBinder.start();
            }
            if (this.memoryMonitor == null && com.didi.map.common.ApolloHawaii.IS_MJO_MEMORY_LIMIT) {
                this.memoryMonitor = new MemoryMonitor();
            }

        } else {
            // 关闭mjo请求
            closeCurrentMjo(false);
            closeMjoBinder();

        }
        ((DidiMapExt) map).setMjoEnabled(enable);
        routeDataSource.setMjoEnabled(enable);
    }

    @Override
    public void setMapVisibility(boolean alive) {
        HWLog.i("NavigationView", "setMapVisibility:" + alive);
        this.isAlive = alive;
    }

    // 移除mjoBinder
    private void closeMjoBinder() {
        if (mjoBinder == null) return;
        mjoBinder.release();
        mjoBinder = null;
    }

    @Override
    public void closeCurrentMjo(boolean fastDowngrade) {
        if (map == null) return;
        HWLog.i("NavigationView", "close current mjo:" + fastDowngrade + "," + isMjoLoading + "," + hasRoute);
        // mjo正在加载中，去掉请求
        if (isMjoLoading) {
            // 快速降级
            ((DidiMapExt) map).closeMjo(fastDowngrade);
            isMjoLoading = false;
        } else if (hasRoute) {
            if (fastDowngrade) {
                // Within 600 of lastMissionTime, the close is not fast and the navigator is told.
                // Otherwise a fast close is used, with no onMjoClosed call.
                if (HWSystem.currentTime() - lastMissionTime < 600) {
                    ((DidiMapExt) map).closeMjo(false);
                    navigationWrapper.onMjoClosed();
                } else {
                    ((DidiMapExt) map).closeMjo(true);
                }
            } else {
                ((DidiMapExt) map).closeMjo(false);
                navigationWrapper.onMjoClosed();
            }
        }

        // 埋点
        if (!hasRoute) return;
        if (fastDowngrade) {
            NavOmegaEvents.reportMjoBack(routeDataSource.getCurrentRouteId(), 1);
        } else {
            NavOmegaEvents.reportMjoBack(routeDataSource.getCurrentRouteId(), 3);
        }
    }

    @Override
    public void removeRouteLayer(long routeId) {
        animationController.removeRouteLayer(routeId);
    }

    @Override
    public void removeRouteLight(long routeId) {
        animationController.removeRouteLight(routeId);
    }

    @Override
    public void removeRouteBubble(long routeId) {
        animationController.removeRouteBubble(routeId);
    }

    @Override
    public void updateRouteLayer(long routeId1, long routeId2) {
        animationController.updateRouteLayer(routeId1, routeId2);
    }

    @Override
    public List<RouteElement> getTrafficLights() {
        return animationController.getTrafficLights();
    }

    private boolean isNavigationOptionEnabled() {
        // This is false when there is no map or no option, so the radar and bubble methods do
        // nothing.
        return map != null && navigationWrapper.getNavigationFlag().getOption() != null &&
                navigationWrapper.getNavigationFlag().getOption().isTrafficRadarEnabled();
    }

    private void showTrafficIconRadar2(AccidentEvent event, int catagory) {
        if (!isNavigationOptionEnabled()) return;
        if (map != null && routeDataSource != null) {
            ((DidiMapExt) map).showTrafficIconRadar(routeDataSource.getCurrentRoute(), event, catagory);
        }
    }

    static class DisplayConfig {
        boolean showMainRoute = true;
        boolean showCar = true;
        boolean drawTraffic = true;
        boolean drawCamera = true;
        int carStyle = 1;
        int carStyleFallback = 1;
        boolean showDestMarker = false;
        boolean guideVisible = true;
        boolean showArrow = true;
        boolean showLights = true;
        boolean mainRouteVisible = true;
        boolean dimmed = false;
        boolean animated = true;

        /**
         * The constructor is private, so only NavigationView can create a config, starting from
         * these defaults.
         */
        private DisplayConfig() {}
    }

}

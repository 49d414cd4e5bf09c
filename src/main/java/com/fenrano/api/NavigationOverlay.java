/*
 * Declares everything the engine can ask of the drawn navigation view: map and camera control,
 * route polylines and layers, car and label markers, bubbles, traffic lights, day/night styling
 * and the overlay's own lifecycle. Several method groups have overlapping names, so a change to
 * one visible behaviour should be checked against every method that touches it. Some calls repeat
 * Navigation methods under the same names but with different parameter names, which matters to any
 * class that forwards between the two.
 */
package com.fenrano.api;

import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.base.bubble.outroute.NavRouteAvoidInterInfo;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.LatLngBounds;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.List;
import java.util.Map;

/** The navigation view as the navigation engine drives it and as the displays and camera helpers that draw into it see it. */
public interface NavigationOverlay {
    DidiMap getDidiMap();

    NaviParams getNavigationFlag();

    boolean isVisible();

    boolean isCameraVisible();

    boolean isCameraMarkerVisible();

    /**
     * Read alongside isCollideRectsEnabled, setCollideBubblesVisible and clearCollideBubbles,
     * which share the collide naming and should be checked together when collision handling
     * changes.
     */
    List<Rect> getCollideRects();

    /** The four map corners of the screen, for the best-view report. */
    LatLng[] getScreenCorners();

    LatLng getDestination();

    int getBottomPadding();

    int getUpdateCount();

    boolean isAnimateEnabled();

    boolean isZoomLocked();

    void onLevelChanged(float level);

    void setDensityChanged(boolean changed);

    void setTrafficGuideIconState(boolean show);

    void updateTrafficGuideIcon();

    void setDestinationAOI(Polygon2 area);

    void setCachedMjoBytes(byte[] data);

    /**
     * setNaviMissionListener and the two mission dialog calls below repeat the same three methods
     * on Navigation.
     */
    void setNaviMissionListener(NaviMissionListener listener);

    void naviMissionDialogShow(long missionId);

    void naviMissionDialogDisMiss();

    void onWayOut();

    MapControlWrapper getCarMarker();

    LatLng getMatchedPoint();

    /**
     * Same name as Navigation.notifyBigShow, whose float is named yScale; here it is named
     * mapAspectRatio.
     */
    void notifyBigShow(boolean isBig, float mapAspectRatio);

    void zoomAndOverview(List<RouteElement> routes, int bottom, int left, int right, int lineWidth);

    void setLandScapeView(boolean isLandscape);

    /**
     * setGuidelineDest and setGuideInfo mirror the Navigation methods of the same names, with the
     * parameters named endPoi, naviActionUrls and markerIcon here.
     */
    void setGuidelineDest(LatLng endLatLng);

    void setGuideInfo(NaviPoi endPoi, String naviActionUrls, CarMarkerBitmap markerIcon);

    /**
     * Day/night styling is split across setRouteNightMode, setRouteLayerDark, setNightModeAll,
     * setRouteTextureDayNight, setNightMode, setBubbleNight and toggleDayNight, so a theme change
     * may need more than one of them.
     */
    void setRouteNightMode(boolean isDrak);

    void setRouteLayerDark(boolean isDrak);

    void setNightModeAll(boolean dark);

    void setRouteTextureDayNight(boolean dark);

    void setTrafficGuideBarn(double offset, PointF dis, PointF position, double scale);

    /**
     * Same parameter order, left, top, right, bottom, as setNavigationLineMargin3DOffset below,
     * but not the top, right, left, bottom order named on Navigation's method of this name.
     */
    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    int getNaviBarHight();

    void setNightMode(boolean dark);

    void setNaviBarHeight(int bottomMargin, int lastTilt);

    void setMap(DidiMap map);

    void setMapCenterMode(int mode, boolean instant);

    void setNaviFixingProportion(float x, float y);

    /**
     * The first float is named left here but x in setNaviFixingProportion just above and on
     * Navigation.
     */
    void setNaviFixingProportion2D(float left, float y);

    void updateDefaultPosition(LatLng center, float zIndex);

    boolean changeVehicleStyle(int style);

    void setCarMarkerBitmap(CarMarkerBitmap bitmapVehicle);

    LatLng getCarPosition();

    void setCarMarkerZIndex(float zIndex);

    void setOverlayVisibleFlag(boolean dimmed);

    void startNavi(boolean isNaviLight);

    void stopNavi();

    void setRouteShowing(boolean isDrawRoute);

    void setRefreshNeeded(boolean isCentreLocation);

    boolean isRouteShowing();

    void postRouteUpdate();

    /**
     * Returns nothing, so a caller that needs the drawn RouteLine must use addRoutePolyline
     * instead.
     */
    void addPolylineAsync(RouteInfo routeInfo, boolean visible, boolean animate);

    void setDuringAnimate(boolean animating);

    void onNaviModeChanged();

    /**
     * removePolylines, clearPolylines, clearRoutes, clearMainRouteDraw and removeRouteLayer are
     * separate methods with overlapping names; only removeRouteLayer narrows to one route id and
     * only removePolylines takes a removeAll flag.
     */
    void removePolylines(boolean removeAll);

    void refreshOtherRouteTextures();

    void addToMap(DidiMap map, boolean z);

    void setRouteNameViewEnabled(boolean enabled);

    void setRouteNameViewSpace(int left, int top, int right, int bottom);

    /**
     * Takes the same LableMarkerManager.BubblesSwitch type as setLableMarkerVisible.
     */
    void setRoadNameMarkerVisible(boolean roadNameMarkerVisible, LableMarkerManager.BubblesSwitch bubblesSwitch);

    void setArrowAnimationEnable(boolean enable);

    void setIllegalParkVisible(boolean illegalParkVisible);

    void setCurRouteNameVisible(boolean visible);

    void setCurRouteNameVisibleOut(boolean visible);

    void setCarMarkerVisible(boolean showMainRoute);

    void setMapScene(int scene);

    void setFpsMode(int fpsMode);

    void setLableMarkerVisible(boolean visible, LableMarkerManager.BubblesSwitch bubblesSwitch);

    void setRouteNameVisible(boolean visible);

    /**
     * removeFromMap pairs with addToMap; pauseOverlay, resumeOverlay, releaseOverlay and onDestroy
     * form a separate set of lifecycle calls.
     */
    void removeFromMap();

    void onDestroy();

    void clearPolylines();

    void setZoomToNaviRouteEnabled(boolean zoomToNaviRouteEnabled);

    void zoomToNaviRoute();

    void stopAnimation();

    void setViewBounds(List<DidiMap.ViewBounds> cameraViewBounds, Rect cameraPadding);

    void zoomToLeftRoute2D();

    void zoomToLeftRoute(List<LatLng> polyline, List<RouteElement> customMarkers);

    /**
     * Takes the same two lists as zoomToLeftRoute plus an int named sessionId.
     */
    void zoomToLeftRouteFromIndex(List<LatLng> polyline, List<RouteElement> customMarkers, int sessionId);

    void zoomToPointsAroundCar(List<LatLng> customMarkers);

    /**
     * Also declared on Navigation with one List<LatLng> argument.
     */
    LatLngBounds getRouteBounds(List<LatLng> customMarkers);

    boolean isMainRouteEmpty();

    void setNavigationLineWidth(int i);

    void set3D(boolean cameraTouching);

    void setIsEraseLine(boolean z);

    boolean isOutOfVisibleArea(LatLng latLng);

    void clearRoutes();

    void onZoomChanged(float zoom);

    boolean isFirstUpdateDone();

    boolean isNotAddedToMap();

    boolean isNaviViewShowing();

    void updateLocation4MJO(GpsLocation gpsLocation);

    void updateLocation4VecEnlarge(GpsLocation gpsLocation);

    int getLastTilt();

    void setCameraFollow(boolean follow);

    void setTrafficLayerVisible(boolean visible);

    void setCompassVisible(boolean visible);

    void setMapRotation(float f, float f2);

    void setFullScreen(boolean fullScreen);

    void setVehicleMode(int i);

    void resetVehicleIcon();

    void moveCameraToCar();

    void resetMapCenter();

    void enableCameraFollow();

    void moveCameraTo(LatLng pos);

    void setGesturesEnabled(boolean enabled);

    void setZoomInTapCenter(boolean zoomInTap);

    void scheduleRouteMarker(long j, int i);

    void scheduleMultiRouteMarker(long longSelectedId, long longCurRouteId, int iChoosedRouteLoc);

    void setGuideVisible(boolean visible);

    void refreshMap();

    void setMultiRouteVisible(boolean visible);

    void clearLabelMarkers();

    void clearMainRouteDraw();

    void setCollideBubblesVisible(boolean visible);

    void setIconsVisible(boolean visible);

    void clearCollideBubbles();

    void addLightMarkers();

    void removeNaviBubble();

    void setBubbleVisibility(boolean isVisible);

    void updateRouteLightVisibility();

    void removeLightMarkers();

    boolean isCollideRectsEnabled();

    void setMainRouteVisible(boolean visible);

    void setTrafficLightVisible(boolean visible);

    void removeTrafficLightBubbles();

    void setCarVisible(boolean showCar);

    void set3DArrowVisible(boolean visible);

    void setLightsVisible(boolean visible);

    /**
     * Binds a layer from a NavigationAttachResult, the same type NaviUiCallback.onUpdateMapView
     * receives.
     */
    void bindRouteLayer(NavigationAttachResult route);

    void setMJOEnabled(boolean enable);

    void setMapVisibility(boolean alive);

    void closeCurrentMjo(boolean fastDowngrade);

    /**
     * Route ids are long here and in removeRouteLight, updateRouteLayer, highLightAvoidJamMapLine,
     * notifyTrafficDialogShow and updateRouteAvoidIconState, unlike the String ids most
     * NaviUiCallback events pass.
     */
    void removeRouteLayer(long routeId);

    void removeRouteLight(long routeId);

    void updateRouteLayer(long routeId1, long routeId2);

    List<RouteElement> getTrafficLights();

    void setBubbleNight(boolean night);

    boolean isRouteVisible();

    void startAvoidJam(String title);

    void highLightAvoidJamMapLine(long routeId);

    void hideAvoidJamSelectRouteScene();

    boolean isAvoidJamActive();

    void setElementsInDestBestView(Map<RouteElement, Integer> map, boolean endMarkerVisible);

    void setLocatorInfoWindowAdapter(DidiMap.MultiPositionInfoWindowLocatorAdapter adapter);

    void showLocatorInfoWindowWithGravity(boolean show, int gravity);

    void setDisplayFlags(boolean enabled, boolean force);

    void setOverlayEnabled(boolean enabled);

    void setCompactMode(boolean enabled);

    void notifyTrafficDialogShow(long routeId, boolean show);

    void clearOverlay();

    MapMarker getLocatorMarker();

    void resumeOverlay();

    void pauseOverlay();

    void releaseOverlay();

    void setRouteAvoidInterInfoData(int type, List<NavRouteAvoidInterInfo> list);

    /**
     * Declared without the deprecation that Navigation.setUseDefaultRes carries.
     */
    void setUseDefaultRes(boolean useDefaultRes);

    void toggleDayNight(boolean night);

    void updateRouteAvoidIconState(long routeId, int state, boolean selected);

    void showMultiRouteBubbles(List<ApiVersion.RouteBubbleInfo> routeBubbleInfos);

    /**
     * Named as the synchronous counterpart of addPolylineAsync, taking a selection flag instead of
     * the visible and animate flags.
     */
    RouteLine addRoutePolyline(RouteInfo routeInfo, boolean isSelected);

    void addDynamicRouteMarkers(List<ApiVersion.RouteBubbleInfo> dynamicRouteBubbleList);

    /**
     * Takes NaviController.VehicleIcons, while setCarMarkerBitmap and changeVehicleStyle set the
     * car's look by other means.
     */
    void setVehicleIcons(NaviController.VehicleIcons vehicleIcons);

    /**
     * Takes the same DidiMap.d type that Navigation.showCarMarkerInfoWindow takes as its info
     * window adapter.
     */
    void setMapListener(DidiMap.d listener);
}

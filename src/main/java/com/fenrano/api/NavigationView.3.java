package com.fenrano.api;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import com.didi.hawaii.basic.HWContextProvider;
import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGGeoPoint_t;
import com.didi.hawiinav.swig.RGMapRoutePoint_t;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.base.bubble.TrafficHintShowBarn;
import com.didi.map.common.MapAssets;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NavigationView implements NavigationOverlay {

    public DidiMap map;
    private final NavRouteQuery routeDataSource;
    private final NavigationWrapper_V2 navigationWrapper;
    private final AvoidJamRouteManager avoidJamController;
    private final AccidentBubbleManager bubbleManager;
    private final BestViewHelper lineRenderer;
    private final CompassResources carBitmapProvider;
    private CameraLayerListener routeLayer;
    private CameraLayerListener guideLayer;
    public MapControlWrapper carMarker;
    private RouteLine mainRoute;
    private MapMarker missionMarker;
    private MemoryMonitor memoryMonitor;
    private DidiMapExt.MJOListener mjoListener;
    private AccidentEvent bitmapCache;
    private CarMarkerBitmap missionIcon;
    private List<RouteLine> allRoutePolylines;
    private boolean bubbleEnabled;
    private LatLng destination;
    private NaviMissionListener missionListener;
    private HashMap<Long, NaviMissionListener.a_2> missionMap;
    private int compassHeight;
    private long bubbleId;
    private long missionId;
    private double guideIconOffsetX;
    private PointF guideIconOffsetY;
    private PointF rightBottom;
    private double guideIconScale;
    private byte[] cachedMjoBytes;
    private ArrayList<DidiMapExt.MJOLinkInfo> cachedLinkInfos;
    private int lastEventCount;
    private int lastEventId;
    private boolean hasMjoBound;
    private boolean densityChanged;
    private boolean isAlive;
    private boolean isNightMode;
    private boolean isMjoLoading;
    private boolean isNaviLight;
    private boolean boIsNavigation;
    private boolean isBreathHidden;
    private boolean isBreathHiddenLately;
    private MjoRouteBinder mjoBinder;
    private boolean isDetailShown;
    private boolean cameraFollowing;
    private boolean hasRoute;
    private boolean following;

    @Override
    public void setDensityChanged(boolean changed) {
        this.densityChanged = changed;
    }

    private void initListeners() {
        this.routeLayer = new CameraBubbleController(this);
        this.guideLayer = new CameraBubbleFactory(this);
    }

    private void showCameraRequest(SafetyInfo cameraInfo, int useMap) {
        HWLog.i("", "STS--SDK-NavigationView--:" + useMap);
        NavigationCameraDescriptor camera = new NavigationCameraDescriptor();
        int cameraType = cameraInfo.getCategory();
        // Only categories 1 and 2 are handled, each mapped to a fixed group, index and camera
        // type. Any other category shows nothing.
        if (1 == cameraType) {
            camera.groupId = 100000;
            camera.index = 100000;
            camera.cameraType = 500;
        } else if (2 == cameraType) {
            camera.groupId = 100001;
            camera.index = 100001;
            camera.cameraType = 501;
        } else {
            return;
        }
        camera.speed = cameraInfo.getLimitSpeed();
        camera.weight = 0;
        camera.mapPoint = cameraInfo.getTargetPos();
        camera.bubbleType = cameraInfo.getBubbleType();
        // The camera is marked visible only when useMap is 2.
        camera.visibleFlag = 2 == useMap;
        HWLog.i("", "STS--SDK-NavigationView--toCamera:" + camera.toString());
        // With useMap 0 a single camera is shown. Otherwise the list is shown only while
        // navigating outside light mode, and in every other case all cameras are hidden.
        if (useMap == 0) {
            this.routeLayer.showCamera(camera);
        } else if (this.boIsNavigation && !this.isNaviLight) {
            this.routeLayer.showCameras(Arrays.asList(new NavigationCameraDescriptor[]{camera}));
        } else {
            this.routeLayer.hideCameras();
        }
    }

    private void processGuideIcon(boolean isShow, AccidentEvent event) {
        HWLog.i("NavigationView", "processGuideIcon:" + isShow + ",id:" + event.getId() + ",hasSet:" + this.following);
        NavOmegaEvents.buildNavigationContext(event.getId(), event.getType());
        if (this.mainRoute == null) {
            HWLog.i("NavigationView", "bad error, polylineRoute is Null");
        }
        // A null mainRoute is only logged above and does not stop the call. Only a missing map or
        // following being false skips it.
        if (this.map == null || !this.following) {
            return;
        }
        if (isShow) {
            if (isGuideIconVisible()) {
                this.map.showTrafficHintIcon(event.getId(), this.routeDataSource.getMainRouteId(), TrafficHintShowBarn.makeBarn(this.guideIconOffsetX, this.guideIconOffsetY, this.rightBottom, this.guideIconScale));
            }
            // The event is kept even when the icon is not visible, so updateTrafficGuideIcon can
            // show it later once the visibility conditions change.
            this.bitmapCache = event;
        } else {
            this.map.removeTrafficHintIcon();
            this.bitmapCache = null;
        }
        // Runs for both show and hide, always with the main route id from routeDataSource.
        this.navigationWrapper.ary.a(this.routeDataSource.getMainRouteId(), event.getCoorIndex(), event.getShapeOffset());
    }

    @Override
    public void setTrafficGuideIconState(boolean show) {
        // Setting the same value again is a no-op and does not refresh the icon.
        if (this.bubbleEnabled == show) {
            return;
        }
        this.bubbleEnabled = show;
        updateTrafficGuideIcon();
    }

    @Override
    public void updateTrafficGuideIcon() {
        if (this.bitmapCache != null && this.map != null && this.mainRoute != null) {
            if (isGuideIconVisible()) {
                this.map.showTrafficHintIcon(this.bitmapCache.getId(), this.mainRoute.getRouteId(), TrafficHintShowBarn.makeBarn(this.guideIconOffsetX, this.guideIconOffsetY, this.rightBottom, this.guideIconScale));
                this.navigationWrapper.ary.a(this.mainRoute.getRouteId(), this.bitmapCache.getCoorIndex(), this.bitmapCache.getShapeOffset());
            } else {
                this.map.removeTrafficHintIcon();
            }
        }
    }

    @Override
    public void setDestinationAOI(Polygon2 area) {
        this.lineRenderer.setDestinationAOI(area);
    }

    @Override
    public LatLng getDestination() {
        return this.destination;
    }

    private boolean isGuideIconVisible() {
        // The icon needs all four conditions: a non-zero tA flag, hasRoute false, cameraFollowing
        // false and the guide icon switched on.
        boolean isShow = this.navigationWrapper.getNavigationFlag().tA() != 0 && !this.hasRoute && !this.cameraFollowing && this.bubbleEnabled;
        HWLog.i("NavigationView", "processGuideIcon:" + isShow);
        return isShow;
    }

    public void removeTrafficBubble() {
        this.bubbleManager.removeBubble(this.bubbleId);
        // -1 marks that no bubble is currently tracked.
        this.bubbleId = -1L;
    }

    public void setTrafficEventData(byte[] eventData) {
        // Event data is dropped when the feature is off or no map is attached.
        if (NaviFeatureFlags.isTrafficEventOpen() && this.map != null) {
            this.map.setTrafficEventData(eventData);
        }
    }

    private void loadCompassHeight() {
        Context context = HWContextProvider.getContext();
        if (context == null) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Only the image bounds are read, so no pixels are decoded. inScaled false keeps outHeight
        // in raw pixels before the division.
        opts.inJustDecodeBounds = true;
        opts.inScaled = false;
        MapAssets.bitmap(context, "hawaii_compass.png", opts);
        if (opts.outHeight > 0) {
            // Truncates toward zero. For example, 456 pixels with a factor of 2.0 gives 228, the
            // same as the fallback below.
            this.compassHeight = (int) (opts.outHeight / NaviUtils.getDensityXH());
        } else {
            // Used when the asset size cannot be read.
            this.compassHeight = 228;
        }
    }

    private void updateOtherRoutePoints() {
        if (!isAvoidJamActive()) {
            return;
        }
        for (RouteLine line : this.allRoutePolylines) {
            // Null entries and the main route are skipped. When mainRoute is null, every route
            // gets a position update.
            if (line != null && (this.mainRoute == null || line.getRouteId() != this.mainRoute.getRouteId())) {
                RGGPSPoint_t gpsPoint = this.routeDataSource.getGpsPoint(line.getRouteId());
                if (gpsPoint != null) {
                    RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
                    if (routeMapPos != null) {
                        RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
                        if (geoPoint != null) {
                            NavigationAttachResult navPoint = new NavigationAttachResult();
                            navPoint.point = CoordinateUtils2.mercatorToLatLng(geoPoint.getLng(), geoPoint.getLat());
                            // For these routes, the route index and the shape index are the same
                            // value.
                            navPoint.coorIdx = navPoint.routeCoorIdx = routeMapPos.getCoorIdx();
                            this.avoidJamController.updateVehiclePosition(line.getRouteId(), navPoint);
                        }
                    }
                }
            }
        }
    }

    private boolean isLightNavi() {
        // tC values 1 and 3 both count as light navigation.
        return this.navigationWrapper.getNavigationFlag().tC() == 3 || this.navigationWrapper.getNavigationFlag().tC() == 1;
    }

    private void handleLocatorSpeed(NavSpeedInfo speedInfo) {
        HWLog.i("naviView", " handleLocatorSpeed: " + speedInfo.toString());
        // A GPS speed of exactly 0 resets the map on the car marker.
        if (speedInfo.getGpsSpeed() == 0 && this.carMarker != null) {
            this.carMarker.resetMap();
        }
        if (NaviFeatureFlags.isOverspeedEnabled()) {
            // Any icon kind other than 5 hides the breath effect.
            this.isBreathHiddenLately = speedInfo.getSpeedIconKind() != 5;
            updateBreath(this.navigationWrapper.getNavigationFlag().tC());
        }
    }

    private void resetBreath() {
        if (NaviFeatureFlags.isOverspeedEnabled()) {
            if (this.carMarker != null) {
                this.carMarker.setScrollEnabled(true);
            } else {
                HWLog.i("naviView", "STS--breath-reset-vehicle=null");
            }
            // Both flags end up true, matching setScrollEnabled(true). The next updateBreath call
            // can then show the effect again.
            this.isBreathHidden = true;
            this.isBreathHiddenLately = true;
        }
    }

    private void updateBreathByMode(int mode) {
        if (NaviFeatureFlags.isOverspeedEnabled()) {
            updateBreath(mode);
        }
    }

    private void updateBreath(int mode) {
        if (this.carMarker == null) {
            HWLog.i("naviView", "STS--breath--vehicle=null");
            return;
        }
        HWLog.i("naviView", "STS--breath--mode" + mode + " isHideBreath" + this.isBreathHidden + " isHideBreathLately:" + this.isBreathHiddenLately);
        // isBreathHidden mirrors the last value sent to setScrollEnabled, so the marker is called
        // only when the state actually changes.
        if (this.isBreathHiddenLately || !isDriveOrTrackMode(mode)) {
            if (!this.isBreathHidden) {
                this.carMarker.setScrollEnabled(true);
                this.isBreathHidden = true;
            }
        } else if (this.isBreathHidden) {
            // isBreathHiddenLately is always false in this branch, so this enables the breath
            // effect and records it as shown.
            this.carMarker.setScrollEnabled(this.isBreathHiddenLately);
            this.isBreathHidden = this.isBreathHiddenLately;
        }
    }

    private void updateMap(NavigationAttachResult navPoint) {
        long idInMJO = this.routeDataSource.getMjoRouteId();
        int curLinkIndex = this.routeDataSource.getMjoLinkIndex();
        HWLog.i("mjo", "updateMap linkIndex :" + curLinkIndex);
        // A link index of -1 hides the view at once. The three exits report 4, 5 and 6, so each
        // exit path can be told apart in the reports.
        if (curLinkIndex == -1) {
            processMjoHide();
            NavOmegaEvents.reportMjoBack(idInMJO, 4);
            return;
        }
        NavigationAttachResult navigationAttachResult = new NavigationAttachResult();
        if (!this.mjoBinder.bind(navPoint, navigationAttachResult)) {
            // too many consecutive bind failures close the MJO view
            this.lastEventId++;
            HWLog.d(1, "mjo", "mjo bindFailCount=" + this.lastEventId);
            // lastEventId counts consecutive bind failures here, not event ids. The fourth failure
            // in a row hides the MJO view, and a successful bind resets the count to 0 further
            // down. If carMarker is null after a successful bind, the method returns before that
            // reset, so the count is kept.
            if (this.lastEventId >= 4) {
                processMjoHide();
                NavOmegaEvents.reportMjoBack(idInMJO, 5);
                return;
            }
            return;
        }
        if (this.carMarker == null) {
            return;
        }
        // The route id string is parsed as a long, so a non-numeric id throws
        // NumberFormatException here.
        long timeStamp = Long.parseLong(this.routeDataSource.getNavRoute().getRouteId());
        // The first flag is true only after an earlier call got this far with a successful bind
        // and a route is present.
        if (!this.carMarker.animateCamera(this.hasMjoBound && this.hasRoute, navigationAttachResult.point, navigationAttachResult.direction, navigationAttachResult.direction, navigationAttachResult.coorIdx, curLinkIndex, this.hasRoute, idInMJO, timeStamp)) {
            // The third consecutive camera animation failure hides the MJO view, and a success
            // resets the count. The count is not cleared when the view is hidden, so each later
            // failure also hides it and reports again.
            if (++this.lastEventCount > 2) {
                processMjoHide();
                NavOmegaEvents.reportMjoBack(idInMJO, 6);
            }
        } else {
            this.lastEventCount = 0;
        }
        // Set only after a successful bind with a car marker present, so the first bound frame
        // passes false as the first flag above.
        this.hasMjoBound = true;
        this.lastEventId = 0;
    }

    private void cacheLinkInfos(ArrayList<DidiMapExt.MJOLinkInfo> cachedLinkInfos) {
        // A null list leaves the previously cached link infos in place.
        if (this.map != null && cachedLinkInfos != null) {
            HWLog.i("NavigationView", "mjo cachedLinkInfo size=" + cachedLinkInfos.size());
            this.cachedLinkInfos = cachedLinkInfos;
        }
    }

    @Override
    public void setCachedMjoBytes(byte[] data) {
        this.cachedMjoBytes = data;
    }

    /**
     * Ids are compared by their decimal string form. A null or empty list gives false. routeId
     * must not be null when the list has entries.
     */
    private boolean isRouteInMission(String routeId) {
        if (this.routeDataSource != null) {
            List<Long> swiching = this.routeDataSource.getRouteIdList();
            if (swiching != null && swiching.size() > 0) {
                Iterator<Long> iterator = swiching.iterator();
                while (iterator.hasNext()) {
                    if (routeId.equals(String.valueOf(iterator.next().longValue()))) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public void setNaviMissionListener(NaviMissionListener listener) {
        this.missionListener = listener;
    }

    @Override
    public void naviMissionDialogShow(long missionId) {
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        NaviMissionListener.a_2 info = this.missionMap.get(missionId);
        // The dialog needs a mission entry with both a position and event data, otherwise nothing
        // is drawn.
        if (info == null || info.missionPos == null || info.aZu == null) {
            return;
        }
        this.missionIcon = XhResourceHelper.fromBitmap(NaviUtils.adaptFromXhResource(ResourceLoader.loadBitmap(map.cV().getContext(), "mission.png", true)));
        this.missionMarker = map.a(new MarkerOptions2(info.missionPos).anchor(0.5F, 1.0F).icon(this.missionIcon).visible(true).zIndex(10.0F));
        this.missionId = missionId;
        // Regular traffic events are hidden while the mission data is shown. clearMission turns
        // them back on and clears that data.
        map.showTrafficEvent(false);
        map.setZhongYanEventData(info.aZu, info.aZu.length);
        boolean isCurrentRoute = isRouteInMission(info.routeId);
        NavOmegaEvents.reportMissionShow(info.routeId, info.missionId, 0, null, isCurrentRoute ? 1 : 0);
        this.isDetailShown = true;
        HWLog.i("Mission", "naviMissionDialogShow");
    }

    @Override
    public void naviMissionDialogDisMiss() {
        // Cleanup runs before the map check, so mission state is reset even without a map.
        clearMission();
        if (getDidiMap() == null) {
            return;
        }
        HWLog.i("Mission", "naviMissionDialogDisMiss");
    }

    @Override
    public void onWayOut() {
        // Acts only while a mission dialog is shown. The listener is told to hide only after local
        // cleanup and only when a map exists.
        if (!this.isDetailShown) {
            return;
        }
        clearMission();
        HWLog.i("Mission", "onWayOut naviMission hide");
        DidiMap map = getDidiMap();
        if (map == null || this.missionListener == null) {
            return;
        }
        this.missionListener.needHideMission();
    }

    @Override
    public MapControlWrapper getCarMarker() {
        return this.carMarker;
    }

    @Override
    public LatLng getMatchedPoint() {
        long matchRouteId = this.routeDataSource.getMainRouteId();
        RGGPSPoint_t gpsPoint = this.routeDataSource.getGpsPoint(matchRouteId);
        // Returns null when the main route has no matched GPS point.
        if (gpsPoint != null) {
            RGMapRoutePoint_t routeMapPos = gpsPoint.getRouteMapPos();
            RGGeoPoint_t geoPoint = routeMapPos.getGeoPoint();
            LatLng latLng = CoordinateUtils2.mercatorToLatLng(geoPoint.getLng(), geoPoint.getLat());
            HWLog.i("NavigationView", "getMatchedPoint, id=" + matchRouteId + ",latlng:" + latLng);
            return latLng;
        }
        return null;
    }

    @Override
    public void notifyBigShow(boolean isBig, float mapAspectRatio) {
        this.lineRenderer.notifyBigShow(isBig, mapAspectRatio);
        // cameraFollowing is set before the refresh because isGuideIconVisible reads it.
        this.cameraFollowing = isBig;
        updateTrafficGuideIcon();
        tintLocator(isBig);
    }

    private void clearMission() {
        // The marker is removed on every call. The remaining steps run only once per shown dialog
        // because isDetailShown is cleared first.
        if (this.missionMarker != null) {
            this.missionMarker.remove();
        }
        if (!this.isDetailShown) {
            return;
        }
        this.isDetailShown = false;
        this.missionMap.remove(missionId);
        DidiMap map = getDidiMap();
        if (map == null) {
            return;
        }
        map.showTrafficEvent(true);
        map.setZhongYanEventData(null, 0L);
    }

    private void processMjoShow() {
        if (this.map == null) {
            return;
        }
        // Every refusal after the map check calls closeCurrentMJO, so the route source never keeps
        // an MJO open that was not shown.
        if (this.navigationWrapper.getNavigationFlag().tA() == 0 || !this.isAlive) {
            HWLog.i("mjo", "mjo cant show because light navi or isAlive:" + this.isAlive);
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        if (this.cachedLinkInfos == null || this.cachedLinkInfos.size() == 0) {
            HWLog.i("NavigationView", "processMJOShow cant show by cacheLinkInfo is null");
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        if (this.cachedMjoBytes == null || this.cachedMjoBytes.length == 0) {
            HWLog.i("NavigationView", "processMJOShow cant show by cacheMJO byte is null");
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        if (this.memoryMonitor != null && this.memoryMonitor.isLowMemory()) {
            HWLog.i("NavigationView", "processMJOShow cant by low memory");
            MatchedRouteInfo locatorInfo = this.routeDataSource.getMatchedRouteInfo();
            // The placeholder string is reported when no matched route info exists.
            String linkId = locatorInfo != null ? locatorInfo.getLinkId() : " -1L";
            NavOmegaEvents.reportMjoError(this.routeDataSource.getMjoRouteId(), linkId, 2);
            this.routeDataSource.closeCurrentMJO();
            return;
        }
        long idInMJO = this.routeDataSource.getMjoRouteId();
        int linkIndex = this.routeDataSource.getMjoLinkIndex();
        HWLog.i("NavigationView", "processMJOShow:" + idInMJO + ",linkIndex=" + linkIndex + ",cacheLinkInfo:" + this.cachedLinkInfos.size() + ",cacheMJOByte:" + this.cachedMjoBytes.length);
        ArrayList<LatLng> splineLatLngs = ((DidiMapExt) this.map).a(idInMJO, linkIndex, this.mjoListener, this.cachedMjoBytes, this.cachedLinkInfos, this.routeDataSource.getMainRouteId());
        // Loading starts only when a binder exists and the map returns at least one spline point.
        // Otherwise the MJO is closed and its layer turned off.
        if (this.mjoBinder != null && splineLatLngs != null && splineLatLngs.size() > 0) {
            StringBuilder logBuff = new StringBuilder();
            for (int i = 0; i < splineLatLngs.size(); i++) {
                LatLng latLng = (LatLng) splineLatLngs.get(i);
                // Logged as "lng,lat;" pairs, longitude first.
                logBuff.append(latLng.longitude).append(",").append(latLng.latitude).append(";");
            }
            HWLog.i("NavigationView", "mjo start set bind route:" + splineLatLngs.size() + ",spline latlng:" + logBuff);
            this.isMjoLoading = true;
            this.mjoBinder.setRoute(splineLatLngs);
            return;
        }
        int latlngSize = splineLatLngs == null ? 0 : splineLatLngs.size();
        HWLog.i("NavigationView", "mjo cant show by: latlngs =" + latlngSize);
        this.routeDataSource.closeCurrentMJO();
        ((DidiMapExt) this.map).w(false);
        this.isMjoLoading = false;
    }

    private void processMjoHide() {
        HWLog.i("NavigationView", "processMJOHide:" + this.hasRoute + "," + this.isMjoLoading);
        // The loading flag is cleared whether or not a route exists.
        if (this.isMjoLoading) {
            this.isMjoLoading = false;
        }
        // w(true) is sent only when a route exists and the view is alive. Every other path sends
        // w(false).
        if (this.hasRoute) {
            HWLog.i("NavigationView", "closed mjo now");
            if (this.memoryMonitor != null) {
                this.memoryMonitor.onMjoClosed();
            }
            if (this.isAlive) {
                ((DidiMapExt) this.map).w(true);
                return;
            } else {
                ((DidiMapExt) this.map).w(false);
                return;
            }
        }
        ((DidiMapExt) this.map).w(false);
    }

    private byte[] decodeMjo(byte[] data) {
        // A null input gives null without calling the map.
        if (data != null) {
            return ((DidiMapExt) this.map).a(data, (long) data.length);
        } else {
            return null;
        }
    }

    private boolean sendMjoBytes(String mjoId, byte[] mjoData, int size, boolean isSuccess) {
        if (mjoData == null) {
            return false;
        }
        // isSuccess selects the call: false sends the byte length and size, true hands over the
        // bytes alone.
        if (!isSuccess) {
            return ((DidiMapExt) this.map).a(mjoId, mjoData, mjoData.length, size);
        } else {
            return this.map.c(mjoId, mjoData);
        }
    }

    private void addParkSection(RouteLine route, int sectionId, int startCoorIdx, float startOffset, int endCoorIdx, float endOffset) {
        HWLog.i("NavigationView", "IllegalPark--addParkSection--section_uid:" + sectionId + " startCoorIdx:" + startCoorIdx + " endCoorIdx:" + endCoorIdx);
        if (route != null) {
            route.addParkSection(sectionId, startCoorIdx, startOffset, endCoorIdx, endOffset);
        }
    }

    private LatLng queryParkIcon(RouteLine route, int sectionId, int startIndex, LatLng geoPoint) {
        HWLog.i("NavigationView", "IllegalPark--queryIcon--startIndex:" + startIndex + " geoPoint:" + geoPoint.toString());
        if (route != null) {
            return route.queryParkIcon(sectionId, startIndex, geoPoint);
        }
        return null;
    }

    @Override
    public LatLng[] getScreenCorners() {
        return this.lineRenderer.getScreenCorners();
    }

    @Override
    public void zoomAndOverview(List<RouteElement> routes, int bottom, int left, int right, int lineWidth) {
        MapCameraUpdate cameraCenterZoom = MapCameraUpdateFactory.newCameraPosition(this.map.calculateZoomToSpanLevel(routes, null, bottom, right, left, lineWidth));
        this.map.a(cameraCenterZoom);
    }

    @Override
    public void setLandScapeView(boolean isLandscape) {
        // The renderer and bitmap provider switch orientation first, so the car icon, compass and
        // breath icon below are built for the new orientation.
        this.lineRenderer.setLandScapeView(isLandscape);
        this.carBitmapProvider.setLandscape(isLandscape);
        if (this.carMarker != null) {
            HWLog.i("NavigationView", "setCarIcon_setLandScapeView");
            // The argument is true only when tC is 2.
            this.carMarker.addGestureListener(getCarBitmap(this.navigationWrapper.getNavigationFlag().tC() == 2));
            this.carMarker.setCompass(this.carBitmapProvider.createCompassDescriptor());
            updateCarIconLocation();
        }
    }

    private void updateCarIconLocation() {
        if (this.carMarker == null) {
            return;
        }
        this.carMarker.setBreathIcon(this.carBitmapProvider.getBreathIcon());
    }

    private void flashParkSection(RouteLine route, int section, boolean highlight) {
        HWLog.i("NavigationView", "IllegalPark--parkFlash--id:" + section + " flash:" + highlight);
        if (route != null) {
            route.setParkFlash(section, highlight);
        }
    }

    private void setParkSectionId(RouteLine route, int sectionId) {
        if (route != null) {
            route.updateParkSection(sectionId);
        }
    }

    private void hideBigBubble(int style) {
        HWLog.i("NavigationView", "IllegalPark--hideBigBubble--id:" + style);
        // Night mode draws through the label manager, other modes through the map extension. Show
        // and hide must run in the same mode to affect the same bubble.
        if (this.isNightMode) {
            ((LableMarkerManager_v3) this.map.cC()).removeNoParkBubble();
        } else {
            ((DidiMapExt) this.map).g(style);
        }
    }

    private void showBigBubble(IllegalParkMsg alert) {
        if (this.isNightMode) {
            List<LatLng> points = this.routeDataSource.getRoutePoints();
            if (points == null) {
                return;
            }
            TextLableOnRoute label = new TextLableOnRoute();
            label.name = "NoParkBubble";
            // startCoorIdx must be a valid index into the route points, or get throws
            // IndexOutOfBoundsException.
            label.position.x = points.get(alert.startCoorIdx).longitude;
            label.position.y = points.get(alert.startCoorIdx).latitude;
            label.type = 6;
            Bubble.PointArea bubble = new Bubble.PointArea();
            bubble.points = points;
            // One section spanning the alert's start and end indexes on the main route.
            bubble.sectionCount = 1;
            bubble.startNums = new int[]{alert.startCoorIdx};
            bubble.endNums = new int[]{alert.endCoorIdx};
            bubble.routeID = this.routeDataSource.getMainRouteId();
            ((LableMarkerManager_v3) this.map.cC()).addNoParkBubble(label, bubble);
            HWLog.i("NavigationView", "IllegalPark--showBigBubble--:" + alert.toString() + " geoSize:" + points.size());
            return;
        }
        List<LatLng> points = this.routeDataSource.getRoutePoints();
        if (points == null) {
            return;
        }
        RouteSectionWithName section = new RouteSectionWithName();
        section.startNum = alert.startCoorIdx;
        section.endNum = alert.endCoorIdx;
        // The section carries an empty road name.
        section.roadName = new byte[0];
        ArrayList<RouteSectionWithName> sections = new ArrayList<>(1);
        sections.add(section);
        HWLog.i("NavigationView", "IllegalPark--showBigBubble--:" + alert.toString() + " routeSection:" + section.toString() + " geoSize:" + points.size());
        ((DidiMapExt) this.map).a(sections, points, alert.eventId, 6);
    }

    /**
     * The private constructor means only NavigationView can create these.
     */
    static class IllegalParkMsg {
        private long routeId;
        private int eventId;
        private int showType;
        private LatLng startPos;
        private int startCoorIdx;
        private LatLng endPos;
        private int endCoorIdx;
        private LatLng iconPos;
        private int iconCoorIdx;
        private LatLng iconLastPos;
        private float startOffsetRate;
        private float endOffsetRate;
        private MapMarker iconMarker;

        private IllegalParkMsg() {
        }

        @Override
        public String toString() {
            return "IllegalParkMsg{routeId=" + this.routeId + ", eventId=" + this.eventId + ", showType=" + this.showType + ", startCoorIdx=" + this.startCoorIdx + ", startPos=" + this.startPos + ", endCoorIdx=" + this.endCoorIdx + ", endPos=" + this.endPos + ", iconCoorIdx=" + this.iconCoorIdx + ", iconPos=" + this.iconPos + ", iconLastPos=" + this.iconLastPos + ", iconMarker=" + this.iconMarker + ", startOffsetRate=" + this.startOffsetRate + ", endOffsetRate=" + this.endOffsetRate + '}';
        }
    }

    /**
     * Defaults for every flag. The private constructor limits creation to NavigationView.
     */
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

        private DisplayConfig() {
        }
    }
}

package com.fenrano.api;
import android.os.Handler;
import android.text.TextUtils;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.CollectionsUtils;
import com.didi.hawiinav.common.utils.OmegaExtParams;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.alpha.maps.internal.LableMarkerManager;
import com.didi.map.alpha.maps.internal.LableMarkerManager_v3;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.base.TextLableOnRoute;
import com.didi.map.base.bubble.Bubble;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NavigationView implements NavigationOverlay {
    private static final String TAG = "NavigationView";

    public MapControlWrapper carMarker;

    private final Handler uiHandler;
    private final NavRouteQuery routeDataSource;
    private final NavigationWrapper_V2 navigationWrapper;
    private final DestAreaOverlay bubbleRenderer;
    private final LocationMarkerController cameraController;
    private RouteLine mainRoute;
    private ArrayList<RouteLine> routeLines;
    private boolean isActive;
    public DidiMap map;
    private final DisplayConfig config;
    private UnreasonableRouteReasonDisplay reasonDisplay;
    private int mapLevel;
    private LableMarkerManager.c labelStyleB, dynamicSelectListener;
    private CameraLayerListener guideLayer,routeLayer;
    private boolean collideVisibilityOverride;
    private boolean cameraFollowEnabled;
    private boolean cameraTouching;
    private boolean hasBubbles;
    private boolean avoidJamActive;

    static class DisplayConfig {
        boolean showMainRoute = true;
        boolean drawArrow = true;
        boolean drawTraffic = true;
        boolean arrowVisible = true;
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

    @Override
    public int getUpdateCount() {
        return mapLevel;
    }

    @Override
    public void setCameraFollow(boolean follow) {
        // The follow flag is stored in config.animated and pushed to both camera layers, which
        // must already exist.
        config.animated = follow;
        routeLayer.setCameraFollow(follow);
        guideLayer.setCameraFollow(follow);
    }

    @Override
    public void setTrafficLayerVisible(boolean visible) {
        reasonDisplay.setVisible(visible);
    }

    @Override
    public void setCompassVisible(boolean visible) {
        DidiMap didiMap = getDidiMap();
        if (didiMap != null) {
            didiMap.p(visible);
        }
    }

    @Override
    public void setMapRotation(float f, float f2) {
        DidiMap didiMap = this.map;
        if (didiMap != null) {
            didiMap.setRotateAngle(f);
            didiMap.l(f2);
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            setCarVisible(false);
        } else if (collideVisibilityOverride || config.carStyle == 4 || config.carStyle == 2) {
            setCarVisible(false);
        } else {
            setCarVisible(true);
        }

        // The car icon is refreshed for both states, even when visibility did not change.
        if (carMarker != null) {
            HWLog.i(TAG, "setCarIcon_setFullScreen");
            carMarker.addGestureListener(getCarBitmap(fullScreen));
        }
    }

    public void setOverlayVisible(boolean visible) {
        this.isActive = visible;
        
        if (mainRoute != null) {
            mainRoute.setVisible(visible);
        }
        
        // routeLines must be non-null, and null entries are skipped.
        for (int i = 0; i < routeLines.size(); i++) {
            RouteLine line = routeLines.get(i);
            if (line != null) {
                line.setVisible(visible);
            }
        }
        cameraController.setVisible(visible);
    }

    private void setGrayBubbleOnly(boolean z, boolean z2) {
        // Requires the map to be a DidiMapExt. A null map fails on the call below.
        DidiMapExt didiMapExt = (DidiMapExt) this.map;
        if (z) {
            didiMapExt.setDisplayFishBoneGrayBubbleOnly(true);
        } else {
            didiMapExt.setDisplayFishBoneGrayBubbleOnly(false);
        }
    }

    @Override
    public void setVehicleMode(int i) {
        if (carMarker == null) return;
        
        HWLog.i("navsdk", "setVehicleMode:" + i);
        updateBreathByMode(i);
        
        // Only modes 1 and 3 map to navi modes 1 and 2, and any other value resets to 0. The
        // breath update above sees the raw mode.
        int mode = 0;
        if (i == 1) {
            mode = 1;
        } else if (i == 3) {
            mode = 2;
        }
        
        this.carMarker.setNaviMode(mode);
    }

    @Override
    public void resetVehicleIcon() {
        if (carMarker == null) return;
        carMarker.setNaviMode(0);
    }

    @Override
    public void moveCameraToCar() {
        DidiMap didiMap = getDidiMap();
        if (didiMap == null) return;
        
        LatLng carLoc = getCarPosition();
        if (carLoc == null) return;
        
        // Camera mode 2 leaves the camera alone. Otherwise the camera centres on the car at zoom
        // 19 with no tilt or rotation.
        if (navigationWrapper.getNavigationFlag().getCameraMode() != 2) {
            DidiCameraPosition cameraPosition = new DidiCameraPosition(carLoc, 19, (float) 0, (float) 0);
            // With follow enabled, the same position is first passed to a(...) and then applied
            // with moveCamera.
            if (cameraFollowEnabled) {
                didiMap.a(CameraUpdates.newCameraPosition(cameraPosition));
            }
            didiMap.moveCamera(CameraUpdates.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void resetMapCenter() {
        // Skipped while the user is touching the map or the camera is in mode 2. Scrolling by zero
        // leaves the position unchanged.
        if (!cameraTouching) {
            if (map == null) return;
            if (navigationWrapper.getNavigationFlag().getCameraMode() != 2) {
                map.a(CameraUpdates.scrollBy((float) 0, (float) 0));
            }
        }
    }

    @Override
    public void enableCameraFollow() {
        cameraFollowEnabled = true;
    }

    @Override
    public void moveCameraTo(LatLng pos) {
        // Navigation state -1 ignores the request. Otherwise the camera jumps to the position at
        // zoom 17.
        if (navigationWrapper.getNavigationFlag().getNavigationState() == -1) return;
        if (map != null) {
            DidiCameraPosition cameraPosition = new DidiCameraPosition(pos, 17.0f, (float) 0, (float) 0);
            map.moveCamera(CameraUpdates.newCameraPosition(cameraPosition));
        }
    }

    @Override
    public void setGesturesEnabled(boolean enabled) {
        if (this.map != null) {
            this.map.cr().setRotateGesturesEnabled(enabled);
            this.map.cr().setTiltGesturesEnabled(enabled);
        }
    }

    @Override
    public void setZoomInTapCenter(boolean zoomInTap) {
        if (this.map != null) {
            this.map.setZoomInTapCenterSwitch(zoomInTap);
            this.map.m(zoomInTap);
        }
    }

    private void clearRouteNameSegments() {
        if (this.map != null) {
            this.map.clearRouteNameSegments();
            // Assumes the label manager is a LableMarkerManager_v3, or the cast below fails.
            this.map.cC().clearRefeshData();
            ((LableMarkerManager_v3) this.map.cC()).removeAllMultiBubble();
        }
    }

    private void addRouteNameSegmentsForMultiRouteBubble(List<RouteSectionWithName> sectionWithNames, long j, List<LatLng> list,
                   int i, int diffTime, String chargeInfo, String polyLineID,
                   int diffTrafficLights, int diffDistance, String tag) {
        // With the new-bubble switch off, everything goes to the map in one call and the route tag
        // is not passed on.
        if (com.didi.map.common.ApolloHawaii.USE_NEWBUBBLE) {
            if (this.map == null) {
                return;
            }
            // An empty point list or section list adds nothing, because the bubble anchor needs
            // both.
            if (CollectionsUtils.isEmpty(list)
                    || CollectionsUtils.isEmpty(sectionWithNames)) {
                log("addRouteNameSegmentsForMultiRouteBubble-return:"
                        + CollectionsUtils.size(list) + " " + CollectionsUtils.size(sectionWithNames));
                return;
            }

            LableMarkerManager_v3 v3 = (LableMarkerManager_v3) this.map.cC();
            TextLableOnRoute textLabel = new TextLableOnRoute();
            textLabel.name = ByteUtil.decodeName(sectionWithNames.get(0).roadName);
            // The first section's startNum indexes into the point list, so it must lie within the
            // list's bounds.
            LatLng latLng = list.get(sectionWithNames.get(0).startNum);
            textLabel.position.x = latLng.longitude;
            textLabel.position.y = latLng.latitude;
            textLabel.chargeInfo = chargeInfo;
            textLabel.diffDistance = diffDistance;
            textLabel.diffTime = diffTime;
            textLabel.diffTrafficLights = diffTrafficLights;
            textLabel.routeID = j;
            textLabel.lable = polyLineID;
            textLabel.routeTag = tag;

            // For role 2 the label shows only the route tag when the multi-route enhancement and
            // route tags are both on and a tag exists. Role 1 always shows only the tag.
            if (NaviFeatureFlags.isDriverVersionMultiRouteEnhance()
                    && navigationWrapper.getNavigationFlag().isRouteTagEnabled()
                    && i == 2
                    && !TextUtils.isEmpty(textLabel.routeTag)) {
                textLabel.onlyShowRouteTag = true;
            }
            textLabel.name += ";" + textLabel.routeID + ";," + textLabel.diffDistance + "," + textLabel.diffTrafficLights + "," + textLabel.type;

            Bubble.PointArea area = new Bubble.PointArea();
            area.points = list;
            area.sectionCount = sectionWithNames.size();
            area.startNums = new int[area.sectionCount];
            area.endNums = new int[area.sectionCount];
            // startNums and endNums stay index-aligned with the section list.
            for (int i2 = 0; i2 < area.sectionCount; i2++) {
                area.startNums[i2] = sectionWithNames.get(i2).startNum;
                area.endNums[i2] = sectionWithNames.get(i2).endNum;
            }
            area.routeID = j;

            // Role 1 becomes type 3 and role 2 becomes type 4 with the last flag set. Any other
            // role builds the label but adds no bubble.
            if (i == 1) {
                textLabel.onlyShowRouteTag = true;
                textLabel.type = 3;
                v3.addMultiBubble(textLabel, area, false);
            } else if (i == 2) {
                textLabel.type = 4;
                v3.addMultiBubble(textLabel, area, true);
            }
        } else {
            if (this.map != null) {
                this.map.a(sectionWithNames, j, list, i, diffTime, chargeInfo, polyLineID, diffTrafficLights, diffDistance);
            }
        }
    }

    private void removeRouteBubble2(long j) {
        if (this.map != null) {
            this.map.f(j);
        }
    }

    @Override
    public void scheduleRouteMarker(final long j, final int i) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The single route ID serves as both the selected and the current route.
                NavigationView.this.addMultiRouteMarker(j, j, i);
            }
        };
        // Bubble work is posted to the UI handler so it runs on that handler's thread.
        this.uiHandler.post(runnable);
    }

    @Override
    public void scheduleMultiRouteMarker(final long longSelectedId, final long longCurRouteId, final int iChoosedRouteLoc) {
        Runnable bubbleDisplayTask = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.addMultiRouteMarker(longSelectedId, longCurRouteId, iChoosedRouteLoc);
            }
        };
        this.uiHandler.post(bubbleDisplayTask);
    }

    /** Converts seconds to minutes: under a minute counts as one, a remainder of 20 s or more rounds up. */
    public static long roundMinutes(long durationSeconds) {
        // Negative input yields 0, and anything from 0 to 59 s yields 1.
        if (durationSeconds < 0L) {
            return 0L;
        }
        if (durationSeconds < 60L) {
            return 1L;
        }
        // Whole minutes, plus one when 20 s or more remain. For example, 139 s gives 2, 140 s
        // gives 3 and 3600 s gives 60.
        long minutes = durationSeconds / 60L;
        if (durationSeconds % 60L >= 20L) {
            minutes++;
        }
        return minutes;
    }

    private void addMultiRouteMarker(long longSelectedRouteId, long longCurrentRouteId, int routeRole) {
        String bubbleText = null;
        HWLog.i("nv_bubble", "addMultiRouteMarker-2: " + longSelectedRouteId + " " + longCurrentRouteId + " " + routeRole);

        if (routeDataSource == null || this.map == null || this.map.cC() == null) {
            return;
        }

        // Old bubbles are cleared before the fade check, so a faded route ends up with no bubbles
        // and hasBubbles stays false.
        this.map.cC().clearRefeshData();
        ((LableMarkerManager_v3) this.map.cC()).removeAllMultiBubble();
        this.hasBubbles = false;

        if (shouldFadeRoute()) {
            return;
        }
        this.hasBubbles = true;

        int selectedRouteTimeSeconds = this.routeDataSource.getRouteTime(longSelectedRouteId);
        long selectedRouteDistanceMeters = this.routeDataSource.getRouteDistance(longSelectedRouteId);
        int selectedRouteTrafficLightCount = this.routeDataSource.getTrafficLightCount(longSelectedRouteId);
        int selectedRouteJamSeconds = this.routeDataSource.getJamTime(longSelectedRouteId);
        List<RouteInfo> routeList = this.routeDataSource.getRoutes();
        if (routeList == null) {
            return;
        }

        // Role one goes through the avoid-jam bubbles keyed on the current route. Every other role
        // compares each alternative against the selected route.
        if (isModeOne(routeRole)) {
            addAvoidJamBubbles(longCurrentRouteId, routeRole);
        } else {
            String routeMarkerSnapshot = "[";
            boolean hasRouteMarker = false;
            String routeIdsWithPolyline = "";
            String routeLabelsWithSection = "";

            for (int routeIndex = 0; routeIndex < routeList.size(); routeIndex++) {
                RouteInfo routeInfo = routeList.get(routeIndex);
                if (routeInfo != null && !TextUtils.isEmpty(routeInfo.getRouteId())) {
                    // Route IDs must be numeric strings, or Long.valueOf throws
                    // NumberFormatException. Null entries and empty IDs are skipped before this
                    // point.
                    long routeId = Long.valueOf(routeInfo.getRouteId());
                    if (longSelectedRouteId == Long.valueOf(routeInfo.getRouteId()).longValue()) {
                        continue;
                    }

                    String routeLabel = this.routeDataSource.getRouteLabel(routeId);
                    long routeDistanceMeters = this.routeDataSource.getRouteDistance(routeId);
                    int routeTrafficLightCount = this.routeDataSource.getTrafficLightCount(routeId);
                    int routeJamSeconds = this.routeDataSource.getJamTime(routeId);
                    // Positive when this route takes longer than the selected one. The selected
                    // route's time is read once above and reused for every alternative.
                    long timeDiffSeconds = this.routeDataSource.getRouteTime(routeId) - selectedRouteTimeSeconds;
                    long timeDiffMinutes = roundMinutes(Math.abs(timeDiffSeconds));

                    if (timeDiffSeconds == 0L) {
                        bubbleText = "\u7528\u65f6\u63a5\u8fd1";
                    } else if (timeDiffSeconds < 0L) {
                        bubbleText = "\u5feb" + timeDiffMinutes + "\u5206\u949f";
                    } else {
                        bubbleText = "\u6162" + timeDiffMinutes + "\u5206\u949f";
                        // Slower routes carry a negative minute count, so the diff passed to the
                        // bubble is positive when the route is faster. For example, 600 s against
                        // a selected 900 s gives 5, and 900 s against 600 s gives -5.
                        timeDiffMinutes *= -1L;
                    }

                    int diffDistanceMeters = (int) (routeDistanceMeters - selectedRouteDistanceMeters);
                    int diffTrafficLightCount = routeTrafficLightCount - selectedRouteTrafficLightCount;
                    String safeLabel = routeInfo.getRouteDescription();
                    if (safeLabel == null) {
                        safeLabel = "";
                    }
                    // Commas and semicolons in the description become '&' because this body is
                    // comma-separated and the bubble name is later joined with ';' and ','
                    // separators.
                    String bubbleBody = bubbleText + "," + safeLabel.replace(',', '&').replace(';', '&') + "," + routeLabel;

                    List<ApiVersion.MarkerSection> curSections = this.routeDataSource.getMarkerSections(routeId);
                    ApiVersion.CodeSection specialSection = this.routeDataSource.getCodeSection(routeId);

                    StringBuilder builder = new StringBuilder("addMultiRouteMarker_");
                    builder.append(routeInfo.getRouteId())
                            .append(",type :").append(routeRole)
                            .append(",roadName = ").append(bubbleBody)
                            .append(",markerSections:")
                            .append(curSections != null ? curSections.size() : "null")
                            .append(",codeSection:").append(specialSection != null ? "1" : "null")
                            .append(",isCharge:").append(this.routeDataSource.isCharge(routeId))
                            .append(",tag = ").append(routeLabel)
                            .append(",jamDiff = ").append(Math.abs(routeJamSeconds - selectedRouteJamSeconds))
                            .append(",trafficLightCntOffset = ").append(diffTrafficLightCount)
                            .append(",distanceOffset = ").append(diffDistanceMeters)
                            .append(",routeTag = ").append(routeInfo.getRouteTag());
                    HWLog.i("mul", builder.toString());

                    // A code section takes precedence over marker sections. Only its single
                    // start/end pair becomes a named section, and its name is prefixed to the
                    // bubble body.
                    if (specialSection != null) {
                        List<RouteSectionWithName> namedSections = new ArrayList<>();
                        List<LatLng> specialPoints = new ArrayList<>();
                        specialPoints.add(specialSection.startPoint);
                        specialPoints.add(specialSection.endPoint);

                        RouteSectionWithName namedSection = new RouteSectionWithName();
                        namedSection.startNum = specialSection.startNum;
                        namedSection.endNum = specialSection.endNum;
                        namedSection.roadName = ByteUtil.encodeName(specialSection.name + " " + bubbleBody);
                        namedSections.add(namedSection);

                        // Routes without line geometry are left out of the bubbles, the JSON
                        // snapshot and the section report.
                        if (routeInfo.lines != null) {
                            routeMarkerSnapshot += "{\"routeId\":\"" + routeId
                                    + "\",\"diffTimes\":" + timeDiffMinutes
                                    + ",\"diffDistance\":" + diffDistanceMeters
                                    + ",\"diffTrafficLights\":" + diffTrafficLightCount
                                    + ",\"lable\":\"" + routeLabel + "\"},";

                            ArrayList<LatLng> specialLinePoints = routeInfo.lines.points;
                            int diffTimeMinutes = (int) timeDiffMinutes;
                            String chargeInfo = this.routeDataSource.isCharge(routeId) ? bubbleBody : null;
                            String routeTag = routeInfo.getRouteTag();
                            addRouteNameSegmentsForMultiRouteBubble(namedSections, routeId, specialLinePoints, routeRole, diffTimeMinutes, chargeInfo,
                                    routeLabel, diffTrafficLightCount, diffDistanceMeters, routeTag);
                            hasRouteMarker = true;
                            // Only code-section routes feed these two lists. Each entry ends with
                            // a comma that is trimmed before reporting.
                            routeLabelsWithSection += specialSection.name + ",";
                            routeIdsWithPolyline += routeId + ",";
                        }
                    } else if (curSections != null) {
                        List<RouteSectionWithName> namedSections = new ArrayList<>();
                        List<LatLng> sectionPoints = new ArrayList<>();
                        for (int sectionIndex = 0; sectionIndex < curSections.size(); sectionIndex++) {
                            ApiVersion.MarkerSection componentSection = curSections.get(sectionIndex);
                            sectionPoints.add(componentSection.startPoint);
                            sectionPoints.add(componentSection.endPoint);

                            RouteSectionWithName namedSection = new RouteSectionWithName();
                            namedSection.startNum = componentSection.startNum;
                            namedSection.endNum = componentSection.endNum;
                            namedSection.roadName = ByteUtil.encodeName(bubbleBody);
                            namedSections.add(namedSection);
                        }

                        if (routeInfo.lines != null) {
                            routeMarkerSnapshot += "{\"routeId\":\"" + routeId
                                    + "\",\"diffTimes\":" + timeDiffMinutes
                                    + ",\"diffDistance\":" + diffDistanceMeters
                                    + ",\"diffTrafficLights\":" + diffTrafficLightCount
                                    + ",\"lable\":\"" + routeLabel + "\"},";

                            ArrayList<LatLng> componentLinePoints = routeInfo.lines.points;
                            int diffTimeMinutes = (int) timeDiffMinutes;
                            String chargeInfo = this.routeDataSource.isCharge(routeId) ? bubbleBody : null;
                            String routeTag = routeInfo.getRouteTag();
                            addRouteNameSegmentsForMultiRouteBubble(namedSections, routeId, componentLinePoints, routeRole, diffTimeMinutes, chargeInfo,
                                    routeLabel, diffTrafficLightCount, diffDistanceMeters, routeTag);
                            hasRouteMarker = true;
                        }
                    }
                }
            }

            if (routeLabelsWithSection.length() > 0 && routeIdsWithPolyline.length() > 0) {
                String routeLabels = routeLabelsWithSection.substring(0, routeLabelsWithSection.length() - 1);
                String routeIds = routeIdsWithPolyline.substring(0, routeIdsWithPolyline.length() - 1);
                RouteLoopStat.reportSectionRoutes(routeIds, routeLabels, 1);
            }

            // Drops the trailing comma after the last object. With no markers the snapshot is just
            // "[]".
            if (hasRouteMarker) {
                routeMarkerSnapshot = routeMarkerSnapshot.substring(0, routeMarkerSnapshot.length() - 1);
            }
            routeMarkerSnapshot += "]";

            RouteLoopStat.reportMultiRouteBubbles(
                    this.navigationWrapper.getNavigationFlag().isDolphin() ? OmegaExtParams.getTripId() : OrderHelper.getOrderId(),
                    this.routeDataSource.getStatInfo(longSelectedRouteId), routeMarkerSnapshot
            );
        }

        // Role 1 gets the dynamic selection listener and every other role gets the default one.
        // The early returns above leave the previous listener in place.
        LableMarkerManager.c activeListener = routeRole == 1 ? dynamicSelectListener : labelStyleB;
        this.map.cC().setOnSelectMapRouteIdListener(activeListener);
    }

    /**
     * j is the route that gets no bubble. The current route is labelled as current, and the others
     * are labelled by how their time compares with it.
     */
    private void addAvoidJamBubbles(long j, int i) {
        long currentRouteId = this.routeDataSource.getCurrentRouteId();
        int currentRouteTime = this.routeDataSource.getRouteTime(currentRouteId);
        List<RouteInfo> routes = this.routeDataSource.getRoutes();
        if (CollectionsUtils.isEmpty(routes)) {
            return;
        }
        for (RouteInfo routeInfo : routes) {
            long routeId = StringUtil.parseLong(routeInfo.getRouteId());
            if (j != routeId) {
                int routeTime = this.routeDataSource.getRouteTime(routeId);
                String routeTag = routeInfo.getRouteTag();
                String markerText;
                if (routeId == currentRouteId) {
                    if (TextUtils.isEmpty(routeTag)) {
                        markerText = "\u5f53\u524d\u00b7\u8ddd\u79bb\u8fd1";
                    } else {
                        markerText = "\u5f53\u524d\u00b7" + routeTag;
                    }
                } else {
                    // Alternatives within 180 s of the current route's time get one label and
                    // larger gaps get the other. The sign of the difference is ignored.
                    if (Math.abs(routeTime - currentRouteTime) < 180) {
                        markerText = "\u53d1\u73b0\u00b7\u907f\u5835\u8def\u7ebf";
                    } else {
                        markerText = "\u53d1\u73b0\u00b7\u66f4\u5feb\u8def\u7ebf";
                    }
                }
                String routeLabel = this.routeDataSource.getRouteLabel(routeId);
                List<RouteSectionWithName> listBuildRouteSections = buildRouteSections(routeId, markerText);
                // A route with no line geometry or no marker sections is only logged.
                if (routeInfo.lines != null && !CollectionsUtils.isEmpty(listBuildRouteSections)) {
                    HWLog.i("NaviView", "AAvoidJam-Bubble:" + routeId + " " + markerText + " " + j + " " + currentRouteId + " " + routeLabel);
                    // Avoid-jam bubbles carry zero time, distance and light diffs, an empty charge
                    // text, and the marker text as their route tag.
                    addRouteNameSegmentsForMultiRouteBubble(listBuildRouteSections, routeId, routeInfo.lines.points, i, 0, "", routeLabel, 0, 0, markerText);
                } else {
                    HWLog.i("NaviView", "AAvoidJam-NoBubble:" + routeId + " " + markerText + " " + j + " " + currentRouteId + " " + routeLabel + " " + CollectionsUtils.size(listBuildRouteSections) + " " + (routeInfo.lines == null));
                }
            }
        }
    }

    private List<RouteSectionWithName> buildRouteSections(long j, String str) {
        ArrayList<RouteSectionWithName> sections = new ArrayList<>();
        ArrayList<LatLng> points = new ArrayList<>();
        List<ApiVersion.MarkerSection> markerSections = this.routeDataSource.getMarkerSections(j);
        // No marker sections gives an empty list, which the caller treats as no bubble.
        if (!CollectionsUtils.isEmpty(markerSections)) {
            for (int i = 0; i < markerSections.size(); i++) {
                ApiVersion.MarkerSection sectionVar = markerSections.get(i);
                points.add(sectionVar.startPoint);
                points.add(sectionVar.endPoint);
                RouteSectionWithName routeSectionWithName = new RouteSectionWithName();
                routeSectionWithName.startNum = sectionVar.startNum;
                routeSectionWithName.endNum = sectionVar.endNum;
                routeSectionWithName.roadName = ByteUtil.encodeName(str);
                sections.add(routeSectionWithName);
            }
        }
        return sections;
    }

    public void setArrowVisible(boolean visible) {
        HWLog.i("nv", "setArrow = " + visible);
        config.arrowVisible = visible;
        if (mainRoute != null) {
            mainRoute.setArrowVisible(visible);
        }
    }

    @Override
    public void setGuideVisible(boolean visible) {
        HWLog.i("nv", "setGuideVisible = " + visible);
        config.guideVisible = visible;
        cameraController.setVisible(visible);
    }

    @Override
    public void refreshMap() {
        bubbleRenderer.invalidate();
        updateBestViewElements();
    }

    private void setRouteLineVisible(RouteLine routeShape, boolean enabled) {
        routeShape.setVisible(enabled);
        // Alpha tracks visibility, so a hidden line is also fully transparent.
        if (enabled) {
            routeShape.setAlpha(1.0f);
        } else {
            routeShape.setAlpha(0.0f);
        }
    }

    @Override
    public void setMultiRouteVisible(boolean visible) {
        HWLog.i("nv", "setMultiRouteVisible = " + visible);
        config.drawTraffic = visible;
        Iterator<RouteLine> it = this.routeLines.iterator();
        while (it.hasNext()) {
            RouteLine next = it.next();
            if (next != null) {
                // Alternative lines stay hidden during avoid-jam even when made visible. The
                // bubbles and names below follow the flag alone.
                setRouteLineVisible(next, visible && !this.avoidJamActive);
            }
        }
        setMultiRouteBubblesVisible(visible);
        setMultiRouteNamesVisible(visible);
    }

    @Override
    public void addDynamicRouteMarkers(final List<ApiVersion.DynamicRouteBubble> dynamicRouteBubbleList) {
        Runnable addDynamicRouteMarkerTask = new Runnable() {
            @Override
            public void run() {
                NavigationView.this.showDynamicRouteBubbles(dynamicRouteBubbleList);
            }
        };
        this.uiHandler.post(addDynamicRouteMarkerTask);
    }

    private void showDynamicRouteBubbles(List<ApiVersion.DynamicRouteBubble> routeLabels) {
        HWLog.i("nv_bubble", "addDynamicRouteMarker");
        String iconNameSuffix;
        NavigationWrapper_V2 navigationWrapper = this.navigationWrapper;
        // A missing wrapper falls back to the "_a" icon set. Only AB group 1 uses "_b".
        if (navigationWrapper == null || navigationWrapper.getRouteABTest() != 1) {
            iconNameSuffix = "_a.9.png";
        } else {
            iconNameSuffix = "_b.9.png";
        }
        // Earlier dynamic bubbles are always removed first, so a null or empty list just clears
        // them.
        clearDynamicRouteMarkers();
        if (routeLabels != null && routeLabels.size() > 0) {
            int iRouteLabelsSize = routeLabels.size();
            ArrayList arrayList = new ArrayList(iRouteLabelsSize);
            // A single bubble always uses the right-top icon.
            if (iRouteLabelsSize == 1) {
                addRouteBubble(routeLabels.get(0), "dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                return;
            }
            for (int i = 1; i < iRouteLabelsSize; i++) {
                if (i == 1) {
                    // Place the first two bubbles on opposite corners so they do not overlap
                    if (routeLabels.get(0).position.longitude < routeLabels.get(1).position.longitude) {
                        if (routeLabels.get(0).position.latitude < routeLabels.get(1).position.latitude) {
                            arrayList.add("dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                            arrayList.add("dynamic/dynamic_route_bubble_left_bottom" + iconNameSuffix);
                        } else {
                            arrayList.add("dynamic/dynamic_route_bubble_right_bottom" + iconNameSuffix);
                            arrayList.add("dynamic/dynamic_route_bubble_left_top" + iconNameSuffix);
                        }
                    } else if (routeLabels.get(0).position.latitude < routeLabels.get(1).position.latitude) {
                        arrayList.add("dynamic/dynamic_route_bubble_left_top" + iconNameSuffix);
                        arrayList.add("dynamic/dynamic_route_bubble_right_bottom" + iconNameSuffix);
                    } else {
                        arrayList.add("dynamic/dynamic_route_bubble_left_bottom" + iconNameSuffix);
                        arrayList.add("dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                    }
                    addRouteBubble(routeLabels.get(0), (String) arrayList.get(0));
                    addRouteBubble(routeLabels.get(1), (String) arrayList.get(1));
                } else {
                    // Bubbles after the second all use the right-top icon, with no overlap check.
                    addRouteBubble(routeLabels.get(i), "dynamic/dynamic_route_bubble_right_top" + iconNameSuffix);
                }
            }
        }
    }

}

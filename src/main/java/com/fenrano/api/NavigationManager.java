/*
 * Connects a navigation engine to the UI and map listeners. The constructor picks a CarNavEngine
 * or a LegacyEngine and registers NavCallback with it. NavCallback turns each engine callback into
 * a Message whose what code selects a case in handler, and that case calls uiCallback,
 * secondaryUiCallback, overlayCallback or locationPushHandler on the handler's looper thread.
 * currentRoute is the state everything checks: map updates and traffic results carrying another
 * route id are dropped. Traffic bytes go setTrafficData → TrafficDataProcessor → trafficCache and
 * message 1046 to the engine → updateTrafficSections → RouteMatcher → messages 1025 and 1041.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.net.NetUtil;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.core.element.StreetViewOfBoardingPoint;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.RouteTagKey;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NavigationManager implements NavRouteQuery {
    private static final String TAG = "NavigationManager";
    /**
     * Message codes for lane-state and space-time events. Both the posting side in NavCallback and
     * the cases in handler use these constants. Every other code is a bare literal that must be
     * kept in step by hand across the sender, the handler case and the removal list in onDestroy.
     */
    private static final int LANE_STATE_WHAT = 1048;
    private static final int SPACE_TIME_WHAT = 1049;

    /**
     * Receives the engine callbacks and forwards them to {@link #handler}.
     */
    class NavCallback implements MapListener {
        /**
         * The last accepted map update, kept so flushPendingMapUpdate can replay it. These three
         * fields are written only when onUpdateMapView's route id matches currentRoute's id, so
         * they belong to a route that was current when they were stored.
         */
        private String cachedRouteId;
        private BindCarResult cachedPoint;
        private RouteMatchInfo cachedIntersection;
        /**
         * The last bind result that reported isAttached. It is cleared when an update arrives for
         * a route other than currentRoute, so the fallback in flushPendingMapUpdate does not
         * resend an attached point from before such an update.
         */
        private BindCarResult lastValidPoint;

        /**
         * Only the manager's navCallback field creates an instance, and the same instance is
         * handed to the engine as its config and, on the NaviContext path, as its map listener.
         */
        private NavCallback() {
        }

        /**
         * Runs on the handler thread from case 1025 when fresh traffic points arrive, and re-sends
         * the last map update so the overlay redraws against them. It does nothing unless the
         * cached route id still equals currentRoute's id. The replay passes the cached object
         * itself to onUpdateMapView, so the updateTime comparison there is true and the point is
         * restamped with HWSystem.currentTime(). The resulting 1001 message therefore measures a
         * delay near zero and does not raise the GPS-delay event.
         */
        public void flushPendingMapUpdate() {
            RouteInfo2 currentRoute = NavigationManager.this.currentRoute;
            if (!StringUtil.isEmpty(this.cachedRouteId) && currentRoute != null && this.cachedRouteId.equals(currentRoute.getRouteId())) {
                // Both the point and the intersection must be cached for the replay; an earlier
                // update that lacked either one is not re-posted through onUpdateMapView.
                if (this.cachedPoint != null && this.cachedIntersection != null) {
                    onUpdateMapView(this.cachedRouteId, this.cachedPoint, this.cachedIntersection, false);
                }
                // When the newest point is missing or unattached, the last attached point is sent
                // as message 4001 instead, and case 4001 hands it to
                // overlayCallback.onRouteUpdate. Example: cachedPoint.isAttached is false and
                // lastValidPoint was stored two updates earlier → 4001 carries lastValidPoint's
                // attached, origin and location points, each rebuilt as a new LatLng.
                if ((this.cachedPoint == null || !this.cachedPoint.isAttached) && this.lastValidPoint != null) {
                    NavigationAttachResult navigationAttachResult = new NavigationAttachResult();
                    navigationAttachResult.attached = new LatLng(this.lastValidPoint.attachedPoint);
                    navigationAttachResult.originPoint = new LatLng(this.lastValidPoint.originPoint);
                    navigationAttachResult.prePointIndex = this.lastValidPoint.attachIndex;
                    navigationAttachResult.isValidAttach = this.lastValidPoint.isAttached;
                    navigationAttachResult.location = new LatLng(this.lastValidPoint.location);
                    navigationAttachResult.direction = this.lastValidPoint.bearing;
                    navigationAttachResult.velocity = this.lastValidPoint.velocity;
                    // Unlike onUpdateMapView, this path does not copy updateTime, localTime,
                    // shapeOffset, timeStamp or attachState. Those fields keep whatever the
                    // NavigationAttachResult constructor sets.
                    navigationAttachResult.displayBearing = navigationAttachResult.direction;
                    if (!StringUtil.isEmpty(this.cachedRouteId) && this.cachedRouteId.equals(currentRoute.getRouteId())) {
                        Message obtainMessage = handler.obtainMessage();
                        obtainMessage.obj = navigationAttachResult;
                        obtainMessage.what = 4001;
                        handler.sendMessage(obtainMessage);
                    }
                }
            }
        }

        /**
         * The engine's entry point for each position match. It only builds a MapUpdateEvent and
         * posts it as 1001, so the listeners run later on the handler thread. An update for a
         * route other than currentRoute is discarded and lastValidPoint is cleared. Example:
         * currentRoute id "100" and routeId "101" → a debug exception is reported, a log line is
         * written, and nothing is cached or posted.
         */
        @Override
        public void onUpdateMapView(String routeId, BindCarResult bindCarResult, RouteMatchInfo routeMatchInfo, boolean forceUpdate) {
            RouteInfo2 currentRoute = naviRouteCurrent();
            // Adjusts the previously cached point's updateTime before the cache is replaced. If
            // the incoming result carries the same updateTime, the cached point gets the current
            // time; otherwise it takes the incoming value. On a replay from flushPendingMapUpdate
            // the two objects are the same, so the first branch is taken.
            if (this.cachedPoint != null) {
                if (this.cachedPoint.updateTime == bindCarResult.updateTime) {
                    this.cachedPoint.updateTime = HWSystem.currentTime();
                } else {
                    this.cachedPoint.updateTime = bindCarResult.updateTime;
                }
            }
            if (StringUtil.isEmpty(routeId) || NavigationManager.this.currentRoute == null || !routeId.equals(NavigationManager.this.currentRoute.getRouteId())) {
                // The exception report fires only when both ids exist and differ. An empty routeId
                // or a missing current route is only logged, and the log prints -1 when there is
                // no current route.
                if (NavigationManager.this.currentRoute != null && !StringUtil.isEmpty(routeId) && !routeId.equals(NavigationManager.this.currentRoute.getRouteId())) {
                    NavOmegaEvents.reportNavExceptionDebug("NavigationManager onUpdateMapView routeId != currentRouteId");
                }
                HWLog.i("navsdk", "checkroute-----onUpdateMapView: routeId=" + routeId + "----currentRouteId=" + (currentRoute == null ? -1 : currentRoute.getRouteId()));
                this.lastValidPoint = null;
                return;
            }
            // The update is cached before posting so that a later flushPendingMapUpdate can resend
            // exactly this update.
            this.cachedRouteId = routeId;
            this.cachedPoint = bindCarResult;
            this.cachedIntersection = routeMatchInfo;
            // Only attached results refresh lastValidPoint. An unattached one leaves the previous
            // attached point in place for the fallback in flushPendingMapUpdate.
            if (bindCarResult != null && bindCarResult.isAttached) {
                this.lastValidPoint = bindCarResult;
            }
            MapUpdateEvent mapUpdateEvent = new MapUpdateEvent();
            if (bindCarResult != null) {
                // A new LatLng is built from each engine point, and all fields the listeners read
                // are set here on the engine's side. Case 1001 dereferences location, so a null
                // bindCarResult leaves mapUpdateEvent.location null.
                NavigationAttachResult navigationAttachResult = new NavigationAttachResult();
                navigationAttachResult.updateTime = bindCarResult.updateTime;
                navigationAttachResult.localTime = bindCarResult.localTime;
                navigationAttachResult.attached = new LatLng(bindCarResult.attachedPoint);
                navigationAttachResult.originPoint = new LatLng(bindCarResult.originPoint);
                navigationAttachResult.prePointIndex = bindCarResult.attachIndex;
                navigationAttachResult.isValidAttach = bindCarResult.isAttached;
                navigationAttachResult.location = new LatLng(bindCarResult.location);
                navigationAttachResult.direction = bindCarResult.bearing;
                navigationAttachResult.velocity = bindCarResult.velocity;
                navigationAttachResult.displayBearing = navigationAttachResult.direction;
                navigationAttachResult.shapeOffset = bindCarResult.shapeOffset;
                mapUpdateEvent.location = navigationAttachResult;
                navigationAttachResult.timeStamp = bindCarResult.timeStamp;
                navigationAttachResult.attachState = bindCarResult.attachState;
            }
            // routeMatchInfo may be null. In that case matchedPoint stays null in the event, and
            // overlayCallback and secondaryUiCallback receive null for it.
            if (routeMatchInfo != null) {
                MatchedPoint matchedPoint = new MatchedPoint();
                matchedPoint.matchFlag = routeMatchInfo.matchFlag;
                matchedPoint.intersection = routeMatchInfo.intersection;
                matchedPoint.pointIndex = routeMatchInfo.pointIndex;
                matchedPoint.shapeOffset = routeMatchInfo.shapeOffset;
                matchedPoint.matchScore = routeMatchInfo.matchScore;
                matchedPoint.segmentIndex = routeMatchInfo.segmentIndex;
                matchedPoint.type = routeMatchInfo.type;
                mapUpdateEvent.matchedPoint = matchedPoint;
            }
            mapUpdateEvent.forceUpdate = forceUpdate;
            // The id is checked again just before posting because setRoute or clearRoute can
            // replace currentRoute between the two reads. If it no longer matches, only a log line
            // is written and the cached values stay as just set.
            if (!StringUtil.isEmpty(this.cachedRouteId) && NavigationManager.this.currentRoute != null && this.cachedRouteId.equals(NavigationManager.this.currentRoute.getRouteId())) {
                Message obtainMessage = handler.obtainMessage();
                obtainMessage.obj = mapUpdateEvent;
                obtainMessage.what = 1001;
                handler.sendMessage(obtainMessage);
                return;
            }
            HWLog.i("navsdk", "checkroute-----onUpdateMapView: routeId=StringUtil.isEmpty(mRouteId) || naviRouteCurrent == null || !mRouteId.equals(naviRouteCurrent.getRouteId())");
        }

        /**
         * Reads the outer field on every call, so the caller sees the route as it is at that
         * moment rather than a copy taken earlier.
         */
        private RouteInfo2 naviRouteCurrent() {
            return NavigationManager.this.currentRoute;
        }

        /**
         * Turn icon 0 is sent as 1, so listeners never receive 0. The sections array travels in
         * the message Bundle under "sections", and case 1004 reads it back for both UI callbacks.
         * Only its first element is logged here.
         */
        @Override
        public void onUpdateTurnIcon(String routeId, int turnIcon, long[] sections) {
            HWLog.i("ENGINE", "onUpdateTurnIcon:" + turnIcon);
            if (sections != null && sections.length > 0) {
                HWLog.i("NavigationManager", "newSections[0]:" + sections[0]);
            }
            if (turnIcon == 0) {
                turnIcon = 1;
            }
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.arg1 = turnIcon;
            Bundle bundle = new Bundle();
            bundle.putLongArray("sections", sections);
            obtainMessage.setData(bundle);
            obtainMessage.what = 1004;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Index 0 is turned into -1 and leaves roadName unchanged; only a non-zero index replaces
         * an empty or null roadName with the fixed default name. Examples: (0, "") → (-1, ""); (3,
         * null) → (3, default name). Case 1003 delivers these to secondaryUiCallback only.
         */
        @Override
        public void onContinuousTurn(long index, String roadName) {
            HWLog.i("ENGINE", "continuousTurn i=" + index + ", n=" + roadName);
            if (index == 0) {
                index = -1;
            } else if (TextUtils.isEmpty(roadName)) {
                roadName = "无名路";
            }
            Message obtainMessage = handler.obtainMessage();
            Bundle bundle = new Bundle();
            bundle.putLong("index", index);
            bundle.putString("roadName", roadName);
            obtainMessage.setData(bundle);
            obtainMessage.what = 1003;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onUpdateRoadName(String routeId, String roadName) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = roadName;
            obtainMessage.what = 1005;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onUpdateTurnDistance(String routeId, int distance) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.arg1 = distance;
            obtainMessage.what = 1006;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Stores the distance for getRouteLeftDistance before posting, so that getter answers from
         * this field without waiting for the handler. Case 1007 then passes the same value to both
         * UI callbacks.
         */
        @Override
        public void onUpdateRouteLeftDistance(String routeId, int distance) {
            routeLeftDistance = distance;
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.arg1 = distance;
            obtainMessage.what = 1007;
            handler.sendMessage(obtainMessage);
            HWLog.b(1, "hw", "GangAoTai onUpdateRouteLeftDistance sendMessageDelayed 1007");
            NaviLogger.logEvent("导航引擎回调，更新EDA", "" + distance);
        }

        /**
         * The status value rides in arg1 and the text in obj. Case 1045 delivers them to
         * secondaryUiCallback only, in the order text then value.
         */
        @Override
        public void onUpdateStatusText(String text, int value) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.arg1 = value;
            obtainMessage.obj = text;
            obtainMessage.what = 1045;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowGuidePanel(String routeId) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1008;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHideGuidePanel(String routeId) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1009;
            handler.sendMessage(obtainMessage);
        }

        /**
         * The drawable and the enlargement type both go to each UI callback through case 1010.
         * Hiding goes through 1011, which carries no data.
         */
        @Override
        public void onShowCrossingEnlargement(String routeId, Drawable drawable, int type) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = drawable;
            obtainMessage.arg1 = type;
            obtainMessage.what = 1010;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHideCrossingEnlargement(String routeId) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1011;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Builds the lane descriptor here, including the icon from laneInfoHelper, so case 1012
         * only forwards it. laneCount is the length of nameText; when nameText is null it keeps
         * the descriptor's default. Case 1012 shows the descriptor on both UI callbacks and then
         * makes the overlay's lane view visible.
         */
        @Override
        public void onShowLaneInfo(String routeId, LaneInfo laneInfo) {
            NavigationLaneDescriptor laneDescriptor = new NavigationLaneDescriptor();
            laneDescriptor.arrowType = laneInfo.arrowType;
            laneDescriptor.nameText = laneInfo.nameText;
            if (!(laneInfo.nameText == null)) {
                laneDescriptor.laneCount = laneInfo.nameText.length();
            }
            laneDescriptor.laneType = laneInfo.laneType;
            laneDescriptor.linkId = laneInfo.linkId;
            laneDescriptor.point = new LatLng(laneInfo.point);
            laneDescriptor.startIndex = laneInfo.startIndex;
            laneDescriptor.icon = laneInfoHelper.createLaneIcon(laneInfo);
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = laneDescriptor;
            obtainMessage.what = 1012;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Sends only laneCount, linkId and a laneType taken from
         * laneInfoHelper.getNotFoundLaneNum(). Case 1013 hides the lane on both UI callbacks and
         * then sets the overlay's lane view invisible.
         */
        @Override
        public void onHideLaneInfo(String routeId, LaneInfo laneInfo) {
            NavigationLaneDescriptor laneDescriptor = new NavigationLaneDescriptor();
            if (!(laneInfo.nameText == null)) {
                laneDescriptor.laneCount = laneInfo.nameText.length();
            }
            laneDescriptor.linkId = laneInfo.linkId;
            laneDescriptor.laneType = laneInfoHelper.getNotFoundLaneNum();
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = laneDescriptor;
            obtainMessage.what = 1013;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Unlike onShowLaneInfo, no icon is drawn (icon is null), and laneCount is set to 0 when
         * nameText is null. Direction, arrow icon, road name and recommend state are passed along.
         * The LANE_STATE_WHAT case shows the overlay's lane view for state 0, hides it for state
         * 1, and leaves it unchanged for any other state.
         */
        @Override
        public void onUpdateLaneState(int state, LaneInfo laneInfo) {
            NavigationLaneDescriptor laneDescriptor = new NavigationLaneDescriptor();
            laneDescriptor.arrowType = laneInfo.arrowType;
            laneDescriptor.nameText = laneInfo.nameText;
            laneDescriptor.laneCount = laneInfo.nameText == null ? 0 : laneInfo.nameText.length();
            laneDescriptor.laneType = laneInfo.laneType;
            laneDescriptor.linkId = laneInfo.linkId;
            laneDescriptor.point = new LatLng(laneInfo.point);
            laneDescriptor.startIndex = laneInfo.startIndex;
            laneDescriptor.icon = null;
            laneDescriptor.laneDirection = laneInfo.laneDirection;
            laneDescriptor.arrowIcon = laneInfo.arrowIcon;
            laneDescriptor.roadName = laneInfo.roadName;
            laneDescriptor.recommendState = laneInfo.recommendState;
            HWLog.i("LaneLine", "state:" + state + " " + laneDescriptor.toString());
            LaneEvent laneEvent = new LaneEvent();
            laneEvent.state = state;
            laneEvent.laneInfo = laneDescriptor;
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = NavigationManager.LANE_STATE_WHAT;
            obtainMessage.obj = laneEvent;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Null entries and cameras without a mapPoint are dropped, so the posted list can be
         * shorter than cameraPoints or empty. Example: three points where the second has a null
         * mapPoint → a two-element list goes out as 1014 to both UI callbacks.
         */
        @Override
        public void onShowCamera(String routeId, ArrayList<CameraPoint> cameraPoints) {
            ArrayList descriptors = new ArrayList();
            int count = cameraPoints.size();
            for (int i = 0; i < count; i++) {
                CameraPoint cameraPoint = cameraPoints.get(i);
                if (cameraPoint != null) {
                    NavigationCameraDescriptor navigationCameraDescriptor = new NavigationCameraDescriptor();
                    navigationCameraDescriptor.eyeType = cameraPoint.eyeType;
                    navigationCameraDescriptor.speed = cameraPoint.speed;
                    if (cameraPoint.mapPoint != null) {
                        navigationCameraDescriptor.mapPoint = new LatLng(cameraPoint.mapPoint);
                        navigationCameraDescriptor.weight = cameraPoint.weight;
                        navigationCameraDescriptor.groupId = cameraPoint.groupId;
                        navigationCameraDescriptor.index = cameraPoint.index;
                        navigationCameraDescriptor.distance = cameraPoint.distance;
                        navigationCameraDescriptor.bubbleType = cameraPoint.bubbleType;
                        navigationCameraDescriptor.visibleFlag = cameraPoint.visibleFlag;
                        navigationCameraDescriptor.enabledFlag = cameraPoint.enabledFlag;
                        descriptors.add(navigationCameraDescriptor);
                    }
                }
            }
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = descriptors;
            obtainMessage.what = 1014;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Unlike onShowCamera, a camera without a mapPoint is kept with mapPoint null, and
         * visibleFlag is not copied. The list goes out as 1016 to secondaryUiCallback only.
         */
        @Override
        public void onUpdateCameras(ArrayList<CameraPoint> cameraPoints) {
            ArrayList descriptors = new ArrayList();
            int count = cameraPoints.size();
            for (int i = 0; i < count; i++) {
                CameraPoint cameraPoint = cameraPoints.get(i);
                if (cameraPoint != null) {
                    NavigationCameraDescriptor navigationCameraDescriptor = new NavigationCameraDescriptor();
                    navigationCameraDescriptor.eyeType = cameraPoint.eyeType;
                    navigationCameraDescriptor.speed = cameraPoint.speed;
                    if (cameraPoint.mapPoint != null) {
                        navigationCameraDescriptor.mapPoint = new LatLng(cameraPoint.mapPoint);
                    }
                    navigationCameraDescriptor.weight = cameraPoint.weight;
                    navigationCameraDescriptor.groupId = cameraPoint.groupId;
                    navigationCameraDescriptor.bubbleType = cameraPoint.bubbleType;
                    navigationCameraDescriptor.index = cameraPoint.index;
                    navigationCameraDescriptor.distance = cameraPoint.distance;
                    navigationCameraDescriptor.enabledFlag = cameraPoint.enabledFlag;
                    descriptors.add(navigationCameraDescriptor);
                }
            }
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = descriptors;
            obtainMessage.what = 1016;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onGpsStateChanged(boolean state) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 2001;
            obtainMessage.obj = Boolean.valueOf(state);
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onNetworkStateChanged(boolean state) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 2002;
            obtainMessage.obj = Boolean.valueOf(state);
            handler.sendMessage(obtainMessage);
        }

        /**
         * Posts 1015 with no object, the same code onCameraPassed uses. Case 1015 therefore calls
         * onCameraPassed(null) and then onHideCamera on each UI callback.
         */
        @Override
        public void onHideCamera(String routeId) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1015;
            handler.sendMessage(obtainMessage);
        }

        /**
         * This is also posted as 1015. Listeners get onCameraPassed with this descriptor followed
         * by onHideCamera, so a passed camera also hides the camera display. Index, distance and
         * visibleFlag are not copied.
         */
        @Override
        public void onCameraPassed(String routeId, CameraPoint cameraPoint) {
            Message obtainMessage = handler.obtainMessage();
            NavigationCameraDescriptor navigationCameraDescriptor = new NavigationCameraDescriptor();
            navigationCameraDescriptor.eyeType = cameraPoint.eyeType;
            navigationCameraDescriptor.speed = cameraPoint.speed;
            navigationCameraDescriptor.mapPoint = new LatLng(cameraPoint.mapPoint);
            navigationCameraDescriptor.weight = cameraPoint.weight;
            navigationCameraDescriptor.groupId = cameraPoint.groupId;
            navigationCameraDescriptor.bubbleType = cameraPoint.bubbleType;
            navigationCameraDescriptor.enabledFlag = cameraPoint.enabledFlag;
            obtainMessage.what = 1015;
            obtainMessage.obj = navigationCameraDescriptor;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowVectorEnlargement(String routeId, Drawable drawable) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = drawable;
            obtainMessage.what = 1018;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHideVectorEnlargement(String routeId) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1019;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onArriveDestination(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1020;
            obtainMessage.obj = navArrivedEventBackInfo;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Returns 1 as soon as the prompt is queued. The UI callbacks receive the prompt later on
         * the handler thread, so the return value says nothing about whether it was played or
         * spoken.
         */
        @Override
        public int onVoicePrompt(VoicePrompt voicePrompt) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = voicePrompt;
            obtainMessage.what = 1024;
            handler.sendMessage(obtainMessage);
            return 1;
        }

        /**
         * The distance is only stored; nothing is posted, so listeners see it only through
         * getPassedDistance.
         */
        @Override
        public void onUpdatePassedDistance(String routeId, int distance) {
            passedDistance = distance;
        }

        @Override
        public void onUpdateTips(String routeId, String tips) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1033;
            obtainMessage.obj = tips;
            handler.sendMessage(obtainMessage);
        }

        /**
         * The display, light and view mode changes (5001–5003) and the full-view show and hide
         * (5012, 5013) go to overlayCallback only, with the mode in arg1.
         */
        @Override
        public void onDisplayModeChanged(int mode) {
            Message obtainMessage = handler.obtainMessage(5001);
            obtainMessage.arg1 = mode;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onLightModeChanged(int mode) {
            Message obtainMessage = handler.obtainMessage(5002);
            obtainMessage.arg1 = mode;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onViewModeChanged(int mode) {
            Message obtainMessage = handler.obtainMessage(5003);
            obtainMessage.arg1 = mode;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowFullView() {
            handler.sendEmptyMessage(5012);
        }

        @Override
        public void onHideFullView() {
            handler.sendEmptyMessage(5013);
        }

        @Override
        public void onPassPassed(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = navArrivedEventBackInfo;
            obtainMessage.what = 1035;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onPassPointReached() {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1036;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowRoadEvent(String eventKey, String roadName) {
            Message obtainMessage = handler.obtainMessage();
            RoadEventInfo roadEventInfo = new RoadEventInfo();
            roadEventInfo.eventKey = eventKey;
            roadEventInfo.roadName = roadName;
            obtainMessage.obj = roadEventInfo;
            obtainMessage.what = 1037;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHideRoadEvent(String eventKey, String roadName) {
            Message obtainMessage = handler.obtainMessage();
            RoadEventInfo roadEventInfo = new RoadEventInfo();
            roadEventInfo.eventKey = eventKey;
            roadEventInfo.roadName = roadName;
            obtainMessage.obj = roadEventInfo;
            obtainMessage.what = 1038;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onUpdateSpeedInfo(NavSpeedInfo navSpeedInfo) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = navSpeedInfo;
            obtainMessage.what = 1039;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onRouteRefresh() {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1040;
            handler.sendMessage(obtainMessage);
        }

        /**
         * The three values are packed into a ParallelRoadInfo because a message has one object
         * slot. Case 4002 forwards it to secondaryUiCallback only.
         */
        @Override
        public void onParallelRoad(boolean show, int roadType, int confidence) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 4002;
            ParallelRoadInfo parallelRoadInfo = new ParallelRoadInfo();
            parallelRoadInfo.setShow(show);
            parallelRoadInfo.setRoadType(roadType);
            parallelRoadInfo.setConfidence(confidence);
            obtainMessage.obj = parallelRoadInfo;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onDriverYaw(DriverYawReason driverYawReason) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 4003;
            obtainMessage.obj = driverYawReason;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onRouteRecommendChanged(boolean state) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 1043;
            obtainMessage.obj = Boolean.valueOf(state);
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowMessage(String text) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 5004;
            obtainMessage.obj = text;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHideMessage() {
            handler.sendEmptyMessage(5005);
        }

        @Override
        public void onUpdateMessage(int type, String text) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 5006;
            obtainMessage.arg1 = type;
            obtainMessage.obj = text;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Wraps the single camera in a one-element list. show is packed into arg2 as 1 or 0 and
         * unpacked in case 6001 as arg2 == 1, while type rides in arg1. Only uiCallback receives
         * it.
         */
        @Override
        public void onUpdateSpeedCamera(boolean show, int type, CameraPoint cameraPoint) {
            List arrayList = new ArrayList();
            NavigationCameraDescriptor navigationCameraDescriptor = new NavigationCameraDescriptor();
            navigationCameraDescriptor.speed = cameraPoint.speed;
            navigationCameraDescriptor.mapPoint = new LatLng(cameraPoint.mapPoint);
            navigationCameraDescriptor.describe = cameraPoint.describe;
            navigationCameraDescriptor.extraInfo = cameraPoint.extraInfo;
            arrayList.add(navigationCameraDescriptor);
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6001;
            obtainMessage.arg1 = type;
            obtainMessage.arg2 = show ? 1 : 0;
            obtainMessage.obj = arrayList;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onUpdateTrafficSection(int index, NavTrafficSection navTrafficSection) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6002;
            obtainMessage.arg1 = index;
            obtainMessage.obj = navTrafficSection;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onUpdateTrafficSegments(NavTrafficSectionSegments navTrafficSectionSegments) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6022;
            obtainMessage.obj = navTrafficSectionSegments;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onNoParkEvent(NoParkEvent noParkEvent) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6003;
            obtainMessage.obj = noParkEvent;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onMjoVisibilityChanged(boolean show) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6004;
            obtainMessage.obj = Boolean.valueOf(show);
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onMjoLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> arrayList) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6005;
            obtainMessage.obj = arrayList;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Runs synchronously on the engine's calling thread, not through handler, so
         * overlayCallback.processBytes runs on that thread too. Without an overlay callback the
         * engine gets null back.
         */
        @Override
        public byte[] transformData(byte[] data) {
            if (overlayCallback != null) {
                return overlayCallback.processBytes(data);
            }
            return null;
        }

        /**
         * Like transformData, this answers the engine at once on its own thread. It returns false
         * when no overlay callback is set.
         */
        @Override
        public boolean handleData(String routeId, byte[] data, int type, boolean flag) {
            if (overlayCallback != null) {
                return overlayCallback.saveResource(routeId, data, type, flag);
            }
            return false;
        }

        /**
         * Answers the engine immediately. visibleRange comes from overlayCallback's route indexes,
         * and bizType and orderId from the route downloader's parameters. Any missing source
         * leaves those fields at NavHeader's defaults. Only the explicitly set routeDownloader is
         * consulted, not the default one that getRouteDownloader falls back to.
         */
        @Override
        public NavHeader getNavHeader() {
            NavHeader navHeader = new NavHeader();
            if (overlayCallback != null) {
                navHeader.visibleRange = overlayCallback.getRouteIndexes();
            }
            if (routeDownloader != null) {
                DriverRouteParamReq routeParam = routeDownloader.getRouteParam();
                if (routeParam != null) {
                    navHeader.bizType = routeParam.bizType;
                    navHeader.orderId = routeParam.orderId;
                }
            }
            return navHeader;
        }

        /**
         * Returns the same indexes getNavHeader puts in visibleRange, or null without an overlay
         * callback.
         */
        @Override
        public int[] getVisibleRange() {
            if (overlayCallback != null) {
                return overlayCallback.getRouteIndexes();
            }
            return null;
        }

        @Override
        public void onMissionInfo(NaviMissionListener.MissionEvent missionEvent) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6006;
            obtainMessage.obj = missionEvent;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowPassPointVerify() {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6007;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHidePassPointVerify() {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6008;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6009;
            obtainMessage.obj = trafficEventRoutePoint;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onShowHighwayFacility(String routeId, ArrayList<NavHighwayFacility> arrayList) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6010;
            obtainMessage.obj = arrayList;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onUpdateHighwayFacility(String routeId, ArrayList<NavHighwayFacility> arrayList) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6011;
            obtainMessage.obj = arrayList;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onHideHighwayFacility(String routeId) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6012;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onArriveBasicRouteDest() {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6013;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void postTtsStrToAiServer(String text) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = text;
            obtainMessage.what = 6014;
            handler.sendMessage(obtainMessage);
        }

        /**
         * show travels as arg1 = 1 or 0 and is turned back into a boolean in case 6015 before both
         * UI callbacks receive it.
         */
        @Override
        public void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean show) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.arg1 = show ? 1 : 0;
            obtainMessage.obj = accidentEvent;
            obtainMessage.what = 6015;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onClickBlockBubble(ClickBlockBubbleParam clickBlockBubbleParam) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = clickBlockBubbleParam;
            obtainMessage.what = 6020;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onAccidentEventState(AccidentEvent accidentEvent, int state) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.arg1 = state;
            obtainMessage.obj = accidentEvent;
            obtainMessage.what = 6021;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Uses the obtainMessage(what, obj) overload. Case 6017 passes the ContentResult to
         * uiCallback only.
         */
        @Override
        public void onContentResult(boolean success, String content) {
            ContentResult contentResult = new ContentResult(content, success);
            handler.sendMessage(handler.obtainMessage(6017, contentResult));
        }

        /**
         * The tag and flag are paired as (String, Boolean), and case 6018 casts them back in that
         * order for secondaryUiCallback.
         */
        @Override
        public void onUpdateRouteTag(String tag, boolean enabled) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = new Pair(tag, Boolean.valueOf(enabled));
            obtainMessage.what = 6018;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Packs data first and key second, with the flag in arg1. Case 6033 unpacks them in that
         * order for uiCallback only.
         */
        @Override
        public void onReceiveData(String key, byte[] data, boolean flag) {
            Message obtainMessage = handler.obtainMessage(6033);
            obtainMessage.obj = new Pair(data, key);
            obtainMessage.arg1 = flag ? 1 : 0;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onBottomCardChanged(boolean show) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6027;
            obtainMessage.obj = Boolean.valueOf(show);
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onAutoZoomChanged(boolean enabled) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = Boolean.valueOf(enabled);
            obtainMessage.what = 6019;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onPostLostVoicesInfo(NavLostVoicesInfo navLostVoicesInfo) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6024;
            obtainMessage.obj = navLostVoicesInfo;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onPassCrossing() {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6035;
            handler.sendMessage(obtainMessage);
        }

        /**
         * The visibility flag and drawable are wrapped in one StreetViewOfDest. Case 6026 forwards
         * it only when obj really is one, which also filters out null.
         */
        @Override
        public void onStreetViewOfDest(boolean show, Drawable drawable) {
            StreetViewOfDest streetViewOfDest = new StreetViewOfDest(drawable, show);
            handler.sendMessage(handler.obtainMessage(6026, streetViewOfDest));
        }

        @Override
        public void onHideStreetViewOfDest() {
            handler.sendMessage(handler.obtainMessage(6025));
        }

        @Override
        public void onAccidentEventChanged(boolean show, AccidentEvent accidentEvent) {
            Message obtainMessage = handler.obtainMessage(6023, accidentEvent);
            obtainMessage.arg1 = show ? 1 : 0;
            handler.sendMessage(obtainMessage);
        }

        /**
         * Wraps the two values because a message carries one object. The SPACE_TIME_WHAT case
         * unwraps them into onSpaceTimeChanged, which forwards them to uiCallback only.
         */
        @Override
        public void onSpaceTimeUpdate(SafetyInfo safetyInfo, int state) {
            SpaceTimeEvent spaceTimeEvent = new SpaceTimeEvent();
            spaceTimeEvent.state = state;
            spaceTimeEvent.spaceTimeInfo = safetyInfo;
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = NavigationManager.SPACE_TIME_WHAT;
            obtainMessage.obj = spaceTimeEvent;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = trafficCauseInfo;
            obtainMessage.what = 6028;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onRegulationEvent(boolean show, RegulationEvent regulationEvent) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.obj = regulationEvent;
            obtainMessage.arg1 = show ? 1 : 0;
            obtainMessage.what = 6029;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onStreetViewOfBoardingPoint(String picUrl, Drawable drawable) {
            StreetViewOfBoardingPoint streetViewOfBoardingPoint = new StreetViewOfBoardingPoint(picUrl, drawable);
            handler.sendMessage(handler.obtainMessage(6030, streetViewOfBoardingPoint));
        }

        @Override
        public void onHideStreetViewOfBoardingPoint() {
            handler.sendMessage(handler.obtainMessage(6031));
        }

        @Override
        public void onTrafficLightInfo(int state, TrafficLightInfo trafficLightInfo) {
            Message obtainMessage = handler.obtainMessage();
            obtainMessage.what = 6032;
            obtainMessage.obj = trafficLightInfo;
            obtainMessage.arg1 = state;
            handler.sendMessage(obtainMessage);
        }

        @Override
        public void onEventInfo(EventInfo eventInfo, int state) {
        }

        @Override
        public void onRouteIdSwitch(String routeId) {
        }
    }

    /**
     * Read live by the NaviDependencies built in the constructor, so
     * setCrossingEnlargePictureEnable changes both the engine setting and that isAvailable answer.
     */
    private boolean crossingEnlargePictureEnable;
    /**
     * Chosen once in the constructor and final. Most queries go through its engine session
     * instead, which getNavEngine may return as null.
     */
    private final NaviEngine engine;
    private final String placeholderTag = "[p0]";
    /**
     * Set by setRoute only when the call is not an off-route reroute. After reroutes it still
     * holds the route that preceded them, and clearRoute nulls it.
     */
    protected RouteInfo2 routeOriginal = null;
    private Context mContext;
    /**
     * The route all route-id checks compare against: map updates, traffic data and match results
     * for other ids are dropped. setRoute, switchRoute(long) and clearRoute write it. It is read
     * both in engine callbacks and in handler cases.
     */
    protected RouteInfo2 currentRoute = null;
    /**
     * Where a handler case serves both UI callbacks, uiCallback is called before
     * secondaryUiCallback. Several cases serve only one of them.
     */
    private NaviUiCallback uiCallback = null;
    /**
     * Besides the handler cases, this also answers the engine synchronously from NavCallback
     * through transformData, handleData, getNavHeader and getVisibleRange.
     */
    private NaviEventListener overlayCallback = null;
    private NaviUiCallback secondaryUiCallback = null;
    /**
     * Receives the whole RoadTypeInfo from offRouteListener, while the UI callbacks get only its
     * type.
     */
    private RouteEventListener routeListener = null;
    private TtsListener ttsListener = null;
    /**
     * Set by setLatestLocationListener, which also passes it to engine.applyRouteData.
     */
    private LatestLocationListener routeSelectListener = null;
    /**
     * When this flag is false, playVoice replaces each "[p0]" in the text sent for speech with
     * "，". The default true leaves the text as TtsTextUtil formats it.
     */
    private boolean useKeDaXunFei = true;
    /**
     * The engine calls this directly rather than through handler, so all three listeners run on
     * the engine's calling thread. A null uiCallback, secondaryUiCallback or routeListener is
     * skipped.
     */
    private RouteEventListener offRouteListener = new RouteEventListener() {
        @Override
        public void onOffRoute(DistanceCalculator.RoadTypeInfo info) {
            HWLog.i("hw", "onOffRoute");
            if (NavigationManager.this.uiCallback != null) {
                NavigationManager.this.uiCallback.onOffRoute(info.type);
            }
            if (NavigationManager.this.secondaryUiCallback != null) {
                NavigationManager.this.secondaryUiCallback.onOffRoute(info.type);
            }
            if (NavigationManager.this.routeListener != null) {
                NavigationManager.this.routeListener.onOffRoute(info);
            }
        }
    };
    /**
     * Keeps routeId and segments from the last processed traffic data between calls.
     * setTrafficData, applyTrafficCache and updateTrafficSections read or overwrite them.
     */
    private final TrafficDataProcessor trafficDataProcessor;
    /**
     * Timestamp of the last traffic data, stored even when that data is rejected. startNavi reuses
     * it when it replays trafficCache.
     */
    private long timeStamp;
    /**
     * A shallow clone of the last section list accepted by updateTrafficSections, returned by
     * getTrafficSections. Later additions to or removals from the source list don't show here, but
     * the elements are shared.
     */
    private ArrayList<EventInfo> trafficSections = null;
    /**
     * Replaced by the list in case 1026 and emptied by setRoute and clearRoute.
     */
    private ArrayList<SegmentPosition> cachedItems = null;
    /**
     * Created lazily by matchRouteTraffic or updateTrafficSections, and nulled by clearRoute so
     * the next route starts with a new matcher.
     */
    private RouteMatcher routeTrafficHelper = null;
    // Delivers the engine callbacks to the listeners on the handler's thread.
    private Handler handler = new Handler() {
        // Each case casts msg.obj to the type its sender stored there, so every code must be
        // posted with that object type. Cases 1014, 1015, 1016, 6001, 6002, 6022, 6026 and 6030
        // tolerate a null object; the others assume it is present.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                // Posted by onUpdateMapView, including replays from flushPendingMapUpdate.
                case 1001:
                    MapUpdateEvent mapUpdateEvent = (MapUpdateEvent) msg.obj;
                    // Only a valid attached match is timed. spentTime is the current time minus
                    // the updateTime stamped in onUpdateMapView. If it exceeds the cached flag
                    // interval, notifyEvent(2, spentTime) reaches the engine's setParam. Example:
                    // interval 3000 and updateTime 4500 earlier → the engine receives 4500.
                    if (mapUpdateEvent.location.isValidAttach && mapUpdateEvent.location.attached != null) {
                        long spentTime = HWSystem.currentTime() - mapUpdateEvent.location.updateTime;
                        if (spentTime > NaviFeatureFlags.getGpsDelayIntervalCached()) {
                            HWLog.i("GPSBlock", "Spend more than " + spentTime);
                            NavigationManager.this.notifyEvent(2, Long.valueOf(spentTime));
                        }
                    }
                    // Stored before the listeners run; getMatchedRouteInfo uses it when no engine
                    // session exists. overlayCallback receives forceUpdate, secondaryUiCallback
                    // does not.
                    NavigationManager.this.lastAttach = mapUpdateEvent.location;
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onUpdateMapView(mapUpdateEvent.location, mapUpdateEvent.matchedPoint, mapUpdateEvent.forceUpdate);
                    } else {
                        HWLog.i("navsdk", "checkroute-----mInternalOverlayCallback==null");
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateMapView("", mapUpdateEvent.location, mapUpdateEvent.matchedPoint);
                        return;
                    }
                    return;
                // Continuous-turn data goes to secondaryUiCallback only, read from the Bundle keys
                // "index" and "roadName" that onContinuousTurn wrote.
                case 1003:
                    Bundle data = msg.getData();
                    long index = data.getLong("index");
                    String string = data.getString("roadName");
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onContinuousTurn(index, string);
                        return;
                    }
                    return;
                case 1004:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateTurnIcon("", msg.arg1, msg.getData().getLongArray("sections"));
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateTurnIcon("", msg.arg1, msg.getData().getLongArray("sections"));
                        return;
                    }
                    return;
                // The road name goes to locationPushHandler first, then to each UI callback.
                case 1005:
                    if (NavigationManager.this.locationPushHandler != null) {
                        NavigationManager.this.locationPushHandler.onCurRouteName((String) msg.obj);
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateRoadName("", (String) msg.obj);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateRoadName("", (String) msg.obj);
                        return;
                    }
                    return;
                case 1006:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateTurnDistance("", msg.arg1);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateTurnDistance("", msg.arg1);
                        return;
                    }
                    return;
                case 1007:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateRouteLeftDistance("", msg.arg1);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateRouteLeftDistance("", msg.arg1);
                        return;
                    }
                    return;
                case 1008:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowGuidePanel();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowGuidePanel();
                        return;
                    }
                    return;
                case 1009:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideGuidePanel();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideGuidePanel();
                        return;
                    }
                    return;
                case 1010:
                    Drawable drawable = (Drawable) msg.obj;
                    int enlargementType = msg.arg1;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowCrossingEnlargement("", drawable, enlargementType);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowCrossingEnlargement("", drawable, enlargementType);
                        return;
                    }
                    return;
                case 1011:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideCrossingEnlargement();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideCrossingEnlargement();
                        return;
                    }
                    return;
                // After both UI callbacks show the lane, the overlay's lane view is made visible.
                // Case 1013 below reverses this.
                case 1012:
                    NavigationLaneDescriptor laneDescriptor = (NavigationLaneDescriptor) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowLaneInfo("", laneDescriptor);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowLaneInfo("", laneDescriptor);
                    }
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.setLaneVisible(true);
                        return;
                    }
                    return;
                case 1013:
                    NavigationLaneDescriptor hiddenLane = (NavigationLaneDescriptor) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideLaneInfo(hiddenLane);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideLaneInfo(hiddenLane);
                    }
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.setLaneVisible(false);
                        return;
                    }
                    return;
                // The list may be null here, and both UI callbacks then receive null.
                case 1014:
                    ArrayList arrayList = null;
                    if (msg.obj != null) {
                        arrayList = (ArrayList) msg.obj;
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowCamera("", arrayList);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowCamera("", arrayList);
                        return;
                    }
                    return;
                // Serves both onHideCamera, whose message has no object, and onCameraPassed, whose
                // message carries the descriptor. Each UI callback gets onCameraPassed and then
                // onHideCamera in both cases.
                case 1015:
                    NavigationCameraDescriptor passedCamera = null;
                    if (msg.obj != null) {
                        passedCamera = (NavigationCameraDescriptor) msg.obj;
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onCameraPassed(passedCamera);
                        NavigationManager.this.uiCallback.onHideCamera();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onCameraPassed(passedCamera);
                        NavigationManager.this.secondaryUiCallback.onHideCamera();
                        return;
                    }
                    return;
                case 1016:
                    ArrayList arrayList2 = null;
                    if (msg.obj != null) {
                        arrayList2 = (ArrayList) msg.obj;
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateCameras(arrayList2);
                        return;
                    }
                    return;
                case 1018:
                    Drawable vectorEnlargement = (Drawable) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowVectorEnlargement("", vectorEnlargement);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowVectorEnlargement("", vectorEnlargement);
                        return;
                    }
                    return;
                case 1019:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideVectorEnlargement();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideVectorEnlargement();
                        return;
                    }
                    return;
                // Arrival is reported to locationPushHandler before either UI callback.
                case 1020:
                    NavArrivedEventBackInfo navArrivedEventBackInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (NavigationManager.this.locationPushHandler != null) {
                        NavigationManager.this.locationPushHandler.onArriveDestination(navArrivedEventBackInfo);
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onArriveDestination(navArrivedEventBackInfo);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onArriveDestination(navArrivedEventBackInfo);
                        return;
                    }
                    return;
                case 1024:
                    VoicePrompt voicePrompt = (VoicePrompt) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onVoicePrompt(voicePrompt);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onVoicePrompt(voicePrompt);
                        return;
                    }
                    return;
                // Posted by updateTrafficSections with the matcher's result, whose routeId there
                // was overwritten with trafficDataProcessor.routeId. A result for a route other
                // than currentRoute, or with a null id, is dropped. When the result has points,
                // the last map update is replayed first via flushPendingMapUpdate. uiCallback gets
                // the step codes and values; secondaryUiCallback gets the codes and a copy of the
                // points.
                case 1025:
                    final RouteMatcher.MatchResult2 matchResult2 = (RouteMatcher.MatchResult2) msg.obj;
                    if (matchResult2 == null || NavigationManager.this.currentRoute == null || NavigationManager.this.currentRoute.getRouteId() == null || !NavigationManager.this.currentRoute.getRouteId().equals(matchResult2.routeId)) {
                        return;
                    }
                    if (matchResult2.points != null) {
                        NavigationManager.this.navCallback.flushPendingMapUpdate();
                    }
                    // copyLatLngList returns null for null or empty points, so secondaryUiCallback
                    // can receive null here.
                    ArrayList<LatLng> copyLatLngList = NavigationManager.this.copyLatLngList(matchResult2.points);
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateTrafficSteps(matchResult2.stepCodes, matchResult2.stepValues);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateTrafficPoints(matchResult2.stepCodes, copyLatLngList);
                        return;
                    }
                    return;
                case 1026:
                    NavigationManager.this.cachedItems = (ArrayList) msg.obj;
                    return;
                case 1033:
                    String tips = (String) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateTips(tips);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateTips(tips);
                        return;
                    }
                    return;
                // The flag maps inversely to the event type: true → type 0, false → type 1.
                // velocity is filled only when getCurrentRouteId is positive and the engine
                // returns a GPS point; otherwise it keeps OverSpeedEvent's default.
                case 1034:
                    boolean booleanValue = ((Boolean) msg.obj).booleanValue();
                    if (NavigationManager.this.overSpeedListener != null) {
                        OverSpeedListener.OverSpeedEvent overSpeedEvent = new OverSpeedListener.OverSpeedEvent();
                        overSpeedEvent.type = !booleanValue ? 1 : 0;
                        long currentRouteId = NavigationManager.this.getCurrentRouteId();
                        if (currentRouteId > 0) {
                            RGGPSPoint_t gpsPoint = NavigationManager.this.getGpsPoint(currentRouteId);
                            if (gpsPoint != null) {
                                overSpeedEvent.velocity = gpsPoint.getVelocity();
                            }
                        }
                        NavigationManager.this.overSpeedListener.onOverSpeed(overSpeedEvent);
                        return;
                    }
                    return;
                case 1035:
                    NavArrivedEventBackInfo passedInfo = (NavArrivedEventBackInfo) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onPassPassed(passedInfo.getRouteId(), passedInfo);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onPassPassed(passedInfo.getRouteId(), passedInfo);
                        return;
                    }
                    return;
                case 1036:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onPassPointReached();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onPassPointReached();
                        return;
                    }
                    return;
                case 1037:
                    RoadEventInfo roadEventInfo = (RoadEventInfo) msg.obj;
                    String eventKey = roadEventInfo.eventKey;
                    String roadName = roadEventInfo.roadName;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowRoadEvent(eventKey, roadName);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowRoadEvent(eventKey, roadName);
                        return;
                    }
                    return;
                case 1038:
                    RoadEventInfo hiddenEvent = (RoadEventInfo) msg.obj;
                    String hiddenEventKey = hiddenEvent.eventKey;
                    String hiddenRoadName = hiddenEvent.roadName;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideRoadEvent(hiddenEventKey, hiddenRoadName);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideRoadEvent(hiddenEventKey, hiddenRoadName);
                        return;
                    }
                    return;
                // The same speed info goes to secondaryUiCallback and then to overlayCallback.
                // uiCallback is not told.
                case 1039:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavSpeedInfo navSpeedInfo = (NavSpeedInfo) msg.obj;
                        NavigationManager.this.secondaryUiCallback.onUpdateSpeedInfo(navSpeedInfo);
                    }
                    if (NavigationManager.this.overlayCallback != null) {
                        NavSpeedInfo navSpeedInfo = (NavSpeedInfo) msg.obj;
                        NavigationManager.this.overlayCallback.onSpeedInfo(navSpeedInfo);
                        return;
                    }
                    return;
                case 1040:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onRouteRefresh();
                        return;
                    }
                    return;
                case 1041:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onTrafficGetFinish((NavigationTrafficResult) msg.obj);
                        return;
                    }
                    return;
                case 1042:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onRouteStateChanged((Boolean) msg.obj);
                        return;
                    }
                    return;
                case 1043:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        boolean recommended = ((Boolean) msg.obj).booleanValue();
                        NavigationManager.this.secondaryUiCallback.onRouteRecommendChanged(recommended);
                        return;
                    }
                    return;
                case 1044:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        ArrayList trafficEventIds = (ArrayList) msg.obj;
                        NavigationManager.this.secondaryUiCallback.onTrafficEventIds(trafficEventIds);
                        return;
                    }
                    return;
                case 1045:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        int statusValue = msg.arg1;
                        String statusText = (String) msg.obj;
                        NavigationManager.this.secondaryUiCallback.onUpdateStatusText(statusText, statusValue);
                        return;
                    }
                    return;
                // Runs after setTrafficData or applyTrafficCache posted the processed traffic. The
                // bytes go to the engine for the route captured at posting time. Only after that
                // are the engine's unreasonable-route icons read back for that route, so they
                // reflect the new data. Without navigationWrapper, or when the engine returns
                // null, nothing more happens.
                case 1046:
                    RouteTrafficUpdate routeTrafficUpdate = (RouteTrafficUpdate) msg.obj;
                    NavigationManager.this.engine.sendNaviData(routeTrafficUpdate.route.getRouteId(), routeTrafficUpdate.trafficData, routeTrafficUpdate.timeStamp);
                    if (NavigationManager.this.navigationWrapper != null) {
                        List<ReasonForUnreasonableRouteIconParam> unreasonableIcons = NavigationManager.this.engine.getUnreasonableIcons(routeTrafficUpdate.route.getRouteId());
                        if (unreasonableIcons != null) {
                            HashMap hashMap = new HashMap();
                            for (ReasonForUnreasonableRouteIconParam reasonForUnreasonableRouteIconParam : unreasonableIcons) {
                                // Each icon is keyed by its Mercator position, with both
                                // coordinates truncated to int and joined by a comma. Example: x
                                // 12958000.7, y 4825000.2 → "12958000,4825000". Two icons on the
                                // same truncated point share a key, and the later one replaces the
                                // earlier in the map.
                                MercatorPoint mapCoordinate = new MercatorPoint();
                                MercatorUtils.lonLatToMercator(reasonForUnreasonableRouteIconParam.actualLocation, mapCoordinate);
                                hashMap.put(((int) mapCoordinate.longitude) + "," + ((int) mapCoordinate.latitude), reasonForUnreasonableRouteIconParam);
                            }
                            NavigationManager.this.navigationWrapper.setReasonForUnreasonableRouteIcon(hashMap);
                            return;
                        }
                        return;
                    }
                    return;
                // Posted by matchRouteTraffic with one match result per known route. Each result
                // goes to uiCallback.onUpdateRouteTrafficSteps, then onAllRouteTrafficUpdated is
                // called once. A null or empty list returns early, so onAllRouteTrafficUpdated is
                // not called either.
                case 1047:
                    List<RouteMatcher.MatchResult2> list = (List) msg.obj;
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    for (RouteMatcher.MatchResult2 matchResult : list) {
                        NavigationManager.this.copyLatLngList(matchResult.points);
                        if (NavigationManager.this.uiCallback != null) {
                            NavigationManager.this.uiCallback.onUpdateRouteTrafficSteps(matchResult.routeId, matchResult.stepCodes, matchResult.stepValues);
                        }
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onAllRouteTrafficUpdated();
                        return;
                    }
                    return;
                case NavigationManager.LANE_STATE_WHAT:
                    LaneEvent laneEvent = (LaneEvent) msg.obj;
                    NavigationLaneDescriptor updatedLane = laneEvent.laneInfo;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateLaneState(laneEvent.state, updatedLane);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateLaneState(laneEvent.state, updatedLane);
                    }
                    // Lane state 0 shows the overlay's lane view and state 1 hides it. Any other
                    // state reaches the UI callbacks but leaves the overlay unchanged.
                    if (NavigationManager.this.overlayCallback != null && (laneEvent.state == 0 || 1 == laneEvent.state)) {
                        NavigationManager.this.overlayCallback.setLaneVisible(laneEvent.state != 1);
                        return;
                    }
                    return;
                case NavigationManager.SPACE_TIME_WHAT:
                    SpaceTimeEvent spaceTimeEvent = (SpaceTimeEvent) msg.obj;
                    if (spaceTimeEvent != null) {
                        NavigationManager.this.onSpaceTimeChanged(spaceTimeEvent.spaceTimeInfo, spaceTimeEvent.state);
                        return;
                    }
                    return;
                case 2001:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onGpsStateChanged((Boolean) msg.obj);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onGpsStateChanged((Boolean) msg.obj);
                        return;
                    }
                    return;
                case 2002:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onNetworkStateChanged((Boolean) msg.obj);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onNetworkStateChanged((Boolean) msg.obj);
                        return;
                    }
                    return;
                // Posted only by flushPendingMapUpdate when the newest point is unattached and an
                // earlier attached point exists.
                case 4001:
                    NavigationAttachResult navigationAttachResult = (NavigationAttachResult) msg.obj;
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onRouteUpdate(navigationAttachResult);
                        return;
                    }
                    return;
                case 4002:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onParallelRoad((ParallelRoadInfo) msg.obj);
                        return;
                    }
                    return;
                case 4003:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onDriverYaw((DriverYawReason) msg.obj);
                        return;
                    }
                    return;
                case 5001:
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onDisplayModeChanged(msg.arg1);
                        return;
                    }
                    return;
                case 5002:
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onLightModeChanged(msg.arg1);
                        return;
                    }
                    return;
                case 5003:
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onViewModeChanged(msg.arg1);
                        return;
                    }
                    return;
                case 5004:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowMessage((String) msg.obj);
                        return;
                    }
                    return;
                case 5005:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideMessage();
                        return;
                    }
                    return;
                case 5006:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        int messageType = msg.arg1;
                        String messageText = (String) msg.obj;
                        NavigationManager.this.secondaryUiCallback.onUpdateMessage(messageType, messageText);
                        return;
                    }
                    return;
                case 5012:
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onShowFullView();
                        return;
                    }
                    return;
                case 5013:
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onHideFullView();
                        return;
                    }
                    return;
                case 6001:
                    if (NavigationManager.this.uiCallback != null) {
                        ArrayList speedCameras = null;
                        if (msg.obj != null) {
                            speedCameras = (ArrayList) msg.obj;
                        }
                        int cameraType = msg.arg1;
                        NavigationManager.this.uiCallback.onUpdateSpeedCamera(msg.arg2 == 1, cameraType, speedCameras);
                        return;
                    }
                    return;
                case 6002:
                    if (NavigationManager.this.uiCallback != null) {
                        NavTrafficSection navTrafficSection = null;
                        if (msg.obj != null) {
                            navTrafficSection = (NavTrafficSection) msg.obj;
                        }
                        NavigationManager.this.uiCallback.onUpdateTrafficSection(msg.arg1, navTrafficSection);
                        return;
                    }
                    return;
                case 6003:
                    if (NavigationManager.this.overlayCallback != null) {
                        NoParkEvent noParkEvent = (NoParkEvent) msg.obj;
                        NavigationManager.this.overlayCallback.onNavInfo(noParkEvent);
                        return;
                    }
                    return;
                case 6004:
                    // The Boolean is unboxed and logged before the overlay check, so the log line
                    // appears even without an overlay callback.
                    boolean mjoShown = ((Boolean) msg.obj).booleanValue();
                    HWLog.i("MJO", "jni mjo callback in NavigationManager isShow:" + mjoShown);
                    if (NavigationManager.this.overlayCallback == null) {
                        return;
                    }
                    if (mjoShown) {
                        NavigationManager.this.overlayCallback.showMjo();
                        return;
                    } else {
                        NavigationManager.this.overlayCallback.hideMjo();
                        return;
                    }
                case 6005:
                    if (NavigationManager.this.overlayCallback != null) {
                        ArrayList mjoLinks = (ArrayList) msg.obj;
                        HWLog.i("MJO", "callback INavigationView mjo getlinkInfo");
                        NavigationManager.this.overlayCallback.updateMjoLinks(mjoLinks);
                        return;
                    }
                    return;
                case 6006:
                    if (NavigationManager.this.overlayCallback != null) {
                        NaviMissionListener.MissionEvent missionEvent = (NaviMissionListener.MissionEvent) msg.obj;
                        HWLog.i("mission", "callback INavigationView mission info");
                        NavigationManager.this.overlayCallback.onMissionInfo(missionEvent);
                        return;
                    }
                    return;
                case 6007:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowPassPointVerify();
                        return;
                    }
                    return;
                case 6008:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHidePassPointVerify();
                        return;
                    }
                    return;
                case 6009:
                    if (NavigationManager.this.overlayCallback != null) {
                        TrafficEventRoutePoint trafficEventRoutePoint = (TrafficEventRoutePoint) msg.obj;
                        NavigationManager.this.overlayCallback.onTrafficEvent(trafficEventRoutePoint);
                        return;
                    }
                    return;
                case 6010:
                    ArrayList shownFacilities = (ArrayList) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onShowHighwayFacility(shownFacilities);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onShowHighwayFacility(shownFacilities);
                        return;
                    }
                    return;
                case 6011:
                    ArrayList updatedFacilities = (ArrayList) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateHighwayFacility(updatedFacilities);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateHighwayFacility(updatedFacilities);
                        return;
                    }
                    return;
                case 6012:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideHighwayFacility();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideHighwayFacility();
                        return;
                    }
                    return;
                case 6013:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onArriveBasicRouteDest();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onArriveBasicRouteDest();
                        return;
                    }
                    return;
                case 6014:
                    String ttsText = (String) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.postTtsStrToAiServer(ttsText);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.postTtsStrToAiServer(ttsText);
                        return;
                    }
                    return;
                case 6015:
                    AccidentEvent accidentEvent = (AccidentEvent) msg.obj;
                    boolean showDialog = msg.arg1 == 1;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onDisplayTrafficAccidentDialog(accidentEvent, showDialog);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onDisplayTrafficAccidentDialog(accidentEvent, showDialog);
                        return;
                    }
                    return;
                // Posted by showTrafficEvents right after 1044. Both go through the same queue, so
                // secondaryUiCallback sees the event ids before the accident events.
                case 6016:
                    List trafficEvents = (List) msg.obj;
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onTrafficEvents(trafficEvents);
                        return;
                    }
                    return;
                case 6017:
                    if (NavigationManager.this.uiCallback != null) {
                        ContentResult contentResult = (ContentResult) msg.obj;
                        NavigationManager.this.uiCallback.onContentResult(contentResult);
                        return;
                    }
                    return;
                case 6018:
                    Pair pair = (Pair) msg.obj;
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onUpdateRouteTag((String) pair.first, ((Boolean) pair.second).booleanValue());
                        return;
                    }
                    return;
                case 6019:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        boolean autoZoom = ((Boolean) msg.obj).booleanValue();
                        NavigationManager.this.secondaryUiCallback.onAutoZoomChanged(autoZoom);
                        return;
                    }
                    return;
                case 6020:
                    ClickBlockBubbleParam clickBlockBubbleParam = (ClickBlockBubbleParam) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onClickBlockBubble(clickBlockBubbleParam);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onClickBlockBubble(clickBlockBubbleParam);
                        return;
                    }
                    return;
                case 6021:
                    AccidentEvent guideEvent = (AccidentEvent) msg.obj;
                    int accidentState = msg.arg1;
                    if (NavigationManager.this.overlayCallback != null) {
                        NavigationManager.this.overlayCallback.onGuideEvent(guideEvent, accidentState);
                        return;
                    }
                    return;
                case 6022:
                    NavTrafficSectionSegments navTrafficSectionSegments = null;
                    if (msg.obj != null) {
                        navTrafficSectionSegments = (NavTrafficSectionSegments) msg.obj;
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onUpdateTrafficSegments(navTrafficSectionSegments);
                        return;
                    }
                    return;
                case 6023:
                    AccidentEvent changedAccident = (AccidentEvent) msg.obj;
                    boolean showAccident = msg.arg1 == 1;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onAccidentEventChanged(showAccident, changedAccident);
                        return;
                    }
                    return;
                case 6024:
                    NavLostVoicesInfo navLostVoicesInfo = (NavLostVoicesInfo) msg.obj;
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onPostLostVoicesInfo(navLostVoicesInfo);
                        return;
                    }
                    return;
                case 6025:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideStreetViewOfDest();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideStreetViewOfDest();
                        return;
                    }
                    return;
                case 6026:
                    // The instanceof check also rejects a null object, so a malformed message is
                    // ignored without an exception.
                    if (msg.obj instanceof StreetViewOfDest) {
                        StreetViewOfDest streetViewOfDest = (StreetViewOfDest) msg.obj;
                        if (NavigationManager.this.uiCallback != null) {
                            NavigationManager.this.uiCallback.onStreetViewOfDest(streetViewOfDest);
                        }
                        if (NavigationManager.this.secondaryUiCallback != null) {
                            NavigationManager.this.secondaryUiCallback.onStreetViewOfDest(streetViewOfDest);
                            return;
                        }
                        return;
                    }
                    return;
                case 6027:
                    if (NavigationManager.this.uiCallback != null) {
                        boolean bottomCardShown = ((Boolean) msg.obj).booleanValue();
                        NavigationManager.this.uiCallback.onBottomCardChanged(bottomCardShown);
                        return;
                    }
                    return;
                case 6028:
                    TrafficCauseInfo trafficCauseInfo = (TrafficCauseInfo) msg.obj;
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onDisplayTrafficCause(trafficCauseInfo);
                        return;
                    }
                    return;
                case 6029:
                    RegulationEvent regulationEvent = (RegulationEvent) msg.obj;
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onRegulationEvent(msg.arg1 == 1, regulationEvent);
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onRegulationEvent(msg.arg1 == 1, regulationEvent);
                        return;
                    }
                    return;
                case 6030:
                    StreetViewOfBoardingPoint streetViewOfBoardingPoint = (StreetViewOfBoardingPoint) msg.obj;
                    // A null street view object is ignored, so neither UI callback is called.
                    if (streetViewOfBoardingPoint == null) {
                        return;
                    }
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onStreetViewOfBoardingPoint(streetViewOfBoardingPoint.getPicUrl(), streetViewOfBoardingPoint.getDrawable());
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onStreetViewOfBoardingPoint(streetViewOfBoardingPoint.getPicUrl(), streetViewOfBoardingPoint.getDrawable());
                        return;
                    }
                    return;
                case 6031:
                    if (NavigationManager.this.uiCallback != null) {
                        NavigationManager.this.uiCallback.onHideStreetViewOfBoardingPoint();
                    }
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onHideStreetViewOfBoardingPoint();
                        return;
                    }
                    return;
                case 6032:
                    if (NavigationManager.this.overlayCallback != null) {
                        TrafficLightInfo trafficLightInfo = (TrafficLightInfo) msg.obj;
                        NavigationManager.this.overlayCallback.onRouteEvent(msg.arg1, trafficLightInfo);
                        return;
                    }
                    return;
                case 6033:
                    Pair dataAndKey = (Pair) msg.obj;
                    boolean dataFlag = msg.arg1 == 1;
                    if (NavigationManager.this.uiCallback != null) {
                        // dataAndKey was built as (data, key), so second is the key and first is the
                        // data.
                        NavigationManager.this.uiCallback.onReceiveData((String) dataAndKey.second, (byte[]) dataAndKey.first, dataFlag);
                        return;
                    }
                    return;
                case 6035:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onPassCrossing();
                        return;
                    }
                    return;
                case 7001:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        MissionInfo missionInfo = (MissionInfo) msg.obj;
                        NavigationManager.this.secondaryUiCallback.onMissionShow(missionInfo);
                        HWLog.i("nav", "onMissionShow called in NavigationManager");
                        return;
                    }
                    return;
                case 7002:
                    if (NavigationManager.this.secondaryUiCallback != null) {
                        NavigationManager.this.secondaryUiCallback.onMissionHide();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };
    private NavCallback navCallback = new NavCallback();
    private RouteRequestHandler routeDownloader = null;
    private RouteBlock trafficCache = new RouteBlock();
    private OverSpeedListener overSpeedListener = null;
    private final NavigationWrapper_V2 navigationWrapper;
    private final LaneInfoHelper laneInfoHelper;

    /**
     * Message payload pairing a lane descriptor with its state, because a message has one obj
     * slot. The LANE_STATE_WHAT case unwraps it.
     */
    class LaneEvent {
        NavigationLaneDescriptor laneInfo;
        int state;
    }

    /**
     * Payload for road events 1037 and 1038, carrying the event key and road name together.
     */
    static class RoadEventInfo {
        String eventKey;
        String roadName;

        private RoadEventInfo() {
        }
    }

    /**
     * Carries the route captured at posting time with the traffic bytes and timestamp. Case 1046
     * sends them for that route even if currentRoute changes before the message runs.
     */
    static class RouteTrafficUpdate {
        RouteInfo2 route;
        long timeStamp;
        byte[] trafficData;

        private RouteTrafficUpdate() {
        }
    }

    /**
     * Payload for SPACE_TIME_WHAT, pairing the safety info with its state for onSpaceTimeChanged.
     */
    class SpaceTimeEvent {
        SafetyInfo spaceTimeInfo;
        int state;
    }

    /**
     * Like most forwarding methods here, it looks up the engine session twice, once to test and
     * once to call. A missing session makes the call a no-op.
     */
    @Override
    public void closeCurrentMJO() {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().closeCurrentMJO();
    }

    @Override
    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
        this.overSpeedListener = overSpeedListener;
    }

    /**
     * Reports false when the engine has no session, so callers can't tell a missing session from
     * an engine that isn't ready.
     */
    @Override
    public boolean isEngineReady() {
        EngineSession engineSession = getNavEngine();
        if (engineSession != null) {
            return engineSession.isEngineReady();
        }
        return false;
    }

    /**
     * Picks the engine by feature flag. One path builds a CarNavEngine on a NaviContext whose
     * dependencies return navCallback as map listener and crossingEnlargePictureEnable as
     * availability; the other builds a LegacyEngine on the context. Field initializers, including
     * navCallback and handler, run before this body, so both exist when the engine receives them.
     * The engine then gets the navigation flags, navCallback as config and offRouteListener.
     */
    public NavigationManager(Context context, NavigationWrapper_V2 navigationWrapper) {
        this.mContext = context;
        this.navigationWrapper = navigationWrapper;
        this.trafficDataProcessor = new TrafficDataProcessor(navigationWrapper);
        this.laneInfoHelper = new LaneInfoHelper(context.getApplicationContext());
        boolean useNaviSdkV3 = NaviFeatureFlags.isNaviSdkV3Engine();
        HWLog.i("nv", "useNaviSDKV3ForEngine = " + useNaviSdkV3);
        if (useNaviSdkV3) {
            NaviContext naviContext = new NaviContext();
            naviContext.init(new NaviDependencies() {
                @Override
                public boolean isAvailable() {
                    return crossingEnlargePictureEnable;
                }

                @Override
                public MapListener getMapListener() {
                    return navCallback;
                }

                @Override
                public NavStrategy getNavStrategy() {
                    return null;
                }
            }, context);
            this.engine = new CarNavEngine(naviContext);
        } else {
            this.engine = new LegacyEngine(context);
        }
        // getNavigationFlag reads from navigationWrapper and yields null when the wrapper is null,
        // so the engine may receive null flags.
        this.engine.setNavigationFlag(getNavigationFlag());
        this.engine.setNavConfig(this.navCallback);
        this.engine.setNaviListener(this.offRouteListener);
        if (this.routeSelectListener != null) {
            this.engine.applyRouteData(this.routeSelectListener);
        }
        NaviUtils.initDensity(context);
        NetUtil.initNet(context.getApplicationContext(), MapUtil.getUserAgent());
        // These are static fields on ResourceLoader, shared by every manager instance.
        // naviDestinationId restarts at 0 until createNaviDestinationId stamps it.
        ResourceLoader.naviDestinationId = 0L;
        ResourceLoader.networkType = HWSystem.getNetworkType();
        ResourceLoader.packageName = HWSystem.getPackageName();
        // If the engine has no session yet, the zoom setters do nothing here. startNavi applies
        // the levels again after starting.
        applyInitialZoomLevels();
    }

    /**
     * Any exception from the engine's refresh is logged and swallowed, so callers never see it.
     */
    @Override
    public void refreshEngine() {
        try {
            this.engine.refreshMapState();
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * A null routeInfo is ignored and leaves both route fields as they were.
     */
    @Override
    public void setRoute(RouteInfo routeInfo, boolean isOffRoute) {
        HWLog.i("hw", "setRoute route:" + routeInfo + " isOffRoute:" + isOffRoute);
        if (routeInfo == null) {
            return;
        }
        // An off-route reroute replaces only currentRoute, so getOriginalRoute keeps returning the
        // route from before the reroutes.
        if (!isOffRoute) {
            this.routeOriginal = routeInfo.route;
        }
        this.currentRoute = routeInfo.route;
        // The new current route is passed to engine.removeRoute. cachedItems is then emptied so
        // none from the previous route remain.
        this.engine.removeRoute(this.currentRoute);
        if (this.cachedItems != null) {
            this.cachedItems.clear();
        }
    }

    /**
     * Forgets both routes, the cached items and the route matcher; onDestroy calls it last.
     * routeLeftDistance and passedDistance keep their values, but their getters return 0 while
     * currentRoute is null.
     */
    public void clearRoute() {
        HWLog.i("hw", "clearRoute");
        HWLog.i("navsdk", "clearRoute naviRouteOrinal=null");
        this.routeOriginal = null;
        this.currentRoute = null;
        if (this.cachedItems != null) {
            this.cachedItems.clear();
        }
        this.routeTrafficHelper = null;
    }

    @Override
    public NaviRouteTypes.SegmentMatch matchSegment(LatLng start, LatLng end, LatLng from, LatLng to) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().matchSegment(start, end, from, to);
    }

    @Override
    public void setRouteFlags(long routeId, boolean first, boolean second) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setRouteFlags(routeId, first, second);
    }

    @Override
    public void setTrafficDialogState(long routeId, boolean state) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setTrafficDialogState(routeId, state);
    }

    /**
     * Goes straight to the engine, not through the session, so no null-session guard applies.
     */
    @Override
    public void setPassPointNavMode(int mode) {
        this.engine.setPassPointNavMode(mode);
    }

    /**
     * The synchronized route methods share this manager's monitor: changeNavRoute, checkRoute,
     * setRouteData, updateRoute, switchRoute(RouteInfo2, boolean, int), both zoom setters and
     * getRouteOrder. They don't overlap each other. The other forwarding methods are not
     * serialised this way.
     */
    @Override
    public synchronized void changeNavRoute(RouteInfo2 routeInfo2) {
        this.engine.changeNavRoute(routeInfo2);
    }

    /**
     * Returns engine.updateRoute's result unchanged; no route field of this manager is modified.
     */
    @Override
    public synchronized int checkRoute(RouteInfo2 routeInfo2) {
        return this.engine.updateRoute(routeInfo2);
    }

    @Override
    public synchronized void setRouteData(byte[] data, int first, int second, int third) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setRouteData(data, first, second, third);
    }

    @Override
    public synchronized void updateRoute(RouteInfo2 routeInfo2, int type) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().updateRoute(routeInfo2, type);
    }

    @Override
    public List<NaviRouteTypes.RouteDetail> getRouteDetails(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteDetails(routeId);
    }

    @Override
    public void setDynamicRouteState(boolean state) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setDynamicRouteState(state);
    }

    @Override
    public RGGPSPoint_t getGpsPoint(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getGpsPoint(routeId);
    }

    /**
     * Returns the engine's result. switchRoute(long) uses it to decide whether currentRoute
     * changes.
     */
    @Override
    public synchronized boolean switchRoute(RouteInfo2 routeInfo2, boolean flag, int type) {
        if (this.engine != null) {
            return this.engine.switchRoute(routeInfo2, flag, type);
        }
        return false;
    }

    /** Guidance switches to the route with this id among the engine's routes; an unknown id does nothing. */
    @Override
    public void switchRoute(long routeId) {
        // The switch is requested with flag false and type 0, and currentRoute is replaced only
        // when the engine reports success. routeOriginal is left unchanged.
        RouteInfo route = getRoute(routeId);
        if (route != null && switchRoute(route.route, false, 0)) {
            this.currentRoute = route.route;
        }
    }

    /** No caller asks the traffic requests to regenerate the routes. */
    @Override
    public boolean isForceRegen() {
        return false;
    }

    /**
     * Both zoom setters are called from applyInitialZoomLevels, with values from the feature
     * flags.
     */
    public synchronized void setSecondZoomLevel(int level) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setSecondZoomLevel(level);
    }

    public synchronized void setFirstZoomLevel(int level) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setFirstZoomLevel(level);
    }

    /**
     * Goes straight to the engine rather than its session, so it answers even when getNavEngine
     * would return null.
     */
    public int getRouteIndex(long routeId) {
        return this.engine.getRouteIndex(routeId);
    }

    /**
     * Returns -1 without a session, as getRouteOrder does, while the route metric getters further
     * below return 0.
     */
    @Override
    public int getRouteType(long routeId) {
        if (getNavEngine() == null) {
            return -1;
        }
        return getNavEngine().getRouteType(routeId);
    }

    @Override
    public boolean isRouteValid(long routeId) {
        if (getNavEngine() == null) {
            return false;
        }
        return getNavEngine().isRouteValid(routeId);
    }

    @Override
    public void setRouteTags(long routeId, List<RouteTagKey> list) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setRouteTags(routeId, list);
    }

    @Override
    public List<NaviRouteTypes.RouteEvent> getRouteEvents(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteEvents(routeId);
    }

    @Override
    public NaviRouteTypes.RouteSummary getRouteSummary(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteSummary(routeId);
    }

    @Override
    public List<Long> getAllRouteIds() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getAllRouteIds();
    }

    /**
     * Maps every engine route except the current one to its bind result. The current route's
     * String id is compared with each long id as text. Example: current id "42" and ids [42, 57] →
     * {57: bind result}. With no current route, every id is included. Null or empty id lists give
     * null.
     */
    @Override
    public HashMap<Long, BindCarResult> getOtherRouteBindResults() {
        List<Long> allRouteIds = getAllRouteIds();
        if (allRouteIds == null || allRouteIds.size() <= 0) {
            return null;
        }
        HashMap<Long, BindCarResult> hashMap = new HashMap<>(2);
        RouteInfo2 current = this.currentRoute;
        for (Long routeId : allRouteIds) {
            if (current == null || !current.getRouteId().equals(String.valueOf(routeId))) {
                hashMap.put(routeId, this.engine.getRouteById(routeId));
            }
        }
        return hashMap;
    }

    /**
     * Same filter as getOtherRouteBindResults, returning only the ids. Example: current "42", ids
     * [42, 57] → [57]. A list containing only the current id gives an empty list, not null.
     */
    @Override
    public List<Long> getOtherRouteIds() {
        List<Long> allRouteIds = getAllRouteIds();
        if (allRouteIds == null || allRouteIds.size() <= 0) {
            return null;
        }
        List<Long> arrayList = new ArrayList<>(2);
        RouteInfo2 current = this.currentRoute;
        for (Long routeId : allRouteIds) {
            if (current == null || !current.getRouteId().equals(String.valueOf(routeId))) {
                arrayList.add(routeId);
            }
        }
        return arrayList;
    }

    /**
     * Goes straight to the engine, so unlike the session-based queries it needs no session.
     */
    @Override
    public BindCarResult getBindResult(long routeId) {
        return this.engine.getRouteById(routeId);
    }

    @Override
    public RouteInfo getRoute(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRoute(routeId);
    }

    @Override
    public List<RouteInfo> getRoutes() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRoutes();
    }

    @Override
    public synchronized int getRouteOrder(long routeId) {
        if (getNavEngine() == null) {
            return -1;
        }
        return getNavEngine().getRouteOrder(routeId);
    }

    @Override
    public NaviRouteTypes.GuideInfo getCurrentGuideInfo() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getCurrentGuideInfo();
    }

    @Override
    public NaviRouteTypes.GuideInfo getNextGuideInfo() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getNextGuideInfo();
    }

    @Override
    public NaviRouteTypes.RouteProgress getRouteProgress() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteProgress();
    }

    /**
     * Requires setRoute first. Without a current route it reports a debug exception and returns
     * without starting the engine.
     */
    @Override
    public void startNavi() {
        HWLog.i("hw", "startNavi");
        RouteInfo2 routeInfo2 = this.currentRoute;
        if (routeInfo2 == null) {
            NavOmegaEvents.reportNavExceptionDebug("NavigationManager:this.naviRouteCurrent == null");
            return;
        }
        this.engine.startNav(routeInfo2);
        applyInitialZoomLevels();
        // Replays the traffic held in trafficCache with the last stored timeStamp, so traffic that
        // arrived before navigation started now reaches the engine. applyTrafficCache skips it
        // when the cache has no payload or belongs to another route.
        if (this.trafficCache != null) {
            applyTrafficCache(this.trafficCache, this.timeStamp);
        }
    }

    /**
     * Only the engine is stopped. Listeners, routes and queued messages stay as they are until
     * onDestroy or clearRoute.
     */
    @Override
    public void stopNavi() {
        HWLog.i("hw", "stopNavi");
        this.engine.stopNavi();
    }

    /**
     * Prefers the engine session's id and falls back to parsing currentRoute's id when that is not
     * positive. Examples: no session → -1 → parse "123" → 123; parse of "abc" throws → 0. No
     * current route gives 0 before any lookup.
     */
    @Override
    public long getCurrentRouteId() {
        long routeId;
        if (this.currentRoute == null) {
            HWLog.i("hw", "getCurrentRouteId null");
            return 0L;
        }
        try {
            if (getNavEngine() != null) {
                routeId = getNavEngine().getCurrentRouteId();
            } else {
                routeId = -1;
            }
            if (routeId <= 0) {
                routeId = Long.parseLong(this.currentRoute.getRouteId());
            }
            return routeId;
        } catch (Exception e) {
            HWLog.i("hw", "getCurrentRouteId exception routeId:" + this.currentRoute.getRouteId());
            return 0L;
        }
    }

    @Override
    public String getRouteStatusText() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteStatusText();
    }

    @Override
    public String getRouteDebugText() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteDebugText();
    }

    @Override
    public String getEngineStateText() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getEngineStateText();
    }

    /**
     * Does nothing without a TTS listener or prompt. Otherwise it builds a TtsText from the
     * prompt's fields and hands it to ttsListener.textToSpeech on the caller's thread.
     */
    @Override
    public void playVoice(VoicePrompt voicePrompt) {
        if (this.ttsListener == null || voicePrompt == null) {
            return;
        }
        // The formatted text is written back into voicePrompt, so the caller's object changes. The
        // log line, the report and voicePrompt keep "[p0]"; only the text sent for speech may have
        // it replaced.
        voicePrompt.text = TtsTextUtil.formatTtsText(voicePrompt.text);
        String text = voicePrompt.text;
        if (!this.useKeDaXunFei) {
            text = text.replace("[p0]", "，");
        }
        String voiceCodeName = TtsTypeUtil.toVoiceCodeName(voicePrompt.voiceCode);
        HWLog.i("VoiceSpeech", voicePrompt.text);
        TtsText ttsRequest = new TtsText();
        // The event id is copied into the request, and the broadcast is reported, only when the
        // feature flag is on and the navigation flags' voice play mode is 1. Otherwise
        // ttsRequest.eventId keeps its default.
        if (NaviFeatureFlags.isVoiceBroadcastOmega() && getNavigationFlag() != null && getNavigationFlag().getVoicePlayMode() == 1) {
            NavOmegaEvents.reportNaviVoice(voicePrompt.eventId, voicePrompt.text, voicePrompt.type);
            ttsRequest.eventId = voicePrompt.eventId;
        }
        ttsRequest.text = text;
        ttsRequest.voiceCodeName = voiceCodeName;
        ttsRequest.voiceCode = voicePrompt.voiceCode;
        ttsRequest.priority = voicePrompt.priority;
        ttsRequest.type = voicePrompt.type;
        ttsRequest.voiceType = voicePrompt.voiceType;
        ttsRequest.subType = voicePrompt.subType;
        ttsRequest.extraData = voicePrompt.extraData;
        ttsRequest.extraFlag = voicePrompt.extraFlag;
        ttsRequest.mp3Data = voicePrompt.mp3Data;
        ttsRequest.modifyMode = voicePrompt.modifyMode;
        ttsRequest.isIncreasePriority = voicePrompt.isIncreasePriority;
        ttsRequest.extraTag = voicePrompt.extraTag;
        this.ttsListener.textToSpeech(ttsRequest);
        NaviLogger.logEvent("SDK语音播报回调", ttsRequest.text);
    }

    @Override
    public void postTtsStrToAiServer(String text) {
        if (this.ttsListener != null && text != null) {
            this.ttsListener.postTtsStrToAiServer(text);
        }
    }

    /**
     * Passes type and data straight to engine.setParam. Case 1001 uses type 2 with the measured
     * delay as a Long.
     */
    @Override
    public void notifyEvent(int type, Object data) {
        this.engine.setParam(type, data);
    }

    /**
     * Replacing or nulling a callback affects only messages handled afterwards, because each
     * handler case reads the field when it runs.
     */
    @Override
    public void setUiCallback(NaviUiCallback naviUiCallback) {
        this.uiCallback = naviUiCallback;
    }

    @Override
    public void setOverlayCallback(NaviEventListener naviEventListener) {
        this.overlayCallback = naviEventListener;
    }

    @Override
    public void setNeedIncreasePlayPriority(boolean needIncrease) {
        this.engine.setNeedIncreasePlayPriority(needIncrease);
    }

    @Override
    public void setSecondaryUiCallback(NaviUiCallback naviUiCallback) {
        this.secondaryUiCallback = naviUiCallback;
    }

    @Override
    public void onRouteIdUpdate(long routeId) {
        if (this.secondaryUiCallback != null) {
            this.secondaryUiCallback.onRouteIdUpdate(routeId);
        }
    }

    @Override
    public void setRouteDownloader(RouteRequestHandler routeRequestHandler) {
        this.routeDownloader = routeRequestHandler;
    }

    /**
     * A non-null listener is initialised immediately through onInitTts. Passing null clears it,
     * and playVoice and postTtsStrToAiServer then do nothing.
     */
    @Override
    public void setTtsListener(TtsListener ttsListener) {
        this.ttsListener = ttsListener;
        if (ttsListener != null) {
            ttsListener.onInitTts();
        }
    }

    @Override
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        ResourceLoader.driverPhoneNumber = phoneNumber;
    }

    @Override
    public void setDidiOrder(OrderRecord didiOrder) {
        NavConfig.order = didiOrder;
    }

    @Override
    public void setNaviExtraInfo(String extraInfo) {
        ResourceLoader.naviExtraInfo = extraInfo;
    }

    /**
     * Stamps the static destination id with the current time. It stays shared across instances
     * until the next stamp or the next constructor resets it to 0.
     */
    @Override
    public void createNaviDestinationId() {
        ResourceLoader.naviDestinationId = HWSystem.currentTime();
    }

    @Override
    public final long getNaviDestinationId() {
        return ResourceLoader.naviDestinationId;
    }

    /**
     * Sets the static NavConfig flag and, when a wrapper exists, marks its navigation flags as
     * arrived. Nothing here clears either flag.
     */
    @Override
    public void arriveDestination() {
        HWLog.i("navsdk", "set boArrivedDestination=true");
        NavConfig.arrivedDestination = true;
        if (this.navigationWrapper != null) {
            this.navigationWrapper.getNavigationFlag().setArrived(true);
        }
    }

    @Override
    public void setKeDaXunFei(boolean useKeDaXunFei) {
        this.useKeDaXunFei = useKeDaXunFei;
    }

    /**
     * An explicitly set downloader wins; otherwise the default one is returned, which may also be
     * null.
     */
    @Override
    public RouteRequestHandler getRouteDownloader() {
        if (this.routeDownloader != null) {
            return this.routeDownloader;
        }
        return defaultRouteDownloader;
    }

    @Override
    public void setDefaultRouteDownloader(RouteRequestHandler routeRequestHandler) {
        defaultRouteDownloader = routeRequestHandler;
    }

    @Override
    public void SwitchToRoadType(int roadType, int reason) {
        this.engine.SwitchToRoadType(roadType, reason);
    }

    /**
     * Processes the raw bytes and caches and posts them only when they belong to currentRoute. It
     * returns the processor's route id even when that route is not current, and returns null when
     * processing fails, no route is current, or no route id was found.
     */
    @Override
    public String setTrafficData(byte[] data, long timeStamp) {
        HWLog.i("NavigationManager", "NavigationManager.setTrafficData");
        this.timeStamp = timeStamp;
        byte[] process = this.trafficDataProcessor.process(data);
        if (process == null || this.currentRoute == null || this.trafficDataProcessor.routeId == null) {
            return null;
        }
        // The processor's route id decides acceptance. Data for another route is not cached, not
        // sent to the engine and not matched.
        if (this.trafficDataProcessor.routeId.equals(this.currentRoute.getRouteId())) {
            this.trafficCache.payload = process;
            this.trafficCache.errorMessage = this.trafficDataProcessor.routeId;
            RouteTrafficUpdate routeTrafficUpdate = new RouteTrafficUpdate();
            routeTrafficUpdate.route = this.currentRoute;
            routeTrafficUpdate.trafficData = process;
            routeTrafficUpdate.timeStamp = timeStamp;
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.obj = routeTrafficUpdate;
            obtainMessage.what = 1046;
            this.handler.sendMessage(obtainMessage);
            // Section matching runs synchronously here and posts 1025 and 1041 after the 1046
            // above. The handler therefore sends the data to the engine before it delivers the
            // match results. The cache is written again afterwards with the processor's segments.
            updateTrafficSections(this.trafficDataProcessor.segments);
            this.trafficCache.payload = process;
            this.trafficCache.segments = this.trafficDataProcessor.segments;
            this.trafficCache.errorMessage = this.trafficDataProcessor.routeId;
        }
        return this.trafficDataProcessor.routeId;
    }

    /**
     * Restores traffic from a RouteBlock whose errorMessage field holds the route id. timeStamp is
     * stored first, even when the block is rejected.
     */
    @Override
    public void applyTrafficCache(RouteBlock routeBlock, long timeStamp) {
        this.timeStamp = timeStamp;
        if (routeBlock == null || routeBlock.payload == null || this.currentRoute == null || routeBlock.errorMessage == null) {
            return;
        }
        // trafficDataProcessor.routeId is overwritten even when the block's route isn't current.
        // The next updateTrafficSections tags its match result with this id.
        this.trafficDataProcessor.routeId = routeBlock.errorMessage;
        if (routeBlock.errorMessage.equals(this.currentRoute.getRouteId())) {
            this.trafficCache.payload = routeBlock.payload;
            this.trafficCache.errorMessage = routeBlock.errorMessage;
            RouteTrafficUpdate routeTrafficUpdate = new RouteTrafficUpdate();
            routeTrafficUpdate.route = this.currentRoute;
            routeTrafficUpdate.trafficData = routeBlock.payload;
            routeTrafficUpdate.timeStamp = timeStamp;
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.obj = routeTrafficUpdate;
            obtainMessage.what = 1046;
            this.handler.sendMessage(obtainMessage);
            // Without segments the bytes are still posted to the engine, but no sections are
            // rematched and trafficCache.segments keeps its old value.
            if (routeBlock.segments == null || routeBlock.segments.size() <= 0) {
                return;
            }
            // The identity check is needed because startNavi passes trafficCache itself, whose
            // segments may be the processor's own list set in setTrafficData. Calling clear() and
            // then addAll() on the same list would leave it empty.
            if (this.trafficDataProcessor.segments != routeBlock.segments) {
                this.trafficDataProcessor.segments.clear();
                this.trafficDataProcessor.segments.addAll(routeBlock.segments);
            }
            updateTrafficSections(routeBlock.segments);
            this.trafficCache.segments = routeBlock.segments;
        }
    }

    /**
     * Matches traffic for several routes at once and posts the results as 1047. A null or empty
     * list posts nothing. Blocks whose route the engine doesn't know are skipped.
     */
    @Override
    public void matchRouteTraffic(List<RouteBlock> list) {
        try {
            if (list != null) {
                if (list.size() <= 0) {
                    return;
                }
                if (this.routeTrafficHelper == null) {
                    this.routeTrafficHelper = new RouteMatcher();
                }
                List arrayList = new ArrayList();
                for (RouteBlock routeBlock : list) {
                    // errorMessage holds the route id as text. A non-numeric value throws, and the
                    // catch below then drops the whole batch without posting anything.
                    RouteInfo routeInfo = getRoute(Long.parseLong(routeBlock.errorMessage));
                    if (routeInfo == null) {
                        continue;
                    }
                    RouteInfo2 naviRoute = routeInfo.route;
                    arrayList.add(this.routeTrafficHelper.matchRoute(naviRoute, routeBlock.segments));
                }
                Message obtainMessage = this.handler.obtainMessage();
                obtainMessage.obj = arrayList;
                obtainMessage.what = 1047;
                this.handler.sendMessage(obtainMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches the sections against the current route and posts the step result as 1025. It also
     * posts the per-section list as 1041, but only if every section's indexes fall within the
     * route's points. Any exception is logged and stops further work.
     */
    private void updateTrafficSections(ArrayList<EventInfo> arrayList) {
        RouteInfo2 routeInfo2 = this.currentRoute;
        if (routeInfo2 == null || routeInfo2.getRouteId() == null || arrayList == null) {
            return;
        }
        try {
            this.trafficSections = (ArrayList) arrayList.clone();
            if (this.routeTrafficHelper == null) {
                this.routeTrafficHelper = new RouteMatcher();
            }
            RouteMatcher.MatchResult2 matchResult = this.routeTrafficHelper.matchRoute(routeInfo2, arrayList);
            NavigationTrafficResult navigationTrafficResult = new NavigationTrafficResult();
            navigationTrafficResult.routeId = routeInfo2.getRouteId();
            // Stays true only when every section lies within the route's points.
            boolean allValid = true;
            for (int i = 0; i < arrayList.size(); i++) {
                NavigationTrafficResult.NavigationTraffic navigationTraffic = new NavigationTrafficResult.NavigationTraffic();
                navigationTraffic.color = arrayList.get(i).color;
                navigationTraffic.status = arrayList.get(i).status;
                navigationTraffic.startCoorIndex = arrayList.get(i).startCoorIndex;
                navigationTraffic.endCoorIndex = arrayList.get(i).endCoorIndex;
                HWLog.i("nav", "traffic " + i + ": color=" + navigationTraffic.color + "|| status =" + navigationTraffic.status + " ||startCoorIndex=" + navigationTraffic.startCoorIndex + " ||endCoorIndex=" + navigationTraffic.endCoorIndex);
                // A section whose start or end index lies past the last route point stops the
                // loop. Example: 10 route points and endCoorIndex 10 > 9 → allValid becomes false
                // and 1041 is not posted, while 1025 still is.
                if (navigationTraffic.startCoorIndex > routeInfo2.routePoints.size() - 1 || navigationTraffic.endCoorIndex > routeInfo2.routePoints.size() - 1) {
                    HWLog.i("nav", "traffic update error");
                    allValid = false;
                    break;
                }
                navigationTraffic.startShapeOffset = arrayList.get(i).startShapeOffset;
                navigationTraffic.endShapeOffset = arrayList.get(i).endShapeOffset;
                navigationTrafficResult.navigationTraffics.add(navigationTraffic);
            }
            // Returns without posting anything when the matcher gives no step codes or the current
            // route vanished during matching, though trafficSections was already replaced.
            if (matchResult == null || matchResult.stepCodes == null || this.currentRoute == null || this.currentRoute.getRouteId() == null) {
                return;
            }
            // The match result is tagged with the processor's route id, which case 1025 compares
            // against currentRoute before delivering it.
            if (this.trafficDataProcessor != null) {
                matchResult.routeId = this.trafficDataProcessor.routeId;
            }
            Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.obj = matchResult;
            obtainMessage.what = 1025;
            this.handler.sendMessage(obtainMessage);
            if (allValid) {
                Message obtainMessage2 = this.handler.obtainMessage();
                obtainMessage2.obj = navigationTrafficResult;
                obtainMessage2.what = 1041;
                this.handler.sendMessage(obtainMessage2);
            }
            NaviLogger.logMessage("彩虹蚯蚓刷新");
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }

    /**
     * Parses currentRoute's id as a long for the engine call. A missing route or id is only
     * logged; a non-numeric id would throw to the caller.
     */
    @Override
    public void updateTrafficEtas(int[] etas) {
        if (this.currentRoute != null && this.currentRoute.getRouteId() != null) {
            if (getNavEngine() == null) {
                return;
            }
            getNavEngine().updateTrafficEtas(Long.parseLong(this.currentRoute.getRouteId()), etas);
            return;
        }
        HWLog.i("BJW", "updateTrafficEtas=null");
    }

    @Override
    public void setRouteResults(List<RouteResult.RouteInfo> list) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setRouteResults(list);
    }

    @Override
    public void setGpsWeak(boolean weak) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setGpsWeak(weak);
    }

    @Override
    public int getDistanceByIndex(int index) {
        if (getNavEngine() == null) {
            return -1;
        }
        return getNavEngine().getDistanceByIndex(index);
    }

    @Override
    public int getIndexByDistance(int distance) {
        if (getNavEngine() == null) {
            return -1;
        }
        return getNavEngine().getIndexByDistance(distance);
    }

    @Override
    public RemainTrafficInfo getRemainTrafficInfo(int index) {
        EngineSession engineSession = getNavEngine();
        if (engineSession == null) {
            return null;
        }
        return engineSession.getRemainTrafficInfo(index);
    }

    /**
     * Written by NavCallback's onUpdatePassedDistance and onUpdateRouteLeftDistance on the
     * engine's side, and read by the getters below without synchronisation.
     */
    private long passedDistance = 0;
    private long routeLeftDistance = 0;

    /**
     * Returns 0 while no route is current, otherwise the last value the engine reported, which may
     * come from before the latest setRoute.
     */
    @Override
    public long getRouteLeftDistance() {
        if (this.currentRoute == null) {
            return 0L;
        }
        return this.routeLeftDistance;
    }

    public long getPassedDistance() {
        if (this.currentRoute == null) {
            return 0L;
        }
        return this.passedDistance;
    }

    /**
     * Stores the listener and hands it to the engine immediately, so the engine uses it from this
     * call on.
     */
    @Override
    public void setLatestLocationListener(LatestLocationListener latestLocationListener) {
        this.routeSelectListener = latestLocationListener;
        this.engine.applyRouteData(latestLocationListener);
    }

    /**
     * Both the field read by NaviDependencies.isAvailable and the engine's own setting are
     * updated, so the two stay in step.
     */
    @Override
    public void setCrossingEnlargePictureEnable(boolean enable) {
        this.crossingEnlargePictureEnable = enable;
        this.engine.setCrossingEnlargePictureEnable(enable);
    }

    @Override
    public void onLocationChanged(GpsLocation gpsLocation, int error, String reason) {
        this.engine.onLocationChanged(gpsLocation, error, reason);
    }

    @Override
    public void setDebug(boolean debug) {
        ResourceLoader.debug = debug;
    }

    /**
     * Fallback for getRouteDownloader, used when no downloader was set through setRouteDownloader.
     */
    private RouteRequestHandler defaultRouteDownloader = null;

    @Override
    public void setElectriEyesPictureEnable(boolean enable) {
    }

    /**
     * Builds new LatLng objects from the non-null entries. Example: [a, null, b] → [copy of a,
     * copy of b]. Both a null and an empty input give null rather than an empty list.
     */
    private ArrayList<LatLng> copyLatLngList(ArrayList<LatLng> arrayList) {
        if (arrayList == null) {
            return null;
        }
        int size = arrayList.size();
        if (size <= 0) {
            return null;
        }
        ArrayList<LatLng> arrayList2 = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LatLng latLng = arrayList.get(i);
            if (latLng != null) {
                arrayList2.add(new LatLng(latLng));
            }
        }
        return arrayList2;
    }

    @Override
    public void setRouteEventListener(RouteEventListener routeEventListener) {
        this.routeListener = routeEventListener;
    }

    @Override
    public ArrayList<EventInfo> getTrafficSections() {
        return this.trafficSections;
    }

    /**
     * Removes queued messages by code before clearing the routes. Removal is per code, so a code
     * posted elsewhere but missing from this list is still delivered after destroy. The engine is
     * not stopped here.
     */
    @Override
    public void onDestroy() {
        this.handler.removeMessages(1001);
        this.handler.removeMessages(1002);
        this.handler.removeMessages(1003);
        this.handler.removeMessages(1004);
        this.handler.removeMessages(1005);
        this.handler.removeMessages(1006);
        this.handler.removeMessages(1007);
        this.handler.removeMessages(1008);
        this.handler.removeMessages(1009);
        this.handler.removeMessages(1010);
        this.handler.removeMessages(1011);
        this.handler.removeMessages(1012);
        this.handler.removeMessages(1013);
        this.handler.removeMessages(1014);
        this.handler.removeMessages(1015);
        this.handler.removeMessages(LANE_STATE_WHAT);
        this.handler.removeMessages(SPACE_TIME_WHAT);
        this.handler.removeMessages(2021);
        this.handler.removeMessages(1018);
        this.handler.removeMessages(1019);
        this.handler.removeMessages(1020);
        this.handler.removeMessages(1021);
        this.handler.removeMessages(1022);
        this.handler.removeMessages(1024);
        this.handler.removeMessages(1025);
        this.handler.removeMessages(1026);
        this.handler.removeMessages(1029);
        this.handler.removeMessages(1030);
        this.handler.removeMessages(1033);
        this.handler.removeMessages(1035);
        this.handler.removeMessages(1036);
        this.handler.removeMessages(1037);
        this.handler.removeMessages(1038);
        this.handler.removeMessages(4001);
        this.handler.removeMessages(5001);
        this.handler.removeMessages(5002);
        this.handler.removeMessages(5003);
        this.handler.removeMessages(5012);
        this.handler.removeMessages(5013);
        this.handler.removeMessages(6001);
        this.handler.removeMessages(6002);
        this.handler.removeMessages(2002);
        this.handler.removeMessages(1039);
        this.handler.removeMessages(1040);
        this.handler.removeMessages(1041);
        this.handler.removeMessages(1042);
        this.handler.removeMessages(1043);
        this.handler.removeMessages(1044);
        this.handler.removeMessages(1045);
        this.handler.removeMessages(5004);
        this.handler.removeMessages(5005);
        this.handler.removeMessages(5006);
        this.handler.removeMessages(6001);
        this.handler.removeMessages(6002);
        this.handler.removeMessages(6003);
        this.handler.removeMessages(6004);
        this.handler.removeMessages(6005);
        this.handler.removeMessages(6006);
        this.handler.removeMessages(6007);
        this.handler.removeMessages(6008);
        this.handler.removeMessages(6009);
        this.handler.removeMessages(6010);
        this.handler.removeMessages(6011);
        this.handler.removeMessages(6012);
        this.handler.removeMessages(6013);
        this.handler.removeMessages(6014);
        this.handler.removeMessages(6015);
        this.handler.removeMessages(7001);
        this.handler.removeMessages(7002);
        this.handler.removeMessages(1046);
        this.handler.removeMessages(1047);
        this.handler.removeMessages(6016);
        this.handler.removeMessages(6017);
        this.handler.removeMessages(6018);
        this.handler.removeMessages(6019);
        this.handler.removeMessages(6020);
        this.handler.removeMessages(6021);
        this.handler.removeMessages(6022);
        this.handler.removeMessages(6024);
        this.handler.removeMessages(6023);
        this.handler.removeMessages(6025);
        this.handler.removeMessages(6026);
        this.handler.removeMessages(6027);
        this.handler.removeMessages(6028);
        this.handler.removeMessages(6029);
        this.handler.removeMessages(6030);
        this.handler.removeMessages(6031);
        this.handler.removeMessages(6032);
        this.handler.removeMessages(6033);
        this.handler.removeMessages(6035);
        // Clearing the routes last means engine callbacks arriving afterwards fail the
        // currentRoute checks and are dropped.
        clearRoute();
    }

    /**
     * Answered by the engine itself rather than its session, so it needs no session check.
     */
    @Override
    public boolean isNavigating() {
        return this.engine.isNavigating();
    }

    @Override
    public int getRecentlyPassedIndex() {
        return this.engine.getRecentlyPassedIndex();
    }

    /**
     * The feature flags supply [first, second] zoom levels, and a value of 0 or less leaves that
     * level unset. Example: {0, 15} → only the second level becomes 15.
     */
    public void applyInitialZoomLevels() {
        int[] navOutWayAndAccLimit = NaviFeatureFlags.getNavOutWayAndAccLimit();
        if (navOutWayAndAccLimit[0] > 0) {
            setFirstZoomLevel(navOutWayAndAccLimit[0]);
        }
        if (navOutWayAndAccLimit[1] > 0) {
            setSecondZoomLevel(navOutWayAndAccLimit[1]);
        }
    }

    /**
     * Returns -1 without a session, as getRemainingDistance does, so callers should treat negative
     * values as unknown.
     */
    @Override
    public long getRemainingTime() {
        if (getNavEngine() == null) {
            return -1L;
        }
        return getNavEngine().getRemainingTime();
    }

    @Override
    public int getRemainingDistance() {
        if (getNavEngine() == null) {
            return -1;
        }
        return getNavEngine().getRemainingDistance();
    }

    @Override
    public boolean isNearDestination() {
        if (getNavEngine() == null) {
            return false;
        }
        return getNavEngine().isNearDestination();
    }

    @Override
    public RouteInfo2 getOriginalRoute() {
        return this.routeOriginal;
    }

    @Override
    public void setVoiceEnabled(boolean enabled) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setVoiceEnabled(enabled);
    }

    @Override
    public void setNaviScene() {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setNaviScene();
    }

    @Override
    public void setRouteCallback(NaviRouteCallback routeCallback) {
        this.engine.setRouteCallback(routeCallback);
    }

    @Override
    public RouteInfo2 getEngineRoute() {
        return this.engine.getCurrentRoute();
    }

    @Override
    public void setSimTickCountCallBack(boolean enabled) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setSimTickCountCallBack(enabled);
    }

    @Override
    public void simTickCountIncrease() {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().simTickCountIncrease();
    }

    @Override
    public boolean playMannalVoice() {
        if (getNavEngine() == null) {
            return false;
        }
        return getNavEngine().playMannalVoice();
    }

    @Override
    public void sendActionToNG(int action) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().sendActionToNG(action);
    }

    @Override
    public float getTurnDistancePercent() {
        if (getNavEngine() == null) {
            return -1.0f;
        }
        return getNavEngine().getTurnDistancePercent();
    }

    @Override
    public void navPushData(int type, String data) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().navPushData(type, data);
    }

    @Override
    public String getNGVoiceContent(int type) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getNGVoiceContent(type);
    }

    @Override
    public void setVoiceAssistantState(int state) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setVoiceAssistantState(state);
    }

    @Override
    public void resetEngine() {
        this.engine.resetNaviView();
    }

    @Override
    public void refreshRoute() {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().refreshRoute();
    }

    @Override
    public void setOffRouteEnabled(boolean enabled) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setOffRouteEnabled(enabled);
    }

    /**
     * result must have at least one element. Without a session only result[0] is set to -1;
     * otherwise the engine fills result.
     */
    @Override
    public void calculateRoutePosition(LatLng start, LatLng end, int index, double offset, int[] result) {
        if (getNavEngine() == null) {
            result[0] = -1;
        } else {
            getNavEngine().calculateRoutePosition(start, end, index, offset, result);
        }
    }

    /**
     * Same convention as calculateRoutePosition: result[0] = -1 marks a missing session, and the
     * engine fills result otherwise.
     */
    @Override
    public void calculateRouteDistance(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] result) {
        if (getNavEngine() == null) {
            result[0] = -1;
        } else {
            getNavEngine().calculateRouteDistance(startIndex, startOffset, startPoint, endIndex, endOffset, endPoint, result);
        }
    }

    /**
     * Posted as 1042 so secondaryUiCallback receives the state on the handler thread, whatever
     * thread calls this.
     */
    @Override
    public void notifyRouteStateChanged(boolean state) {
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.obj = Boolean.valueOf(state);
        obtainMessage.what = 1042;
        this.handler.sendMessage(obtainMessage);
    }

    /**
     * Needs a non-empty list and an engine route with a non-empty id. Each point yields its event
     * id and an un-highlighted AccidentEvent built with true as its fourth argument. Ids go out as
     * 1044 before the events as 6016, both to secondaryUiCallback.
     */
    @Override
    public void showTrafficEvents(List<TrafficEventRoutePoint> list) {
        if (list == null || list.size() <= 0 || getEngineRoute() == null || TextUtils.isEmpty(getEngineRoute().getRouteId())) {
            return;
        }
        ArrayList eventIds = new ArrayList();
        ArrayList accidentEvents = new ArrayList();
        for (TrafficEventRoutePoint trafficEventRoutePoint : list) {
            eventIds.add(Long.valueOf(trafficEventRoutePoint.eventId));
            AccidentEvent accidentEvent = new AccidentEvent(trafficEventRoutePoint.eventId, trafficEventRoutePoint.mSubId, trafficEventRoutePoint.mType, true, trafficEventRoutePoint.pos);
            accidentEvent.setHighlighted(false);
            accidentEvents.add(accidentEvent);
        }
        Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.obj = eventIds;
        obtainMessage.what = 1044;
        this.handler.sendMessage(obtainMessage);
        Message obtainMessage2 = this.handler.obtainMessage();
        obtainMessage2.obj = accidentEvents;
        obtainMessage2.what = 6016;
        this.handler.sendMessage(obtainMessage2);
    }

    @Override
    public void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> list) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setTrafficEvents(routeId, list);
    }

    /**
     * Returns 0 when no route is current or index is not below the number of route points. It
     * returns -1 when either point is null or there is no session. Example: 5 route points and
     * index 7 → 0 without measuring anything.
     */
    @Override
    public int getDistanceFromRoutePoint(int index, LatLng latLng) {
        RouteInfo2 routeInfo2 = this.currentRoute;
        if (routeInfo2 != null && routeInfo2.routePoints.size() > index) {
            LatLng routePoint = this.currentRoute.routePoints.get(index);
            if (routePoint != null && latLng != null) {
                if (getNavEngine() == null) {
                    return -1;
                }
                return getNavEngine().getDistance(routePoint, latLng);
            }
            return -1;
        }
        return 0;
    }

    @Override
    public int getDistance(LatLng from, LatLng to) {
        if (getNavEngine() == null) {
            return -1;
        }
        return getNavEngine().getDistance(from, to);
    }

    @Override
    public String getRouteTag(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteTag(routeId);
    }

    @Override
    public String getRouteDescription(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteDescription(routeId);
    }

    @Override
    public String getRouteExtraInfo(long routeId) {
        EngineSession engineSession = getNavEngine();
        if (engineSession == null) {
            return null;
        }
        return engineSession.getRouteExtraInfo(routeId);
    }

    @Override
    public String getRouteName(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteName(routeId);
    }

    @Override
    public String getRouteTrafficText(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRouteTrafficText(routeId);
    }

    /**
     * With no session the route metrics below return 0, while getRouteType and getRouteOrder
     * return -1.
     */
    @Override
    public long getRouteTime(long routeId) {
        if (getNavEngine() == null) {
            return 0L;
        }
        return getNavEngine().getRouteTime(routeId);
    }

    @Override
    public int getRouteDistance(long routeId) {
        if (getNavEngine() == null) {
            return 0;
        }
        return getNavEngine().getRouteDistance(routeId);
    }

    @Override
    public int getRouteLightCount(long routeId) {
        if (getNavEngine() == null) {
            return 0;
        }
        return getNavEngine().getRouteLightCount(routeId);
    }

    @Override
    public void setRouteMode(int mode) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setRouteMode(mode);
    }

    @Override
    public int getRouteToll(long routeId) {
        if (getNavEngine() == null) {
            return 0;
        }
        return getNavEngine().getRouteToll(routeId);
    }

    @Override
    public int getRouteSegments(long routeId, int type, int[] starts, int[] ends) {
        if (getNavEngine() == null) {
            return 0;
        }
        return getNavEngine().getRouteSegments(routeId, type, starts, ends);
    }

    @Override
    public int getRouteValue(long routeId, int type) {
        if (getNavEngine() == null) {
            return 0;
        }
        return getNavEngine().getRouteValue(routeId, type);
    }

    @Override
    public void setNaviMode(int mode) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setNaviMode(mode);
    }

    /**
     * With a session, the engine answers. Without one, the answer is built from lastAttach, stored
     * by case 1001, and the current route's id, or null when either is missing. The three text
     * fields are then empty strings.
     */
    @Override
    public MatchedLocation getMatchedRouteInfo() {
        if (getNavEngine() == null) {
            // Without the engine session: the car where the plain engine last matched it, on the current route.
            return lastAttach == null || currentRoute == null ? null : new MatchedLocation("", "", lastAttach.prePointIndex, lastAttach.shapeOffset,
                    lastAttach.location, lastAttach.direction, lastAttach.locationAccuracy, lastAttach.velocity, lastAttach.timeStamp, "", currentRoute.getRouteId());
        }
        return getNavEngine().getMatchedRouteInfo();
    }

    @Override
    public NaviController.TrafficInfo getTrafficInfo(long routeId) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getTrafficInfo(routeId);
    }

    @Override
    public long getLastMatchTime() {
        if (getNavEngine() == null) {
            return -1L;
        }
        return getNavEngine().getLastMatchTime();
    }

    @Override
    public List<LatLng> getRoutePoints() {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getRoutePoints();
    }

    @Override
    public boolean setMultiRouteEnabled(boolean enabled) {
        if (getNavEngine() == null) {
            return false;
        }
        return getNavEngine().setMultiRouteEnabled(enabled);
    }

    @Override
    public void setMp3PkgDirName(String dirName) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setMp3PkgDirName(dirName);
    }

    @Override
    public void setNGVoicePlayMode(int mode) {
        if (getNavEngine() == null) {
            return;
        }
        getNavEngine().setNGVoicePlayMode(mode);
    }

    public void setNaviParams(NaviParams naviParams) {
        this.engine.setNavigationFlag(naviParams);
    }

    /**
     * Returns null without a wrapper. The constructor passes this value to
     * engine.setNavigationFlag, and playVoice checks it for null.
     */
    @Override
    public NaviParams getNavigationFlag() {
        if (this.navigationWrapper != null) {
            return this.navigationWrapper.getNavigationFlag();
        }
        return null;
    }

    @Override
    public RouteInfo2 getCurrentRoute() {
        return this.currentRoute;
    }

    @Override
    public NaviCache.CacheEntry getCacheEntry(String key, boolean create) {
        if (getNavEngine() == null) {
            return null;
        }
        return getNavEngine().getCacheEntry(key, create);
    }

    /**
     * The engine field is final, but its session may be absent. That is why nearly every query and
     * command in this class tests this result first.
     */
    private EngineSession getNavEngine() {
        return this.engine.getEngineSession();
    }

    /**
     * Type 1 plays as TemporaryVoice_Location_VDR and type 2 as TemporaryVoice_Location_Weak. Any
     * other type returns without playing, after the voice object was already built.
     */
    @Override
    public void playTemporaryVoice(int type, String content, int duration) {
        EngineSession engineSession = getNavEngine();
        if (engineSession == null) {
            return;
        }
        RGTemporaryVoice_t rGTemporaryVoice_t = new RGTemporaryVoice_t();
        rGTemporaryVoice_t.setTtsContent(content);
        rGTemporaryVoice_t.setDuration(duration);
        if (type != 1) {
            if (type != 2) {
                return;
            }
            rGTemporaryVoice_t.setType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_Weak);
        } else {
            rGTemporaryVoice_t.setType(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_VDR);
        }
        engineSession.playTemporaryVoice(rGTemporaryVoice_t);
    }

    /**
     * Uses the same type mapping as playTemporaryVoice; any other type stops nothing.
     */
    @Override
    public void stopTemporaryVoice(int type) {
        EngineSession engineSession = getNavEngine();
        if (engineSession == null) {
            return;
        }
        if (type == 1) {
            engineSession.stopTemporaryVoice(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_VDR);
        } else if (type == 2) {
            engineSession.stopTemporaryVoice(RGTemporaryVoiceTypeEnum.TemporaryVoice_Location_Weak);
        }
    }

    /**
     * Runs on the handler thread from the SPACE_TIME_WHAT case and forwards only to uiCallback;
     * secondaryUiCallback is not told.
     */
    private void onSpaceTimeChanged(SafetyInfo safetyInfo, int spaceTime) {
        HWLog.i("", "STS--SDK-NavigationManager--spaceTime:" + spaceTime);
        if (this.uiCallback != null) {
            this.uiCallback.onSpaceTimeUpdate(safetyInfo, spaceTime);
        }
    }

    @Override
    public void transRouteSelectBroadcast(String broadcast) {
        if (this.engine != null) {
            this.engine.transRouteSelectBroadcast(broadcast);
        }
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

    @Override
    public String getNaviContext() {
        return this.engine.getNaviContext();
    }

    @Override
    public RouteInfo2 getSelectedRoute() {
        return this.engine.getSelectedRoute();
    }

    /**
     * Returns null without a session, after logging, instead of simulating a location itself.
     */
    @Override
    public DidiLocation predictNextPoint(double speed, long time) {
        EngineSession engineSession = this.engine.getEngineSession();
        if (engineSession == null) {
            HWLog.i("NavigationManager", "predictNextPoint engine null, skip simulate location.");
            return null;
        }
        return engineSession.predictNextPoint(speed, time);
    }

    /**
     * A fixed string in this class, not a value from the engine.
     */
    @Override
    public String getVersion() {
        return "0.1.9";
    }

    /** The last match the engine reported (the car on the route), for the questions of the view when there is no engine session. */
    private NavigationAttachResult lastAttach;

    /** The navigation view's listener for the engine's map events (follow, zoom, …); null while no view is bound. */
    public NaviEventListener getOverlayCallback() {
        // Returns the same field the handler cases and NavCallback's synchronous methods read.
        return overlayCallback;
    }

    /** The navigation view's handler of the guidance events the engine raises (road name, arrival); null while none. */
    private LocationPushHandler locationPushHandler;

    /**
     * The handler cases for 1005 and 1020 call this handler before either UI callback; null
     * disables those calls.
     */
    @Override
    public void setLocationPushHandler(LocationPushHandler handler) {
        locationPushHandler = handler;
    }
}

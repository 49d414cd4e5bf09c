/*
 * Declares every guidance event a navigation screen must react to, each as a void call with no
 * default body, so an implementation has to supply every method even for events it ignores. Many
 * events come as matching show and hide calls, so whatever a screen draws on a show needs the
 * matching hide to take it away. Route-scoped events name the route by a String id, except
 * onContinuousTurn and onRouteIdUpdate, which pass a long. State keyed by route therefore needs
 * one form chosen and the other converted.
 */
package com.fenrano.api;

import android.graphics.drawable.Drawable;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.StreetViewOfDest;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.NavigationTrafficResult;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The navigation UI's side of NavigationManager: every guidance event (distances, turns, lanes,
 * cameras, enlargements, traffic, arrival, messages) as the manager's handler delivers it on the
 * thread that built the manager.
 */
public interface NaviUiCallback {
    /**
     * Takes the flag first and the event second, the reverse of onDisplayTrafficAccidentDialog, so
     * arguments must not be passed across between the two by position.
     */
    void onAccidentEventChanged(boolean showAccident, AccidentEvent accidentEvent);

    void onAllRouteTrafficUpdated();

    void onArriveBasicRouteDest();

    void onArriveDestination(NavArrivedEventBackInfo navArrivedEventBackInfo);

    void onAutoZoomChanged(boolean enabled);

    void onBottomCardChanged(boolean shown);

    void onCameraPassed(NavigationCameraDescriptor passedCamera);

    void onClickBlockBubble(ClickBlockBubbleParam clickBlockBubbleParam);

    void onContentResult(ContentResult contentResult);

    void onContinuousTurn(long routeId, String text);

    void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean showDialog);

    void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void onDriverYaw(DriverYawReason driverYawReason);

    /**
     * The flag is a boxed Boolean, as in onNetworkStateChanged and onRouteStateChanged; unboxing a
     * null here into a boolean throws NullPointerException, so test for null first.
     */
    void onGpsStateChanged(Boolean flag);

    void onHideCamera();

    void onHideCrossingEnlargement();

    void onHideGuidePanel();

    void onHideHighwayFacility();

    void onHideMessage();

    void onHidePassPointVerify();

    void onHideRoadEvent(String eventKey, String roadName);

    void onHideStreetViewOfBoardingPoint();

    void onHideStreetViewOfDest();

    void onHideVectorEnlargement();

    void onMissionHide();

    void onMissionShow(MissionInfo missionInfo);

    void onNetworkStateChanged(Boolean flag);

    void onParallelRoad(ParallelRoadInfo parallelRoadInfo);

    void onPassCrossing();

    void onPassPointReached();

    void onPostLostVoicesInfo(NavLostVoicesInfo navLostVoicesInfo);

    void onReceiveData(String type, byte[] data, boolean flag);

    void onRegulationEvent(boolean flag, RegulationEvent regulationEvent);

    void onRouteIdUpdate(long routeId);

    void onRouteRecommendChanged(boolean recommended);

    void onRouteRefresh();

    void onRouteStateChanged(Boolean flag);

    /**
     * Cameras arrives as a raw ArrayList, so the element type is unchecked and each element must
     * be cast, whereas onCameraPassed hands over a single NavigationCameraDescriptor.
     */
    void onShowCamera(String routeId, ArrayList cameras);

    void onShowCrossingEnlargement(String url, Drawable drawable, int enlargementType);

    void onShowGuidePanel();

    void onShowHighwayFacility(ArrayList facilities);

    void onShowMessage(String text);

    void onShowPassPointVerify();

    void onShowRoadEvent(String eventKey, String roadName);

    void onShowVectorEnlargement(String url, Drawable drawable);

    void onSpaceTimeUpdate(SafetyInfo safetyInfo, int spaceTime);

    void onStreetViewOfBoardingPoint(String picUrl, Drawable drawable);

    void onStreetViewOfDest(StreetViewOfDest streetViewOfDest);

    void onTrafficEventIds(ArrayList eventIds);

    void onTrafficEvents(List events);

    void onTrafficGetFinish(NavigationTrafficResult navigationTrafficResult);

    void onUpdateCameras(ArrayList cameras);

    void onUpdateHighwayFacility(ArrayList facilities);

    void onUpdateMapView(String routeId, NavigationAttachResult location, MatchedPoint matchedPoint);

    void onUpdateMessage(int messageType, String messageText);

    void onUpdateRoadName(String routeId, String roadName);

    void onUpdateRouteLeftDistance(String routeId, int distance);

    void onUpdateRouteTag(String routeId, boolean flag);

    /**
     * Carries the same two step lists as onUpdateTrafficSteps, with the route id added in front.
     */
    void onUpdateRouteTrafficSteps(String routeId, ArrayList<Integer> stepCodes, ArrayList<Integer> stepValues);

    void onUpdateSpeedCamera(boolean flag, int cameraType, ArrayList cameras);

    void onUpdateSpeedInfo(NavSpeedInfo navSpeedInfo);

    void onUpdateStatusText(String statusText, int statusValue);

    void onUpdateTips(String tips);

    void onUpdateTrafficPoints(ArrayList<Integer> stepCodes, ArrayList<LatLng> points);

    void onUpdateTrafficSection(int index, NavTrafficSection navTrafficSection);

    void onUpdateTrafficSegments(NavTrafficSectionSegments navTrafficSectionSegments);

    void onUpdateTrafficSteps(ArrayList<Integer> stepCodes, ArrayList<Integer> stepValues);

    void onUpdateTurnDistance(String routeId, int distance);

    void onUpdateTurnIcon(String routeId, int turnIcon, long[] sections);

    void onVoicePrompt(VoicePrompt voicePrompt);

    void postTtsStrToAiServer(String ttsText);

    /**
     * A second off-route signal beside onDriverYaw: this one carries only an int type, that one a
     * DriverYawReason object.
     */
    void onOffRoute(int type);

    void onShowLaneInfo(String routeId, NavigationLaneDescriptor lane);

    void onHideLaneInfo(NavigationLaneDescriptor lane);

    void onUpdateLaneState(int state, NavigationLaneDescriptor lane);

    /**
     * Receives the same NavArrivedEventBackInfo type as onArriveDestination, with the route id
     * added.
     */
    void onPassPassed(String routeId, NavArrivedEventBackInfo info);
}

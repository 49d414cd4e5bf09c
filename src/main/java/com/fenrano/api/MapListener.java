/*
 * The engine reports navigation progress to its user through these events: guidance updates, show
 * and hide pairs for panels and overlays, camera, traffic, lane and facility notices, and state
 * changes. Most events that concern one route pass its routeId first. transformData, handleData,
 * getNavHeader and getVisibleRange go the other way: the engine asks the listener for data. The
 * default methods do nothing, so a listener can leave them out.
 */
package com.fenrano.api;

import android.graphics.drawable.Drawable;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.DriverYawReason;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavLostVoicesInfo;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;
import com.didi.navi.outer.navigation.NaviMissionListener;
import com.didi.navi.outer.navigation.TrafficCauseInfo;
import java.util.ArrayList;

/**
 * The engine's callback: CarNavEngine and LegacyEngine raise these events; NavigationManager.NavCallback
 * and NavigationEasyManager.NaviEventDispatcher implement them.
 */
public interface MapListener {

    /**
     * Sends the car's bound position and its route match together with forceUpdate; both come from
     * the engine for the same update.
     */
    void onUpdateMapView(String routeId, BindCarResult bindCarResult, RouteMatchInfo routeMatchInfo, boolean forceUpdate);

    /**
     * sections comes as a raw long array next to the turn icon code; the listener reads it
     * alongside turnIcon.
     */
    void onUpdateTurnIcon(String routeId, int turnIcon, long[] sections);

    void onContinuousTurn(long index, String roadName);

    void onUpdateRoadName(String routeId, String roadName);

    /**
     * The distance to the next turn, an int in the engine's distance unit;
     * onUpdateRouteLeftDistance and onUpdatePassedDistance report in the same int form.
     */
    void onUpdateTurnDistance(String routeId, int distance);

    void onUpdateRouteLeftDistance(String routeId, int distance);

    void onUpdateStatusText(String text, int value);

    /**
     * Show and hide events come in pairs, and most hide events carry only the routeId. A listener
     * that draws something on show must remember it for that route so it can remove it on hide.
     */
    void onShowGuidePanel(String routeId);

    void onHideGuidePanel(String routeId);

    /**
     * type tells which kind of enlarged view the drawable is; onShowVectorEnlargement below is the
     * separate event for vector enlargements.
     */
    void onShowCrossingEnlargement(String routeId, Drawable drawable, int type);

    void onHideCrossingEnlargement(String routeId);

    void onShowLaneInfo(String routeId, LaneInfo laneInfo);

    /**
     * Unlike most hide events, this one hands the LaneInfo back to the listener.
     */
    void onHideLaneInfo(String routeId, LaneInfo laneInfo);

    void onUpdateLaneState(int state, LaneInfo laneInfo);

    /**
     * The full camera list for a route. onUpdateCameras then sends later lists without a routeId,
     * and onCameraPassed reports each camera the car passes.
     */
    void onShowCamera(String routeId, ArrayList<CameraPoint> arrayList);

    void onUpdateCameras(ArrayList<CameraPoint> arrayList);

    void onGpsStateChanged(boolean state);

    void onNetworkStateChanged(boolean state);

    void onHideCamera(String routeId);

    void onCameraPassed(String routeId, CameraPoint cameraPoint);

    void onShowVectorEnlargement(String routeId, Drawable drawable);

    void onHideVectorEnlargement(String routeId);

    /**
     * onPassPassed further down reuses NavArrivedEventBackInfo, so passing a waypoint and reaching
     * the destination carry the same kind of data.
     */
    void onArriveDestination(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo);

    /**
     * Apart from the data hooks, this is the only event that returns a value to the engine: an int
     * given for each voice prompt.
     */
    int onVoicePrompt(VoicePrompt voicePrompt);

    void onUpdatePassedDistance(String routeId, int distance);

    void onUpdateTips(String routeId, String tips);

    /**
     * The display, light and view modes each come as a bare int mode, one event per kind.
     */
    void onDisplayModeChanged(int mode);

    void onLightModeChanged(int mode);

    void onViewModeChanged(int mode);

    void onShowFullView();

    void onHideFullView();

    void onPassPassed(String routeId, NavArrivedEventBackInfo navArrivedEventBackInfo);

    void onPassPointReached();

    /**
     * eventKey names the road event, so a show and its matching hide can be paired by key.
     */
    void onShowRoadEvent(String eventKey, String roadName);

    void onHideRoadEvent(String eventKey, String roadName);

    void onUpdateSpeedInfo(NavSpeedInfo navSpeedInfo);

    void onRouteRefresh();

    /**
     * Some events use a show flag instead of a show/hide pair, so one method must handle both
     * cases. Here confidence comes with the road type.
     */
    void onParallelRoad(boolean show, int roadType, int confidence);

    void onDriverYaw(DriverYawReason driverYawReason);

    void onRouteRecommendChanged(boolean state);

    void onShowMessage(String text);

    void onHideMessage();

    void onUpdateMessage(int type, String text);

    /**
     * The show flag chooses between showing and removing the speed camera given in cameraPoint.
     */
    void onUpdateSpeedCamera(boolean show, int type, CameraPoint cameraPoint);

    /**
     * index places this section in the route's sequence of traffic sections;
     * onUpdateTrafficSegments sends segment data as a whole.
     */
    void onUpdateTrafficSection(int index, NavTrafficSection navTrafficSection);

    void onUpdateTrafficSegments(NavTrafficSectionSegments navTrafficSectionSegments);

    void onNoParkEvent(NoParkEvent noParkEvent);

    void onMjoVisibilityChanged(boolean show);

    void onMjoLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> arrayList);

    /**
     * The engine hands the listener raw bytes and uses the array that comes back in their place.
     */
    byte[] transformData(byte[] data);

    /**
     * The listener receives the bytes with a type and a flag, and tells the engine whether it took
     * them.
     */
    boolean handleData(String routeId, byte[] data, int type, boolean flag);

    /**
     * getNavHeader and getVisibleRange are queries: the engine calls them for values rather than
     * to report an event.
     */
    NavHeader getNavHeader();

    int[] getVisibleRange();

    void onMissionInfo(NaviMissionListener.MissionEvent missionEvent);

    void onShowPassPointVerify();

    void onHidePassPointVerify();

    void onTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint);

    void onShowHighwayFacility(String routeId, ArrayList<NavHighwayFacility> arrayList);

    void onUpdateHighwayFacility(String routeId, ArrayList<NavHighwayFacility> arrayList);

    void onHideHighwayFacility(String routeId);

    void onArriveBasicRouteDest();

    void postTtsStrToAiServer(String text);

    /**
     * The show flag opens or closes the accident dialog for the given event; onAccidentEventState
     * and onAccidentEventChanged report further on the same kind of event.
     */
    void onDisplayTrafficAccidentDialog(AccidentEvent accidentEvent, boolean show);

    void onClickBlockBubble(ClickBlockBubbleParam clickBlockBubbleParam);

    void onAccidentEventState(AccidentEvent accidentEvent, int state);

    void onContentResult(boolean success, String content);

    void onUpdateRouteTag(String tag, boolean enabled);

    void onReceiveData(String key, byte[] data, boolean flag);

    void onBottomCardChanged(boolean show);

    void onAutoZoomChanged(boolean enabled);

    void onPostLostVoicesInfo(NavLostVoicesInfo navLostVoicesInfo);

    void onPassCrossing();

    /**
     * The show flag is sent along with the picture, yet onHideStreetViewOfDest is a separate hide
     * event as well.
     */
    void onStreetViewOfDest(boolean show, Drawable drawable);

    void onHideStreetViewOfDest();

    void onAccidentEventChanged(boolean show, AccidentEvent accidentEvent);

    void onSpaceTimeUpdate(SafetyInfo safetyInfo, int state);

    void onDisplayTrafficCause(TrafficCauseInfo trafficCauseInfo);

    void onRegulationEvent(boolean show, RegulationEvent regulationEvent);

    void onStreetViewOfBoardingPoint(String picUrl, Drawable drawable);

    void onHideStreetViewOfBoardingPoint();

    /**
     * The light's state comes with its TrafficLightInfo; onEventInfo likewise pairs an info object
     * with an int state.
     */
    void onTrafficLightInfo(int state, TrafficLightInfo trafficLightInfo);

    void onEventInfo(EventInfo eventInfo, int state);

    /**
     * The route id later events carry may differ from the one before this switch.
     */
    void onRouteIdSwitch(String routeId);

    /** A cached picture (enlarged junction view and the like) was dropped from the bitmap cache. */
    default void onBitmapRemoved(String url) {
    }

    // Engine events that NavigationManager's listener has no handler for: they do nothing unless a
    // listener overrides them.

    default void onUpdateNextRoadName(String routeId, String roadName) {}

    default void onUpdateRouteStatus(String routeId, int status) {}

    default void onUpdateLeftTime(String routeId, int seconds) {}

    default void onUpdateRegulation(long regulationId, String regulation) {}

    default void showFacilityInfo(FacilityInfo info, int isShowDrecScene) {}

    default void showTrafficTip(boolean show, TrafficTipInfo info) {}

    default void showBubble(int action, BubbleInfo info) {}

    default void showPlaceName(boolean show, String address) {}

    default void onResetView(boolean reset) {}

    default void onRefreshView(boolean refresh) {}

    default void onRouteStateChanged(String routeId, boolean isMain) {}

    default void onVisibilityChanged(boolean show) {}

    default void onNotifyNewEnlargeMapHide(boolean show) {}

    default void onShowSideImage(boolean left, Drawable drawable) {}

    default void hideSideImage() {}

    default void onHideSpeedIcon() {}

    default void onShowReportButton(boolean show) {}

    default void onCongestInfo(String congest) {}

    default void onNaviUpdate() {}

    /**
     * The only default event that passes both a previous count and a source string.
     */
    default void onTeamCountChanged(int lastTeamCount, String sdkSource) {}

    default void onNaviExtraInfo(NaviExtraInfo info) {}

    default void onArriveTuring(boolean isArriveTuring) {}

    default void onHighwayEntry(String branchNo, String highwayName) {}

    default void onHighwayExit(String branchNo, String highwayName) {}

    default void onEnterTunnel() {}

    default void onExitTunnel() {}

    /**
     * onMainRoad, onSideRoad and onOtherRoad each carry lastType, the type reported before the
     * change.
     */
    default void onMainRoad(int lastType) {}

    default void onSideRoad(int lastType) {}

    default void onOtherRoad(int lastType) {}
}

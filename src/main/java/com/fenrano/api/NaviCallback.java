/*
 * Lists the events the guidance engine pushes, one method per event, with no default bodies, so
 * every implementing class declares all of them. Several on-screen items get separate show, update
 * or hide calls, for example highway facilities, cameras, lanes, the speed icon, the side image
 * and pass point verification, so an implementation sees one item's life across several calls.
 */
package com.fenrano.api;

import android.graphics.drawable.Drawable;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.outer.map.DidiMapExt;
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
 * The guidance engine's callbacks while it follows a route (DistanceCalculator.setNaviCallback):
 * turns, lanes, cameras, facilities, pass points and arrival. CarNavEngine receives them.
 */
public interface NaviCallback {

    /**
     * Returns an int to the engine; every other callback here returns void.
     */
    int onTtsExt(VoicePrompt ttsExtType);

    void postTtsStrToAiServer(String ttsStr);

    void onDisplayTrafficAccidentDialog(AccidentEvent info, boolean shouldHide);

    void showClickBubble(ClickBlockBubbleParam info);

    /**
     * isRemoved is an int here, while the neighbouring showAlertDialog takes its flag as a
     * boolean.
     */
    void showAlertWithType(AccidentEvent info, int isRemoved);

    void showAlertDialog(boolean isShow, AccidentEvent info);

    void showFacilityInfo(FacilityInfo info, int isShowDrecScene);

    void onDisplayTrafficCause(TrafficCauseInfo causeInfo);

    void showTrafficTip(boolean show, TrafficTipInfo info);

    void showRoadImage(String imgUrl, Drawable defaultImg);

    void hideRoadImage();

    void showBubble(int action, BubbleInfo info);

    void showPlaceName(boolean show, String address);

    void resetNaviView();

    void onShowHighwayFacility(ArrayList<NavHighwayFacility> cellsFacility);

    void onUpdateHighwayFacility(ArrayList<NavHighwayFacility> cellsFacility);

    void onHideHighwayFacility();

    void onHideCamera(CameraPoint naviCamera);

    void hideEnlargeMap();

    /**
     * routeId is a String here, while NavRouteQuery methods take route ids as long.
     */
    void onRouteStateChanged(String routeId, boolean isMain);

    void onNaviData(String routeId, byte[] data, boolean save);

    void onVisibilityChanged(boolean show);

    void onNotifyNewEnlargeMapHide(boolean show);

    void onShowSideImage(boolean left, Drawable drawable);

    void hideSideImage();

    void onArriveDestination(NavArrivedEventBackInfo arrivedInfo);

    /**
     * Same signature as NaviListener.onWayOut, so one implementation can serve both.
     */
    void onWayOut(DistanceCalculator.RoadTypeInfo pos);

    /**
     * onShowCamera and onUpdateCameras pass lists, while onHideCamera passes a single point.
     */
    void onShowCamera(ArrayList<CameraPoint> cameraArr);

    void onUpdateCameras(ArrayList<CameraPoint> cameraList);

    /**
     * Every lane call carries a LaneInfo; only onUpdateLane adds an arrow type.
     */
    void onShowLane(LaneInfo info);

    void onHideLane(LaneInfo info);

    void onUpdateLane(int arrowType, LaneInfo info);

    void onShowSpeedIcon(NavSpeedInfo response);

    void hideSpeedIcon();

    void onPostLostVoicesInfo(NavLostVoicesInfo voicesInfo);

    void onPassCrossing();

    void onShowReportButton(boolean bShow);

    void onCongestInfo(String congest);

    void onNaviUpdate();

    void onTeamCountChanged(int lastTeamCount, String sdkSource);

    void onNaviCamera(boolean on, int isBrecModel, CameraPoint camera);

    void onShowBlockBubble(int type, NavTrafficSection section);

    void onTrafficSectionSegments(NavTrafficSectionSegments info);

    void onNaviExtraInfo(NaviExtraInfo info);

    void onArriveTuring(boolean isArriveTuring);

    void onMjoLinkInfo(ArrayList<DidiMapExt.MJOLinkInfo> linkInfoList);

    void onMissionInfo(NaviMissionListener.MissionEvent missionInfo);

    /**
     * Pass point verification has a show call and a hide call, neither with arguments.
     */
    void onShowPassPointVerify();

    void onHidePassPointVerify();

    void onTrafficEventPoint(TrafficEventRoutePoint point);

    void onArriveBasicRouteDest();

    void onShowEnlargeMap(Drawable drawable, int type);

    void onShowTrafficEvent(EventInfo event);

    void onPassPassed(String routeId, NavArrivedEventBackInfo passInfo);

    void refreshMapState();

    void onEtaEdaError(EtaEdaInfo edaInfo);

    /**
     * Takes the whole route object, not its id, unlike onRouteStateChanged and onPassPassed.
     */
    void removeRoute(RouteInfo2 route);
}

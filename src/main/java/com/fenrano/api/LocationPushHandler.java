/*
 * Declares the callbacks through which the navigation session hands guidance events to the view,
 * one method per event, with engine model and map types as payloads. Every callback but
 * onVoicePrompt is void, so the view answers the pusher only through that one int.
 */
package com.fenrano.api;

import com.didi.map.core.element.StreetViewOfDest;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavTrafficSection;
import com.didi.navi.core.model.NavTrafficSectionSegments;

import java.util.ArrayList;
import java.util.List;

/** The guidance events the navigation session pushes to the navigation view. */
public interface LocationPushHandler {
    void onArriveDestination(NavArrivedEventBackInfo info);

    void onPolylineTypeChanged(String routeId, int type, long[] changedPointIdx);

    void onResourceDownloaded(String key, byte[] data, boolean result);

    void onLeaveDestination();

    void onReachDestination();

    void onShowCamera(String type, ArrayList<NavigationCameraDescriptor> list);

    void onCameraShow(NavigationCameraDescriptor data);

    /**
     * This is the only callback with a result; the returned int goes back to the caller that
     * pushed the prompt.
     */
    int onVoicePrompt(VoicePrompt voicePrompt);

    void postTtsStrToAiServer(String ttsText);

    /**
     * Both arguments are ArrayList, so a receiver gets indexable lists of the current and the next
     * line values.
     */
    void onTrafficLinesUpdate(ArrayList<Integer> trafficLightLines, ArrayList<Integer> nextTrafficLightLines);

    void onRouteSections(String routeId, ArrayList<Integer> mjoIncidents, ArrayList<Integer> constructList);

    void onOverviewRefresh();

    void onCurRouteName(String routeName);

    void onDriverOrderRoute(RouteResult routeCalculate);

    void onCameraList(boolean mode, int level, List<NavigationCameraDescriptor> list);

    void onTrafficSegments(NavTrafficSectionSegments segments);

    void onTrafficSection(int mapType, NavTrafficSection section);

    void onOverlayEvent(ContentResult overlay);

    void onGuideIcon(boolean show, AccidentEvent data);

    void onCameraRequest(SafetyInfo safetyInfo, int frontCameraDistance);

    void onStreetViewShow(StreetViewOfDest data);

    void onStreetViewHide();

    void onAnimateEnlarge(boolean animateEnlargeMap);

    void onUnreasonableRoute(boolean isShow, RegulationEvent event);
}

package com.fenrano.api;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.ArrayList;

/**
 * Callbacks for route, traffic, guidance and navigation lifecycle events. Implementers also supply
 * route indexes and byte processing.
 */
public interface NaviEventListener {

    void onRouteEvent(int idx, TrafficLightInfo trafficLightInfo);

    void onTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint);

    void onSpeedInfo(NavSpeedInfo navSpeedInfo);

    void addMissionListener(NaviMissionListener.OmegaNaviCallback omegaNaviCallback);

    void onRouteUpdate(NavigationAttachResult route);

    void onRouteSwitch(NavigationAttachResult route, MatchedPoint matchedPoint, boolean hasSwitched);

    void onNavInfo(NoParkEvent event);

    void onGuideEvent(AccidentEvent event, int statusCode);

    /**
     * Returns whether the resource for url was stored.
     */
    boolean saveResource(String url, byte[] result, int ver, boolean isCache);

    void setFollowEnabled(boolean isFollow);

    void setZoomLevel(int level);

    void setTiltLevel(int level);

    void setCarIconStyle(int i);

    void updateMjoLinks(ArrayList<DidiMapExt.MJOLinkInfo> mjoLinkInfos);

    /**
     * Lifecycle hooks for starting, stopping, pausing and resuming navigation.
     */
    void onNaviStart();

    void onNaviStop();

    void onNaviPause();

    void onNaviResume();

    int[] getRouteIndexes();

    byte[] processBytes(byte[] bytes);

    /** The car's matched position on the route, drawn on the map. */
    void onUpdateMapView(NavigationAttachResult location, MatchedPoint matchedPoint, boolean forceUpdate);

    void setLaneVisible(boolean visible);

    /** Display (2D/3D), day/night light and view (follow/overview) mode changes. */
    void onDisplayModeChanged(int mode);

    void onLightModeChanged(int mode);

    void onViewModeChanged(int mode);

    void onShowFullView();

    void onHideFullView();

    /** The junction model (MJO) is shown or hidden. */
    void showMjo();

    void hideMjo();

    void onMissionInfo(NaviMissionListener.MissionEvent missionEvent);
}

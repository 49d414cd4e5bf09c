package com.fenrano.api;

import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.map.DidiMapExt;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.outer.navigation.NaviMissionListener;

import java.util.ArrayList;

/**
 * Callbacks for route, traffic, guidance and navigation lifecycle events. Implementers also supply
 * route indexes and byte processing. The defaults are callbacks a listener may ignore.
 */
public interface NaviEventListener {

    void onRouteEvent(int idx, TrafficLightInfo trafficLightInfo);

    void onTrafficEvent(TrafficEventRoutePoint trafficEventRoutePoint);

    void onSpeedInfo(NavSpeedInfo navSpeedInfo);

    default void addMissionListener(NaviMissionListener.OmegaNaviCallback omegaNaviCallback) {
    }

    void onRouteUpdate(NavigationAttachResult route);

    default void onRouteSwitch(NavigationAttachResult route, MatchedPoint matchedPoint, boolean hasSwitched) {
    }

    void onNavInfo(NoParkEvent event);

    void onGuideEvent(AccidentEvent event, int statusCode);

    /**
     * Returns whether the resource for url was stored.
     */
    boolean saveResource(String url, byte[] result, int ver, boolean isCache);

    default void setFollowEnabled(boolean isFollow) {
    }

    default void setZoomLevel(int level) {
    }

    default void setTiltLevel(int level) {
    }

    default void setCarIconStyle(int i) {
    }

    void updateMjoLinks(ArrayList<DidiMapExt.MJOLinkInfo> mjoLinkInfos);

    /**
     * Lifecycle hooks for starting, stopping, pausing and resuming navigation.
     */
    default void onNaviStart() {
    }

    default void onNaviStop() {
    }

    void onNaviPause();

    void onNaviResume();

    int[] getRouteIndexes();

    byte[] processBytes(byte[] bytes);

    /** The car's matched position on the route, drawn on the map. */
    void onUpdateMapView(NavigationAttachResult location, MatchedPoint matchedPoint, boolean forceUpdate);

    default void setLaneVisible(boolean visible) {
    }

    /** Display (2D/3D), day/night light and view (follow/overview) mode changes. */
    default void onDisplayModeChanged(int mode) {
    }

    default void onLightModeChanged(int mode) {
    }

    default void onViewModeChanged(int mode) {
    }

    default void onShowFullView() {
    }

    default void onHideFullView() {
    }

    /** The junction model (MJO) is shown or hidden. */
    void showMjo();

    void hideMjo();

    void onMissionInfo(NaviMissionListener.MissionEvent missionEvent);

    /** The location source was lost, came back or changed (type: the source). */
    default void onLocationSourceLost(int type) {
    }

    default void onLocationSourceRecovered(int type) {
    }

    default void onLocationSourceChanged(int type) {
    }

    /** Whether the map keeps a top margin for the navigation card. */
    default void setTopMarginEnabled(boolean enabled) {
    }
}

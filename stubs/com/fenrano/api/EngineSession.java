// Stand-in for the V3 navigation engine's session (native engine, not in the tree): the calls NavigationManager
// makes on it. The plain engine has no such session (CarNavEngine.getEngineSession() gives null), so each of
// NavigationManager's delegates takes its neutral path.
package com.fenrano.api;

import com.didi.hawiinav.swig.RGGPSPoint_t;
import com.didi.hawiinav.swig.RGTemporaryVoiceTypeEnum;
import com.didi.hawiinav.swig.RGTemporaryVoice_t;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.RouteTagKey;
import java.util.List;

/**
 * Declares, without bodies, the calls a navigation session answers: route queries keyed by route
 * id, distance and position conversions that write into caller-given int arrays, guidance,
 * matching and traffic state, and setters for voice, zoom, route data and modes.
 */
public interface EngineSession {
    void calculateRouteDistance(int startIndex, double startOffset, LatLng startPoint, int endIndex, double endOffset, LatLng endPoint, int[] result);

    void calculateRoutePosition(LatLng start, LatLng end, int index, double offset, int[] result);

    void closeCurrentMJO();

    List<Long> getAllRouteIds();

    NaviCache.CacheEntry getCacheEntry(String key, boolean create);

    NaviRouteTypes.GuideInfo getCurrentGuideInfo();

    long getCurrentRouteId();

    int getDistance(LatLng routePoint, LatLng latLng);

    int getDistanceByIndex(int index);

    String getEngineStateText();

    RGGPSPoint_t getGpsPoint(long routeId);

    int getIndexByDistance(int distance);

    long getLastMatchTime();

    MatchedLocation getMatchedRouteInfo();

    String getNGVoiceContent(int type);

    NaviRouteTypes.GuideInfo getNextGuideInfo();

    RemainTrafficInfo getRemainTrafficInfo(int index);

    int getRemainingDistance();

    long getRemainingTime();

    RouteInfo getRoute(long routeId);

    String getRouteDebugText();

    String getRouteDescription(long routeId);

    List<NaviRouteTypes.RouteDetail> getRouteDetails(long routeId);

    int getRouteDistance(long routeId);

    List<NaviRouteTypes.RouteEvent> getRouteEvents(long routeId);

    String getRouteExtraInfo(long routeId);

    int getRouteLightCount(long routeId);

    String getRouteName(long routeId);

    int getRouteOrder(long routeId);

    List<LatLng> getRoutePoints();

    NaviRouteTypes.RouteProgress getRouteProgress();

    int getRouteSegments(long routeId, int type, int[] starts, int[] ends);

    String getRouteStatusText();

    NaviRouteTypes.RouteSummary getRouteSummary(long routeId);

    String getRouteTag(long routeId);

    long getRouteTime(long routeId);

    int getRouteToll(long routeId);

    String getRouteTrafficText(long routeId);

    int getRouteType(long routeId);

    int getRouteValue(long routeId, int type);

    List<RouteInfo> getRoutes();

    NaviController.TrafficInfo getTrafficInfo(long routeId);

    float getTurnDistancePercent();

    boolean isEngineReady();

    boolean isNearDestination();

    boolean isRouteValid(long routeId);

    NaviRouteTypes.SegmentMatch matchSegment(LatLng start, LatLng end, LatLng from, LatLng to);

    void navPushData(int type, String data);

    boolean playMannalVoice();

    void playTemporaryVoice(RGTemporaryVoice_t rGTemporaryVoice_t);

    DidiLocation predictNextPoint(double speed, long time);

    void refreshRoute();

    void sendActionToNG(int action);

    void setDynamicRouteState(boolean state);

    void setFirstZoomLevel(int level);

    void setGpsWeak(boolean weak);

    void setMp3PkgDirName(String dirName);

    boolean setMultiRouteEnabled(boolean enabled);

    void setNGVoicePlayMode(int mode);

    void setNaviMode(int mode);

    void setNaviScene();

    void setOffRouteEnabled(boolean enabled);

    void setRouteData(byte[] data, int first, int second, int third);

    void setRouteFlags(long routeId, boolean first, boolean second);

    void setRouteTags(long routeId, List<RouteTagKey> list);

    void setRouteMode(int mode);

    void setRouteResults(List<RouteResult.RouteInfo> list);

    void setSecondZoomLevel(int level);

    void setSimTickCountCallBack(boolean enabled);

    void setTrafficDialogState(long routeId, boolean state);

    void setTrafficEvents(long routeId, List<TrafficEventRoutePoint> list);

    void setVoiceAssistantState(int state);

    void setVoiceEnabled(boolean enabled);

    void simTickCountIncrease();

    void stopTemporaryVoice(RGTemporaryVoiceTypeEnum type);

    void updateRoute(RouteInfo2 routeInfo2, int type);

    void updateTrafficEtas(long routeId, int[] etas);
}

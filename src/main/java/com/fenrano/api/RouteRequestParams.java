/*
 * Holds the inputs of one route request as plain fields with getters and setters, none of which
 * validate. These cover the ends and stopovers, the last matched position and times, the session
 * and sequence ids, the numeric feature flags and the strategy. RouteRequestBuilder reads only the
 * start, end, pass points, strategy, event type, seq, session id, trip id and version. Every other
 * field is simply carried and printed by toString. Fields may be set in any order after
 * construction, because nothing here is derived from another field.
 */
package com.fenrano.api;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.map.alpha.adapt.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Navi interface input params.
 *
 */
public class RouteRequestParams {
    /**
     * Start, end and pass points come only through the public three-argument constructor, because
     * the no-argument one is private; any of them may still be null.
     */
    private NaviPoi startPoint;
    /**
     * RouteRequestBuilder writes this as "end", and a null value gives an empty object there.
     */
    private NaviPoi endPoint;
    /**
     * Stored by reference, so later changes the caller makes to the list show up here.
     */
    private List<NaviPoi> passPoints = null;

    /**
     * Left out of toString, so it does not show up when the object is logged.
     */
    private String eventIconId;
    /**
     * Stays -1 when no event icon is chosen; NaviPlanner copies the index from its option
     * unchanged.
     */
    private int eventIconIndex = -1;
    /**
     * Kept apart from passPoints, and no setter keeps the two in step. Setting three pass points
     * leaves this at 0 until setPassPointCnt is called.
     */
    private int passPointCnt = 0;
    /**
     * Copied as is into the "eventType" key of the request JSON, and stays 0 when never set.
     */
    private int eventType = 0;
    /**
     * Starts as an empty GpsLocation rather than null, unlike lastBindPoint and historyPoints,
     * which stay null until set.
     */
    private GpsLocation currentPoint = new GpsLocation();
    private int currentIndex = 0;
    /**
     * Stays 0 until setLastRouteId is called.
     */
    private long lastRouteId = 0;

    /**
     * 上次匹配的点
     */
    private GpsLocation lastBindPoint = null;
    /**
     * Starts at 0, which is also a valid index, so a 0 here does not by itself mean that no point
     * was matched; check lastBindPoint for null.
     */
    private int lastBindIndex = 0;
    /**
     * 刷新路线时，本地该算路的条数
     */
    private int routeCnt = 0;
    private String routeScene = "";
    /**
     * Stored by reference like passPoints, so the caller's later edits to the list show up here.
     */
    private List<GpsLocation> historyPoints = null;
    /**
     * The setter takes an int, so a caller copying from getLastGpsTime must narrow the long
     * itself. A reading above 2147483647 wraps to a negative number when cast.
     */
    private int lastBindGpsTime = 0;
    private int phoneTime = 0;
    /**
     * This is a long, while lastBindGpsTime and phoneTime are int; keep the types when copying
     * values between them.
     */
    private long lastGpsTime = 0;
    /**
     * Only setDdfp writes this field and only toString reads it; getDDFP does not use it.
     */
    private String ddfp = "";
    private String os = "";
    private long reqTime = 0;
    private String version = "";
    /**
     * Whatever was last set is sent as "seq"; nothing here increments it between requests.
     */
    private long seq = 0;
    /**
     * An empty session id is written as "" in the request, while a null one makes the builder drop
     * the key.
     */
    private String sessionId = "";
    private int cameraDisplay = 0;
    private int vector = 0;
    private boolean needMission = false;
    private boolean needTrafficEvent = false;

    private int diaUpgrade = 0;
    private int fbRoadname = 0;
    private int fishbone = 0;
    private int multi = 0;
    private int ngFlag = 0;
    private int ngVersion = 0;
    private String traceId = "";
    private int yawVersion = 0;
    private int yawType = 0;
    private int naviType;
    /**
     * Stays -1 until a planner sets it from its option or arguments.
     */
    private int naviPage = -1;
    private String tripId = "";

    /**
     * deviceId, eventIconId, guidePointExtend and routeStrategy have no initializer and stay null
     * until set, while the other string fields start empty.
     */
    private String deviceId;

    private boolean forceYaw;

    /**
     * While this is null, the builder sends no "strategy" key at all.
     */
    private RouteStrategy routeStrategy;

    private boolean needRecommendGp;
    private String guidePointExtend;

    private int ngPackStrategy = 0;

    /**
     * Created once and never replaced; the setter refills this same list, so a reference taken
     * from the getter sees later updates.
     */
    private List<Long> optionalRouteIds = new ArrayList<>();

    public String getEventIconId() {
        return eventIconId;
    }

    public void setEventIconId(String eventIconId) {
        this.eventIconId = eventIconId;
    }

    public int getEventIconIndex() {
        return eventIconIndex;
    }

    /**
     * No range check is done: any int is stored, including values below -1.
     */
    public void setEventIconIndex(int eventIconIndex) {
        this.eventIconIndex = eventIconIndex;
    }

    /**
     * Starts as an empty JSON object string, not null or empty.
     */
    private String toRankerJson = "{}";
    private boolean needReroute = false;

    public int getPassPointCnt() {
        return passPointCnt;
    }

    public void setPassPointCnt(int passPointCnt) {
        this.passPointCnt = passPointCnt;
    }

    /**
     * Private so that callers must supply start, end and pass points.
     */
    private RouteRequestParams() {}

    public boolean isNeedTrafficEvent() {
        return needTrafficEvent;
    }

    public void setNeedTrafficEvent(boolean needTraffic) {
        needTrafficEvent = needTraffic;
    }

    public NaviPoi getStartPoint() {
        return startPoint;
    }

    /**
     * The builder reads this at build time, so replacing it after construction changes the next
     * request.
     */
    public void setStartPoint(NaviPoi startPoint) {
        this.startPoint = startPoint;
    }

    public NaviPoi getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(NaviPoi endPoint) {
        this.endPoint = endPoint;
    }

    public List<NaviPoi> getPassPoints() {
        return passPoints;
    }

    /**
     * Accepts null, and the builder then sends an empty "pass" array. A non-null list is shared,
     * not copied.
     */
    public void setPassPoints(List<NaviPoi> passPoints) {
        this.passPoints = passPoints;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public GpsLocation getCurrentPoint() {
        return currentPoint;
    }

    /**
     * Accepts null, which replaces the empty default, so getCurrentPoint can return null after
     * this call.
     */
    public void setCurrentPoint(GpsLocation currentPoint) {
        this.currentPoint = currentPoint;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public long getLastRouteId() {
        return lastRouteId;
    }

    public void setLastRouteId(long lastRouteId) {
        this.lastRouteId = lastRouteId;
    }

    public GpsLocation getLastBindPoint() {
        return lastBindPoint;
    }

    public void setLastBindPoint(GpsLocation lastBindPoint) {
        this.lastBindPoint = lastBindPoint;
    }

    public int getLastBindIndex() {
        return lastBindIndex;
    }

    public void setLastBindIndex(int lastBindIndex) {
        this.lastBindIndex = lastBindIndex;
    }

    public int getRouteCnt() {
        return routeCnt;
    }

    public void setRouteCnt(int routeCnt) {
        this.routeCnt = routeCnt;
    }

    public String getRouteScene() {
        return routeScene;
    }

    public void setRouteScene(String routeScene) {
        this.routeScene = routeScene;
    }

    public void setNeedReroute(boolean needReroute) {
        this.needReroute = needReroute;
    }

    public boolean isNeedReroute() {
        return needReroute;
    }

    public List<GpsLocation> getHistoryPoints() {
        return historyPoints;
    }

    /**
     * The list is kept as given, with no copy made and no null check done.
     */
    public void setHistoryPoints(List<GpsLocation> historyPoints) {
        this.historyPoints = historyPoints;
    }

    public int getLastBindGpsTime() {
        return lastBindGpsTime;
    }

    public void setLastBindGpsTime(int lastBindGpsTime) {
        // Setting a value here does not update lastBindPoint or lastBindIndex; each of the three
        // is set separately.
        this.lastBindGpsTime = lastBindGpsTime;
    }

    public int getPhoneTime() {
        return phoneTime;
    }

    public void setPhoneTime(int phoneTime) {
        this.phoneTime = phoneTime;
    }

    /**
     * Reads the value from MapUtil on every call, so whatever setDdfp stored is not returned here.
     */
    public String getDDFP() {
        return MapUtil.getDDFP();
    }

    public void setDdfp(String ddfp) {
        this.ddfp = ddfp;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public long getReqTime() {
        return reqTime;
    }

    public void setReqTime(long reqTime) {
        this.reqTime = reqTime;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public long getSeq() {
        return seq;
    }

    /**
     * Set this before each build if retries must carry a new sequence value, since the builder
     * reads the field as it stands.
     */
    public void setSeq(long seq) {
        this.seq = seq;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getCameraDisplay() {
        return cameraDisplay;
    }

    public void setCameraDisplay(int cameraDisplay) {
        this.cameraDisplay = cameraDisplay;
    }

    public int getDiaUpgrade() {
        return diaUpgrade;
    }

    public void setDiaUpgrade(int diaUpgrade) {
        this.diaUpgrade = diaUpgrade;
    }

    public int getFbRoadname() {
        return fbRoadname;
    }

    public void setFbRoadname(int fbRoadname) {
        this.fbRoadname = fbRoadname;
    }

    public int getFishbone() {
        return fishbone;
    }

    public void setFishbone(int fishbone) {
        this.fishbone = fishbone;
    }

    public int getMulti() {
        return multi;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public int getNgFlag() {
        return ngFlag;
    }

    public void setNgFlag(int ngFlag) {
        this.ngFlag = ngFlag;
    }

    public int getNgVersion() {
        return ngVersion;
    }

    public void setNgVersion(int ngVersion) {
        this.ngVersion = ngVersion;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getYawVersion() {
        return yawVersion;
    }

    public void setYawVersion(int yawVersion) {
        this.yawVersion = yawVersion;
    }

    public int getYawType() {
        return yawType;
    }

    public void setYawType(int yawType) {
        this.yawType = yawType;
    }

    public int getVector() {
        return vector;
    }

    public boolean isNeedMission() {
        return needMission;
    }

    public void setVector(int vector) {
        this.vector = vector;
    }

    public void setNeedMission(boolean needMission) {
        this.needMission = needMission;
    }

    public long getLastGpsTime() {
        return lastGpsTime;
    }

    public void setLastGpsTime(long lastGpsTime) {
        this.lastGpsTime = lastGpsTime;
    }

    public int getNaviPage() {
        return naviPage;
    }

    public void setNaviPage(int naviPage) {
        // Any int is stored; writing -1 returns the field to its initial value.
        this.naviPage = naviPage;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public boolean isForceYaw() {
        return forceYaw;
    }

    public void setForceYaw(boolean forceYaw) {
        this.forceYaw = forceYaw;
    }

    public boolean isNeedRecommendGp() {
        return needRecommendGp;
    }

    public void setNeedRecommendGp(boolean needRecommendGp) {
        this.needRecommendGp = needRecommendGp;
    }

    public int getNgPackStrategy() {
        return ngPackStrategy;
    }

    public void setNgPackStrategy(int ngPackStrategy) {
        this.ngPackStrategy = ngPackStrategy;
    }

    public String getGuidePointExtend() {
        return guidePointExtend;
    }

    public void setGuidePointExtend(String guidePointExtend) {
        this.guidePointExtend = guidePointExtend;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    /**
     * Passing null removes the "strategy" key from later requests built from this object.
     */
    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    public String getToRankerJson() {
        return toRankerJson;
    }

    public void setToRankerJson(String toRankerJson) {
        // The text is not parsed or checked as JSON, and null replaces the "{}" default.
        this.toRankerJson = toRankerJson;
    }

    /**
     * Returns the internal list itself, so callers that modify it change this object's state.
     */
    public List<Long> getOptionalRouteIds() {
        return optionalRouteIds;
    }

    /**
     * Copies the elements instead of keeping the caller's list; null leaves the list empty rather
     * than storing null.
     */
    public void setOptionalRouteIds(List<Long> optionalRouteIds) {
        // Pass a list other than the one getOptionalRouteIds returns: clear runs first, so that
        // same list would be emptied before addAll reads it.
        this.optionalRouteIds.clear();
        if (optionalRouteIds != null) {
            // Copies the element references in order, with duplicates and null elements kept as
            // they are.
            this.optionalRouteIds.addAll(optionalRouteIds);
        }
    }

    public int getNaviType() {
        return naviType;
    }

    /**
     * naviType has no initializer, so it reads 0 until this is called.
     */
    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    /**
     * Each argument is stored as given, with no null check.
     */
    public RouteRequestParams(NaviPoi start,NaviPoi end,List<NaviPoi> passPoints){
        // Each point may be replaced later through its setter. The default field values are
        // already in place when this body runs.
        startPoint = start;
        endPoint = end;
        this.passPoints = passPoints;
    }

    /**
     * Concatenation turns null fields into the text null. A null deviceId prints as
     * deviceId='null', quotes included, and nested points use their own toString.
     */
    @Override
    public String toString() {
        // The ddfp printed is the stored field, not the getDDFP value. eventIconId,
        // eventIconIndex, naviType, needReroute and optionalRouteIds are not included.
        return "NaviParams{" +
                "startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", passPoints=" + passPoints +
                ", passPointCnt=" + passPointCnt +
                ", eventType=" + eventType +
                ", currentPoint=" + currentPoint +
                ", currentIndex=" + currentIndex +
                ", lastRouteId=" + lastRouteId +
                ", lastBindPoint=" + lastBindPoint +
                ", lastBindIndex=" + lastBindIndex +
                ", routeCnt=" + routeCnt +
                ", routeScene='" + routeScene + '\'' +
                ", histroyPoint=" + historyPoints +
                ", lastBindGpsTime=" + lastBindGpsTime +
                ", phoneTime=" + phoneTime +
                ", lastGpsTime=" + lastGpsTime +
                ", ddfp='" + ddfp + '\'' +
                ", os='" + os + '\'' +
                ", reqTime=" + reqTime +
                ", version='" + version + '\'' +
                ", seq=" + seq +
                ", sessionId='" + sessionId + '\'' +
                ", cameraDisplay=" + cameraDisplay +
                ", vector=" + vector +
                ", needMission=" + needMission +
                ", needTrafficEvent=" + needTrafficEvent +
                ", diaUpgrade=" + diaUpgrade +
                ", fbRoadname=" + fbRoadname +
                ", fishbone=" + fishbone +
                ", multi=" + multi +
                ", ngFlag=" + ngFlag +
                ", ngVersion=" + ngVersion +
                ", traceId='" + traceId + '\'' +
                ", yawVersion=" + yawVersion +
                ", yawType=" + yawType +
                ", naviPage=" + naviPage +
                ", tripId='" + tripId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", isForceYaw=" + forceYaw +
                ", routeStrategy=" + routeStrategy +
                ", needRecommendGp=" + needRecommendGp +
                ", guidePointExtend='" +guidePointExtend + '\'' +
                ", ngPackStrategy=" +ngPackStrategy  +
                ", toRankerJson=" + toRankerJson +
                '}';
    }
}

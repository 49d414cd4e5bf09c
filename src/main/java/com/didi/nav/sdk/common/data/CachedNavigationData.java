/*
 * Caches the latest navigation guidance snapshot: maneuver icon indices and bitmaps, remaining
 * distance and time, lane data, road names, speed, parallel road, highway facilities, route id,
 * attach result and route position indices, plus way points and three nested payload types.
 * Producers fill it through setters that store references as given, except way points, which are
 * copied into a list this object owns; readers pull values back through the getters. getIconType
 * derives one icon index from the two direction fields, and clear() drops only a subset of the
 * overlay fields.
 */
package com.didi.nav.sdk.common.data;

import android.graphics.Bitmap;

import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.NavigationLaneDescriptor;

import java.util.ArrayList;
import java.util.List;

public class CachedNavigationData {

    /**
     * Both direction indices start at -1 instead of 0, so before any setter runs getIconType
     * returns -1.
     */
    private int turnDirectionIndex = -1;
    private long nextDirectionIndex = -1;
    private int distanceToNextEvent;
    private int distanceTotalLeft;
    private int timeTotalLeftSec;
    private String laneString;
    private int laneState;
    private NavigationLaneDescriptor laneInfo;
    private String nextRoadName;
    private int lightLeftCnt;
    private NavSpeedInfo navSpeedInfo;
    private ParallelRoadInfo parallelRoadInfo;
    private DynmicWindowData dynmicWindowData;
    private boolean isHighWayEntry;
    private String highWayString;
    private String nextDirectionRoadname;
    private RoadYawData roadYawData;
    private FastRoadData fastRoadData;
    private String curRoadName;
    private String directionText;
    private long[] turnDirectionIndexs;
    private Bitmap normalStateIcon;
    private Bitmap bigStateIcon;
    private Bitmap continueTurnIcon;
    private long routeId;
    private ArrayList<NavHighwayFacility> highwayFacilityList;
    /**
     * Final and owned by this object: setWayPointInfo refills it in place rather than replacing
     * it, so the reference handed out by getWayPointInfo stays the same list across updates.
     */
    private final List<WayPointInfo> wayPointInfo = new ArrayList<>();
    private String highwayOutRoadName;
    private NavigationAttachResult attachResult;
    /**
     * Segment, link and point indices are independent ints with no checks tying them to each other
     * or to routeId.
     */
    private int segIndex;
    private int linkIndex;
    private int pointIndex;
    private String highwayEnterExit;

    public DynmicWindowData getDynmicWindowData() {
        return dynmicWindowData;
    }

    public void setDynmicWindowData(DynmicWindowData dynmicWindowData) {
        this.dynmicWindowData = dynmicWindowData;
    }

    public FastRoadData getFastRoadData() {
        return fastRoadData;
    }

    public void setFastRoadData(FastRoadData fastRoadData) {
        this.fastRoadData = fastRoadData;
    }

    public RoadYawData getRoadYawData() {
        return roadYawData;
    }

    public void setRoadYawData(RoadYawData roadYawData) {
        this.roadYawData = roadYawData;
    }

    public ArrayList<NavHighwayFacility> getHighwayFacilityList() {
        return highwayFacilityList;
    }

    public void setHighwayFacilityList(ArrayList<NavHighwayFacility> highwayFacilityList) {
        this.highwayFacilityList = highwayFacilityList;
    }

    public NavSpeedInfo getNavSpeedInfo() {
        return navSpeedInfo;
    }

    public void setNavSpeedInfo(NavSpeedInfo navSpeedInfo) {
        this.navSpeedInfo = navSpeedInfo;
    }

    public int getDistanceToNextEvent() {
        return distanceToNextEvent;
    }

    public void setDistanceToNextEvent(int distanceToNextEvent) {
        this.distanceToNextEvent = distanceToNextEvent;
    }

    public int getDistanceTotalLeft() {
        return distanceTotalLeft;
    }

    public void setDistanceTotalLeft(int distanceTotalLeft) {
        this.distanceTotalLeft = distanceTotalLeft;
    }

    public String getLaneString() {
        return laneString;
    }

    public void setLaneString(String laneString) {
        this.laneString = laneString;
    }

    public int getLaneState() {
        return laneState;
    }

    public void setLaneState(int laneState) {
        this.laneState = laneState;
    }

    public NavigationLaneDescriptor getLaneInfo() {
        return laneInfo;
    }

    public void setLaneInfo(NavigationLaneDescriptor laneInfo) {
        this.laneInfo = laneInfo;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public void setNextRoadName(String nextRoadName) {
        this.nextRoadName = nextRoadName;
    }

    public int getLightLeftCnt() {
        return lightLeftCnt;
    }

    public void setLightLeftCnt(int lightLeftCnt) {
        this.lightLeftCnt = lightLeftCnt;
    }

    public ParallelRoadInfo getParallelRoadInfo() {
        return parallelRoadInfo;
    }

    public void setParallelRoadInfo(ParallelRoadInfo parallelRoadInfo) {
        this.parallelRoadInfo = parallelRoadInfo;
    }

    public boolean isHighWayEntry() {
        return isHighWayEntry;
    }

    public void setHighWayEntry(boolean highWayEntry) {
        isHighWayEntry = highWayEntry;
    }

    public String getHighWayString() {
        return highWayString;
    }

    public void setHighWayString(String highWayString) {
        this.highWayString = highWayString;
    }

    public int getTurnDirectionIndex() {
        return turnDirectionIndex;
    }

    public void setTurnDirectionIndex(int turnDirectionIndex) {
        this.turnDirectionIndex = turnDirectionIndex;
    }

    public long[] getTurnDirectionIndexs() {
        return turnDirectionIndexs;
    }

    public void setTurnDirectionIndexs(long[] turnDirectionIndexs) {
        this.turnDirectionIndexs = turnDirectionIndexs;
    }

    public void setNextDirectionIndex(long nextDirectionIndex) {
        this.nextDirectionIndex = nextDirectionIndex;
    }

    public long getNextDirectionIndex() {
        return nextDirectionIndex;
    }

    public void setNextDirectionRoadname(String nextDirectionRoadname) {
        this.nextDirectionRoadname = nextDirectionRoadname;
    }

    public String getNextDirectionRoadname() {
        return nextDirectionRoadname;
    }

    public void setCurrentRoadName(String currentRoadName) {
        this.curRoadName = currentRoadName;
    }

    public String getCurrentRoadName() {
        return curRoadName;
    }

    /**
     * Getter and setter both read and write the timeTotalLeftSec field directly, with no unit
     * conversion.
     */
    public int getTimeTotalLeft() {
        return timeTotalLeftSec;
    }

    public void setTimeTotalLeft(int timeTotalLeft) {
        this.timeTotalLeftSec = timeTotalLeft;
    }

    public Bitmap getNormalStateIcon() {
        return normalStateIcon;
    }

    public Bitmap getBigStateIcon() {
        return bigStateIcon;
    }

    public void setBigStateIcon(Bitmap bitmap) {
        this.bigStateIcon = bitmap;
    }

    public void setNormalStateIcon(Bitmap bitmap) {
        this.normalStateIcon = bitmap;
    }

    public void setDirectionText(String text) {
        directionText = text;
    }

    public String getDirectionText() {
        return directionText;
    }

    /**
     * Parses the text as a decimal long, so "123" stores 123; on any failure, such as "abc", null
     * or a value beyond the long range, the exception is swallowed and the previous routeId stays,
     * which is 0 if none was ever set.
     */
    public void setRouteId(String text) {
        try {
            long id = Long.parseLong(text);
            this.routeId = id;
        } catch (Exception ex) {
            // do nothing
        }
    }

    public void setRouteId(long id) {
        this.routeId = id;
    }

    public long getRouteId() {
        return this.routeId;
    }

    public Bitmap getContinueTurnIcon() {
        return continueTurnIcon;
    }

    public void setContinueTurnIcon(Bitmap continueTurnIcon) {
        this.continueTurnIcon = continueTurnIcon;
    }

    /**
     * Prefers the first entry of turnDirectionIndexs when that array is non-empty, narrowing it to
     * int by dropping its high 32 bits; otherwise falls back to turnDirectionIndex. Example: an
     * array {7, 3} gives 7 whatever turnDirectionIndex is, while a null or empty array with
     * turnDirectionIndex 5 gives 5.
     */
    public int getIconType() {
        if (turnDirectionIndexs != null && turnDirectionIndexs.length > 0) {
            return (int) turnDirectionIndexs[0];
        } else {
            return turnDirectionIndex;
        }
    }

    /**
     * Empties the owned list, then copies the caller's elements into it, so later changes to the
     * caller's list don't reach this cache, though the WayPointInfo objects themselves are shared.
     */
    public void setWayPointInfo(List<WayPointInfo> wayPointInfo) {
        this.wayPointInfo.clear();
        this.wayPointInfo.addAll(wayPointInfo);
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes entries changes the
     * cached way points.
     */
    public List<WayPointInfo> getWayPointInfo() {
        return wayPointInfo;
    }

    public String getHighwayOutRoadName() {
        return this.highwayOutRoadName;
    }

    public void setHighwayOutRoadName(String outRoadName) {
        this.highwayOutRoadName = outRoadName;
    }

    public void setAttachResult(NavigationAttachResult result) {
        this.attachResult = result;
    }

    public NavigationAttachResult getAttachResult() {
        return this.attachResult;
    }

    public int getSegIndex() {
        return segIndex;
    }

    public void setSegIndex(int segIndex) {
        this.segIndex = segIndex;
    }

    public int getLinkIndex() {
        return linkIndex;
    }

    public void setLinkIndex(int linkIndex) {
        this.linkIndex = linkIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public void setPointIndex(int pointIndex) {
        this.pointIndex = pointIndex;
    }

    public void setHighwayEnterExit(String string) {
        highwayEnterExit = string;
    }

    public String getHighwayEnterExit() {
        return highwayEnterExit;
    }

    /**
     * Resets only speed, lane string and descriptor, parallel road, highway facility list, dynamic
     * window and fast road data; distances, time, road names, icons, direction indices, route id,
     * attach result, position indices and way points keep their values.
     */
    public void clear() {
        navSpeedInfo = null;
        laneString = null;
        laneInfo = null;
        parallelRoadInfo = null;
        highwayFacilityList = null;
        dynmicWindowData = null;
        fastRoadData = null;
    }

    /**
     * Per-waypoint figures filled in by the producer; trafficLightNum is explicitly 0 and the
     * other ints default to 0 as well.
     */
    public static class WayPointInfo {
        public int distance;
        public int time;
        public int viaIndex;
        public int trafficLightNum = 0;
    }

    /**
     * Snapshot of a dynamic-route prompt: the constructor copies eta, diffEda and diffJamLen out
     * of the TextParam and also keeps the TextParam itself, so param must be non-null.
     */
    public static class DynmicWindowData {
        public long time;// 剩余的ETA时间 为0时显示到达目的地 另起一行 unit秒
        public String edaDiff;// ETA与到达目的地时间diff
        public int diffJamLen;
        public int type;
        public int windowType;
        public DynamicRouteListener.TextParam textParam;

        public DynmicWindowData(int type, int windowType, DynamicRouteListener.TextParam param) {
            this.time = param.eta;
            this.edaDiff = param.diffEda;
            this.diffJamLen = param.diffJamLen;
            this.type = type;
            this.windowType = windowType;
            this.textParam = param;
        }
    }

    // 导航最快通行的快线道路数据
    public static class FastRoadData {
        public long eta;//ETA
        public String tollMoney;//收费金额
        public String chooseNewMsg;
        public int information_type;

        /**
         * Stores the four arguments unchanged; tollMoney and chooseNewMsg are not checked and may
         * be null.
         */
        public FastRoadData(long eta, String tollMoney, String chooseNewMsg, int information_type) {
            this.eta = eta;
            this.tollMoney = tollMoney;
            this.chooseNewMsg = chooseNewMsg;
            this.information_type = information_type;
        }
    }

    // 高架道路的yaw类型数据
    public static class RoadYawData {
        public int confidence;      // 信心度
        public boolean isMainRoad;  // 是否为高架上的道路
        public int mainSideYawType; // 主辅路
        public int dia_version;     // 信息版本(日志相关)

        /**
         * Copies the four arguments unchanged, with no range checks on confidence or the yaw type.
         */
        public RoadYawData(int confidence, boolean isMainRoad, int mainSideYawType, int dia_version) {
            this.confidence = confidence;
            this.isMainRoad = isMainRoad;
            this.mainSideYawType = mainSideYawType;
            this.dia_version = dia_version;
        }
    }

}

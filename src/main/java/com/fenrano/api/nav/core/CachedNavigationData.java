/*
 * Holds the most recent navigation state: speed, remaining distance and time, lane and turn data,
 * road names, highway facilities, route-change pop-up data, route id and waypoints, so other code
 * can read it back later. Each value is written and read through its own setter and getter, with
 * no logic in between except in a few places. setRouteId(String) parses text, setWayPointInfo
 * copies into a list this object owns, clear resets only part of the state, and getIconType
 * chooses between two turn-icon sources.
 */
package com.fenrano.api.nav.core;

import android.graphics.Bitmap;

import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.fenrano.api.NavigationAttachResult;
import com.fenrano.api.MatchedPoint;
import com.fenrano.api.NavigationLaneDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 一些数据的缓存
 */
public class CachedNavigationData {

    private NavSpeedInfo navSpeedInfo;
    private int distanceToNextEvent;

    private MatchedPoint navigationEventDescriptor;

    private NavigationAttachResult navigationAttachResult;

    /**
     * Final and owned by this object: setWayPointInfo copies entries into it instead of replacing
     * it, so a list obtained earlier from getWayPointInfo sees later updates.
     */
    private final List<WayPointInfo> wayPointInfo = new ArrayList<WayPointInfo>();

    private int distanceTotalLeft;

    private String laneString;

    private int laneState;

    private NavigationLaneDescriptor laneInfo;

    private String nextRoadName;

    /**
     * 前方路口信息icon
     */
    private int turnDirectionIndex = -1;
    /**
     * When non-null and non-empty, its first element takes precedence over turnDirectionIndex in
     * getIconType.
     */
    private long[] turnDirectionIndexs;

    /**
     * 下一条路index
     */
    private long nextDirectionIndex = -1;
    /**
     * 下一条路roadname
     */
    private String nextDirectionRoadname;
    /**
     * 当前road名字
     */
    private String curRoadName;

    /**
     * Read and written through getTimeTotalLeft and setTimeTotalLeft, whose names drop the Sec
     * suffix; clear leaves it as it is.
     */
    private int timeTotalLeftSec;
    private int lightLeftCnt;

    private String directionText;

    private RoadYawData roadYawData;

    private ParallelRoadInfo parallelRoadInfo;

    public boolean isHighWayEntry() {
        return isHighWayEntry;
    }

    public void setHighWayEntry(boolean highWayEntry) {
        isHighWayEntry = highWayEntry;
    }

    /**
     * Declared below its getter and setter; it starts false and clear does not reset it.
     */
    private boolean isHighWayEntry;

    private String highWayString;

    private ArrayList<NavHighwayFacility> highwayFacilityList;

    private Bitmap normalStateIcon;
    private Bitmap bigStateIcon;

    private DynmicWindowData dynmicWindowData;

    private FastRoadData fastRoadData;

    /**
     * Starts at 0 and is not reset by clear; the String setter below may leave it unchanged.
     */
    private long routeId;

    private Bitmap continueTurnIcon;

    public static class RoadYawData {
        public int confidence;
        public boolean isMainRoad;
        public int mainSideYawType;
        public int dia_version;

        public RoadYawData(int confidence, boolean isMainRoad, int mainSideYawType, int dia_version) {
            this.confidence = confidence;
            this.isMainRoad = isMainRoad;
            this.mainSideYawType = mainSideYawType;
            this.dia_version = dia_version;
        }
    }

    public static class FastRoadData {
        public long eta;
        public String tollMoney;
        public String chooseNewMsg;
        public int information_type;

        public FastRoadData(long eta, String tollMoney, String chooseNewMsg, int information_type) {
            this.eta = eta;
            this.tollMoney = tollMoney;
            this.chooseNewMsg = chooseNewMsg;
            this.information_type = information_type;
        }
    }

    public static class DynmicWindowData {
        public long time;
        public String edaDiff;
        public int type;
        public int windowType;

        public DynamicRouteListener.TextParam textParam;
        public int diffJamLen;

        /**
         * Copies textParam.eta, diffEda and diffJamLen into fields of their own and also keeps the
         * object itself. A null textParam therefore throws NullPointerException here. Later
         * assignments to textParam's fields show through textParam but not through time, edaDiff
         * or diffJamLen.
         */
        public DynmicWindowData(int type, int windowType, DynamicRouteListener.TextParam textParam) {
            this.time = textParam.eta;
            this.edaDiff = textParam.diffEda;
            this.diffJamLen = textParam.diffJamLen;
            this.type = type;
            this.windowType = windowType;
            this.textParam = textParam;
        }
    }


    /**
     * Mutable record whose fields all start at 0; this class stores these objects but never reads
     * their fields.
     */
    public static class WayPointInfo {
        public int distance;
        public int time;
        public int viaIndex;
        public int trafficLightNum = 0;
    }

    public CachedNavigationData() {
    }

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


    /**
     * 到终点剩余距离
     */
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

    /**
     * Stores the caller's array itself, so later edits to that array change what
     * getTurnDirectionIndexs and getIconType return.
     */
    public void setTurnDirectionIndexs(long[] turnDirectionIndexs) {
        this.turnDirectionIndexs = turnDirectionIndexs;
    }

    public void setNextDirectionIndex(long nextDirectionIndex) {
        this.nextDirectionIndex = nextDirectionIndex;
    }

    public long getNextDirectionIndex() {
        return this.nextDirectionIndex;
    }


    public void setNextDirectionRoadname(String nextDirectionRoadname) {
        this.nextDirectionRoadname = nextDirectionRoadname;
    }

    public String getNextDirectionRoadname() {
        return nextDirectionRoadname;
    }

    public void setCurrentRoadName(String curRoadName) {
        this.curRoadName = curRoadName;
    }

    public String getCurrentRoadName() {
        return curRoadName;
    }

    public int getTimeTotalLeft() {
        return this.timeTotalLeftSec;
    }

    public void setTimeTotalLeft(int timeTotalLeftSec) {
        this.timeTotalLeftSec = timeTotalLeftSec;
    }

    public Bitmap getNormalStateIcon() {
        return normalStateIcon;
    }

    public Bitmap getBigStateIcon() {
        return bigStateIcon;
    }


    public void setBigStateIcon(Bitmap bigStateIcon) {
        this.bigStateIcon = bigStateIcon;
    }

    public void setNormalStateIcon(Bitmap normalStateIcon) {
        this.normalStateIcon = normalStateIcon;
    }

    public String getDirectionText() {
        return directionText;
    }

    public void setDirectionText(String directionText) {
        this.directionText = directionText;
    }

    /**
     * Any parse failure is swallowed and the previous routeId kept. This covers null, text such as
     * "12a" and values past the long range. For example, "1024" stores 1024 and "abc" changes
     * nothing.
     */
    public void setRouteId(String routeId) {
        try {
            this.routeId = Long.parseLong(routeId);
        } catch (Exception e) {
        }
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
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

    public MatchedPoint getNavigationEventDescriptor() {
        return navigationEventDescriptor;
    }

    /**
     * Acts as the setter for the value getNavigationEventDescriptor returns, though it lacks the
     * set prefix.
     */
    public void navigationEventDescriptor(MatchedPoint navigationEventDescriptor) {
        this.navigationEventDescriptor = navigationEventDescriptor;
    }

    /**
     * 中转点信息
     */
    public void setWayPointInfo(List<WayPointInfo> info) {
        // Clearing first replaces the old contents. A null info makes addAll throw after the list
        // is already emptied. Passing the list from getWayPointInfo back in empties it, because
        // clear runs before addAll reads it.
        this.wayPointInfo.clear();
        this.wayPointInfo.addAll(info);
    }

    /**
     * 中转点信息
     */
    public List<WayPointInfo> getWayPointInfo() {
        // Returns the live internal list, not a copy, so changes made by callers change the cached
        // state.
        return wayPointInfo;
    }

    public void setNavigationAttachResult(NavigationAttachResult navigationAttachResult) {
        this.navigationAttachResult = navigationAttachResult;
    }

    public NavigationAttachResult getNavigationAttachResult() {
        return navigationAttachResult;
    }

    /**
     * Resets only these seven fields. Distances, times, road names, turn indexes, icons, route id,
     * lane state, yaw data, highway flag and string, attach result, event descriptor and waypoints
     * keep their values.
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
     * Prefers the first entry of turnDirectionIndexs, narrowed from long to int, which keeps the
     * low 32 bits. It falls back to turnDirectionIndex only when that array is null or empty. For
     * example, {7, 3} gives 7, while null gives turnDirectionIndex, which starts at -1.
     */
    public int getIconType() {
        if (turnDirectionIndexs != null && turnDirectionIndexs.length > 0) {
            return (int) turnDirectionIndexs[0];
        } else {
            return turnDirectionIndex;
        }
    }
}

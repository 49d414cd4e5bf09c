/*
 * Mutable holder of per-navigation values: page type, user and target locations, match state,
 * timestamps, route and order data, display, voice and map or camera mode codes. Apart from the
 * constructor, isPassengerSelectRoute and incrementCounter, each method plainly gets or sets one
 * field. The constructor fixes isDolphin for the object's lifetime and picks the starting
 * naviScene from it. Locations start as LatLng(0,0) rather than null, so getters return a usable
 * value before any setter call. The class does no validation, copying or synchronization, so
 * callers share the stored objects.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.PageType;

/**
 * 本地所需参数
 */
public class NaviParams {
	/**
	 * Defaults to PageType.UNKNOWN, so getPageType is non-null until someone sets null.
	 */
	private PageType pageType = PageType.UNKNOWN;

	private NaviController.NaviOption option;

	private String phoneNumber;

	private String clientVersion;

	private String uid;

	private int naviScene;

	/**
	 * Starts at (0,0), not null, so a null check cannot tell an unset location from a set one; the
	 * same holds for targetLocation and matchedLocation.
	 */
	private LatLng userLocation = new LatLng(0,0);

	private LatLng targetLocation = new LatLng(0,0);

	//匹配状态
	private int matchState;
	/**
	 * Stored as given; this class imposes no time unit or clock on these timestamps.
	 */
	private long lastEventTime;
	private long lastVoiceTime;
	private long lastToastTime;

	//定位点匹配到的最近坐标
	private LatLng matchedLocation = new LatLng(0,0);

	private long firstTimestamp;

	private long secondTimestamp;

	private long thirdTimestamp;

	private int displayMode = 0;
	private int routeSource;
	private PassengerRouteSelection passengerSelection;

	private int toastBehavior = 0;

	//主/辅路默认是0
	private int mainSideYaw = 0;
	
	private long lastPlayTime;

	private int guideLevel = 0;

	/**
	 * Holds -1 until setLastIndex is called, a value no real array index can equal.
	 */
	private int lastIndex = -1;

	/**
	 * Starts at 5; setRepeatCount replaces the value outright.
	 */
	private int repeatCount = 5;

	private long routeId;

	/**
	 * Stays -1 until setLastRouteCheckTime is called.
	 */
	private long lastRouteCheckTime = -1;

	/**
	 * Changes only through incrementCounter; no method here resets it, and past Integer.MAX_VALUE
	 * it wraps to negative.
	 */
	private int counter = 0;

	private boolean routeFlag = false;

	private boolean yawResidentialEnable = true;

	/**
	 * Final and set once in the constructor, so the flag cannot change after creation.
	 */
	private final boolean isDolphin;

	private boolean bNight = false;  //默认白天展示

	private boolean reroutePending = false;

	private boolean mainRoadFlag = false;

	private boolean onOrderTravel = false; //是否处于订单行程中

	private boolean queryMultiRouteLight = false;

	private boolean muted = false;

	/**
	 * Starts as an empty string, so getOrderId returns non-null until set to null.
	 */
	private String orderId = "";

	private DriverRouteParamReq.UserIdentity callback;

	/**
	 * Starts as an empty string rather than null.
	 */
	private String mp3PkgDirName = "";

	private int orderStage;  // 订单阶段

	private int voicePlayMode = 0;     // NG语音播放模式

	//主动选择路线信息
	private RouteSelectInfo routeSelection;

	public PageType getPageType() {
		return pageType;
	}

	public void setPageType(PageType pageType) {
		this.pageType = pageType;
	}

	public NaviController.NaviOption getOption() {
		return option;
	}

	public void setOption(NaviController.NaviOption option) {
		this.option = option;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getNaviScene() {
		return naviScene;
	}

	public void setNaviScene(int naviScene) {
		this.naviScene = naviScene;
	}

	public LatLng getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(LatLng userLocation) {
		this.userLocation = userLocation;
	}

	public LatLng getTargetLocation() {
		return targetLocation;
	}

	public void setTargetLocation(LatLng targetLocation) {
		this.targetLocation = targetLocation;
	}

	public int getMatchState() {
		return matchState;
	}

	public long getLastEventTime() {
		return lastEventTime;
	}

	public void setLastEventTime(long lastEventTime) {
		this.lastEventTime = lastEventTime;
	}

	public void setMatchState(int matchState) {
		this.matchState = matchState;
	}


	public long getLastVoiceTime() {
		return lastVoiceTime;
	}

	public void setLastVoiceTime(long lastVoiceTime) {
		this.lastVoiceTime = lastVoiceTime;
	}

	public long getLastToastTime() {
		return lastToastTime;
	}

	public void setLastToastTime(long lastToastTime) {
		this.lastToastTime = lastToastTime;
	}

	public long getRouteId() {
		return routeId;
	}

	/**
	 * Reads the same routeId field as getRouteId; no separate previous id is kept.
	 */
	public long getLastRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public LatLng getMatchedLocation() {
		return matchedLocation;
	}

	public void setMatchedLocation(LatLng matchedLocation) {
		this.matchedLocation = matchedLocation;
	}

    public long getFirstTimestamp() {
        return firstTimestamp;
    }

    public void setFirstTimestamp(long firstTimestamp) {
        this.firstTimestamp = firstTimestamp;
    }

    public long getSecondTimestamp() {
        return secondTimestamp;
    }

    public void setSecondTimestamp(long secondTimestamp) {
        this.secondTimestamp = secondTimestamp;
    }

	public long getThirdTimestamp() {
		return thirdTimestamp;
	}

	public void setThirdTimestamp(long thirdTimestamp) {
		this.thirdTimestamp = thirdTimestamp;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public int getToastBehavior() {
		return toastBehavior;
	}

	public void setToastBehavior(int toastBehavior) {
		this.toastBehavior = toastBehavior;
	}

	public int getMainSideYaw() {
		return mainSideYaw;
	}

	public void setMainSideYaw(int mainSideYaw) {
		this.mainSideYaw = mainSideYaw;
	}

	public long getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(long playTime) {
		this.lastPlayTime = playTime;
	}

	public int getGuideLevel() {
		return guideLevel;
	}

	public void setGuideLevel(int level) {
		this.guideLevel = level;
	}

	public int getLastIndex() {
		return lastIndex;
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	/**
	 * The parameter is named counter, but it writes repeatCount, not the counter field.
	 */
	public void setRepeatCount(int counter) {
		this.repeatCount = counter;
	}

	public boolean getRouteFlag() {
		return routeFlag;
	}

	public void setRouteFlag(boolean routeFlag) {
		this.routeFlag = routeFlag;
	}

	/**
	 * True selects night; the field starts false.
	 */
	public void setDayNight(boolean isNight) {
		bNight = isNight;
	}

	public boolean isNight() {
		return bNight;
	}

	public void setReroutePending(boolean flag) {
		reroutePending = flag;
	}

	public boolean isReroutePending() {
		return reroutePending;
	}

	public void setRouteSource(int routeSource) {
		this.routeSource = routeSource;
	}

	/** The passenger's route choice, or null while none was made. */
	public PassengerRouteSelection getPassengerSelection() {
		return passengerSelection;
	}

	/**
	 * Derived from a null check, so it is true exactly when getPassengerSelection returns
	 * non-null.
	 */
	public boolean isPassengerSelectRoute() {
		return passengerSelection != null;
	}

	public boolean isYawResidentialEnable() {
		return yawResidentialEnable;
	}

	public void setYawResidentialEnable(boolean enable) {
		yawResidentialEnable = enable;
	}

	/**
	 * Dolphin true gives naviScene 0 and false gives -1; setNaviScene may later overwrite either.
	 */
	public NaviParams(boolean dolphin) {
		isDolphin = dolphin;
		if (isDolphin) {
			naviScene = 0;
		} else {
			naviScene = -1;
		}
	}

	public boolean isDolphin() {
		return isDolphin;
	}

	public long getLastRouteCheckTime() {
		return lastRouteCheckTime;
	}

	public void setLastRouteCheckTime(long lastRouteCheckTime) {
		this.lastRouteCheckTime = lastRouteCheckTime;
	}

	public boolean isMainRoadFlag() {
		return mainRoadFlag;
	}

	public void setMainRoadFlag(boolean mainRoadFlag) {
		this.mainRoadFlag = mainRoadFlag;
	}

	public String getMp3PkgDirName() {
		return mp3PkgDirName;
	}

	public void setMp3PkgDirName(String mp3PkgDirName) {
		this.mp3PkgDirName = mp3PkgDirName;
	}

	public void setOrderStage(int orderStage) {
		this.orderStage = orderStage;
	}

	public int getOrderStage() {
		return orderStage;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	/**
	 * 设置NG语音播放模式
	 */
	public void setNGVoicePlayMode(int mode) {
		voicePlayMode = mode;
	}

	public int getVoicePlayMode() {
		return voicePlayMode;
	}

	public boolean isOnOrderTravel() {
		return onOrderTravel;
	}

	public void setOnOrderTravel(boolean onOrderTravel) {
		this.onOrderTravel = onOrderTravel;
	}

	public RouteSelectInfo getRouteSelection() {
		return routeSelection;
	}

	public void setRouteSelection(RouteSelectInfo routeSelection) {
		this.routeSelection = routeSelection;
	}

    public boolean isQueryMultiRouteLight() { return queryMultiRouteLight; }

    /**
     * The setter name differs from the getter isQueryMultiRouteLight, but both use the same field.
     */
    public void setQueryMultiRouteLightOrderNav(boolean queryMultiRouteLight) {
        this.queryMultiRouteLight = queryMultiRouteLight;
    }

	public int getCounter() {
		return counter;
	}

	public void incrementCounter() {
		counter++;
	}

	public void setCallback(DriverRouteParamReq.UserIdentity callback) {
		this.callback = callback;
	}

	public DriverRouteParamReq.UserIdentity getCallback() {
		return callback;
	}

	/** 0 means light navigation (no full guidance); the navigation view shows guidance only when it is set. */
	private int navigationType;
	/** The car-marker map mode: 1 heading up, 2 north up, 3 the 3D view. */
	private int naviMapMode;
	/**
	 * These mode and state codes default to 0 and are stored without range checks.
	 */
	private int naviMode;
	private int mapMode;
	private int cameraMode;
	private int zoomMode;
	private int locatorStyle;
	private int naviState;
	private int navigationState;
	private boolean routeTagEnabled;

	public int getNavigationType() {
		return navigationType;
	}

	public void setNavigationType(int navigationType) {
		this.navigationType = navigationType;
	}

	public int getNaviMapMode() {
		return naviMapMode;
	}

	public void setNaviMapMode(int naviMapMode) {
		this.naviMapMode = naviMapMode;
	}

	public int getNaviMode() {
		return naviMode;
	}

	public void setNaviMode(int naviMode) {
		this.naviMode = naviMode;
	}

	public int getMapMode() {
		return mapMode;
	}

	public void setMapMode(int mapMode) {
		this.mapMode = mapMode;
	}

	public int getCameraMode() {
		return cameraMode;
	}

	public void setCameraMode(int cameraMode) {
		this.cameraMode = cameraMode;
	}

	public int getZoomMode() {
		return zoomMode;
	}

	public void setZoomMode(int zoomMode) {
		this.zoomMode = zoomMode;
	}

	public int getLocatorStyle() {
		return locatorStyle;
	}

	public void setLocatorStyle(int locatorStyle) {
		this.locatorStyle = locatorStyle;
	}

	public int getNaviState() {
		return naviState;
	}

	public void setNaviState(int naviState) {
		this.naviState = naviState;
	}

	public int getNavigationState() {
		return navigationState;
	}

	public void setNavigationState(int navigationState) {
		this.navigationState = navigationState;
	}

	public boolean isRouteTagEnabled() {
		return routeTagEnabled;
	}

	public void setRouteTagEnabled(boolean routeTagEnabled) {
		this.routeTagEnabled = routeTagEnabled;
	}
    /** Whether the destination has been reached. */
    private boolean arrived;

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

	/** The vision (lane-level view) mode the navigation is in, and its state; 1 and 1 when it shows. */
	private int visionType;
	private int visionState;

	/**
	 * visionType and visionState start at 0, and no method in this class assigns them.
	 */
	public int getVisionType() {
		return visionType;
	}

	public int getVisionState() {
		return visionState;
	}
}

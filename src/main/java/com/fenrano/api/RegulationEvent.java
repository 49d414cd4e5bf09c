/*
 * Mutable description of a traffic regulation met during matching: its display kind, point type,
 * location, icon angle, reason, target position and description, plus the route it belongs to. The
 * constructor fills everything except routeId, which stays null until setRouteId is called; the
 * other private fields can be replaced through setters.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * 匹配过程中的道路限行信息
 */
public class RegulationEvent {
	//禁行
	public static final int KIND_FORBIDDEN = 0;

	//限速
	public static final int KIND_LIMIT = 1;

	//检查点
	public static final int KIND_CAMERA = 2;

	//外部不用关心
	public int iconType;
	public int direction;
	/**
	 * Starts as an empty string rather than null.
	 */
	public String tag = "";
	/**
	 * Meant to hold KIND_FORBIDDEN, KIND_LIMIT or KIND_CAMERA; neither the constructor nor setType
	 * checks the value.
	 */
	private int type; //显示类型， 0-禁行，1-限速，2-检查点
	private int trafficRegulationsType;     //点类型
	private String routeId; // 路线ID
    private LatLng actualLocation;//地点
    private long iconAngle;//角度
    private long reasonID;//原因ID
    private LatLng targetPos;//目标地点
    private String description;//原因描述


	public RegulationEvent(int type, int trafficRegulationsType, LatLng actualLocation, long iconAngle, long reasonID, LatLng targetPos, String description) {
		this.type = type;
		this.trafficRegulationsType = trafficRegulationsType;
		this.actualLocation = actualLocation;
		this.iconAngle = iconAngle;
		this.reasonID = reasonID;
		this.targetPos = targetPos;
		this.description = description;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTrafficRegulationsType(int trafficRegulationsType) {
		this.trafficRegulationsType = trafficRegulationsType;
	}

	public void setActualLocation(LatLng actualLocation) {
		this.actualLocation = actualLocation;
	}

	public void setIconAngle(long iconAngle) {
		this.iconAngle = iconAngle;
	}

	public void setReasonID(long reasonID) {
		this.reasonID = reasonID;
	}

	public void setTargetPos(LatLng targetPos) {
		this.targetPos = targetPos;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public int getTrafficRegulationsType() {
		return trafficRegulationsType;
	}

	public LatLng getActualLocation() {
		return actualLocation;
	}

	public long getIconAngle() {
		return iconAngle;
	}

	public long getReasonID() {
		return reasonID;
	}

	public LatLng getTargetPos() {
		return targetPos;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * routeId has no constructor parameter, so this setter is the only way it gets a value.
	 */
	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public String getRouteId() {
		return routeId;
	}


}

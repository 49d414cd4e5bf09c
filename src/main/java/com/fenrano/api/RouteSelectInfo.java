/*
 * Holds one route-choice record: a route id, a selected flag and a time. The id and time start at
 * -1 and the flag at false until set.
 */
package com.fenrano.api;

/**
 * 路线选择信息
 * @ClassName: RouteSelectInfo
 */
public class RouteSelectInfo {
	//记录最近一次主动选择的路线ID
	private long routeId = -1;
	//是否主动选择
	private boolean selected = false;
	//记录主动选择的时间
	private long selectTime = -1;

	public long getSelectTime() {
		return selectTime;
	}

	public void setSelectTime(long selectTime) {
		this.selectTime = selectTime;
	}

	public long getRouteId() {
		return routeId;
	}

	public void setRouteId(long routeId) {
		this.routeId = routeId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}

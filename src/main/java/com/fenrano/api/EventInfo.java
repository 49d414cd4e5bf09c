/*
 * Mutable record of one route event: its type, shape, speed limit, display settings, position,
 * index range and message. Equality and hash rest on eventId alone, so a HashSet keeps one entry
 * per id whatever the other fields hold.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class EventInfo {
	public int eventId;                 ///< 事件 ID
	public int eventType;               ///< 事件类型
	public int informType;              ///< 告知类型
	public int shapeType;               ///< 外形
	public int speed;                   ///< 限速
	public float scale;                 ///< 显示比例
	public int flags;                   ///< 事件标志
	public int priority;                ///< 优先级
	public int color;                   ///< 渲染颜色
	public LatLng startPoint;           ///< 事件起始点

	public LatLng endPoint;             ///< 事件结束点，线状图形时使用

	public int startCoorIndex;          ///< 起始点对应数据索引
	/**
	 * Data index of the end point, paired with startCoorIndex.
	 */
	public int endCoorIndex;
	public float startShapeOffset;        ///< metres past the start and end points' data indexes
	public float endShapeOffset;            ///< 结束点对应数据索引

	public String msg;                  ///< 事件描述信息
	public int ratio;               ///< 施工类型的长度占比
	public int roadLevel;               ///< 事件的道路等级
	public int status;                  ///< 施工，封路状态

	@Override
	public String toString() {
		// Prints only the identifying, speed and index fields plus msg; scale, points, offsets and
		// the remaining fields are left out.
		String temp = "eventId:" + eventId + ", eventType:" + eventType + ", informType:" + informType
				+ ", shapeType:" + shapeType + ", speed:" + speed
				+ ", coorStart:" + startCoorIndex + ", coorEnd:" + endCoorIndex
				+ ", msg:" + msg;
		return temp;

	}

	@Override
	public boolean equals(Object obj) {
		if (obj != null && obj instanceof EventInfo) {
			EventInfo ei = (EventInfo)obj;
			// Two events with the same eventId are equal even if every other field differs, which
			// matches hashCode.
			return ei.eventId == this.eventId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return eventId;
	}

	public EventInfo() {
		this.scale = 0f;
		this.flags = 0;
		this.priority = 0;
		// Points default to (0, 0) instead of null, so readers can dereference them before a real
		// position is set.
		this.startPoint = new LatLng(0, 0);
		this.endPoint = new LatLng(0, 0);
	}
}

/*
 * Mutable bean for one safety notice, either a speed limit or a warning, identified by eventId;
 * equality also requires both sides to have a target position.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

/**
 * 安全信息：包括提醒、限速
 */
public class SafetyInfo {

	/**
	 * Values named for category; setCategory does not check them.
	 */
	public static final int TYPE_SPEED = 1;// 限速
	public static final int TYPE_WARNING = 2;// 提醒

	private int eventId;
	private LatLng targetPos;   ///< 缘起位置
	private int category;//安全信息类型
	private int limitSpeed;
	private int bubbleType;

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public LatLng getTargetPos() {
		return targetPos;
	}

	public void setTargetPos(LatLng targetPos) {
		this.targetPos = targetPos;
	}

	public int getBubbleType() {
		return bubbleType;
	}

	public void setBubbleType(int bubbleType) {
		this.bubbleType = bubbleType;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getLimitSpeed() {
		return limitSpeed;
	}

	public void setLimitSpeed(int limitSpeed) {
		this.limitSpeed = limitSpeed;
	}

	@Override
	public boolean equals(Object obj)//比较eventId，且双方targetPos都不能为空
	{
		if(this == obj){
			return true;
		}

		if(!(obj instanceof SafetyInfo))
		{
			return false;
		}

		SafetyInfo info = (SafetyInfo) obj;
		if(info == null)
		{
			return false;
		}

		// Example: two infos with eventId 5 are equal only if both have a targetPos; if either is
		// null they differ, though an instance still equals itself through the identity check
		// above.
		if(targetPos == null || info.targetPos == null)
		{
			return false;
		}

		if(eventId != info.eventId)
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hash uses eventId only, which stays consistent with equals because equal objects always
		// share an eventId.
		return eventId;
	}

	@Override
	public String toString() {
		return "SpaceTimeSafetyInfo{" +
				"eventId=" + eventId +
				", targetPos=" + targetPos +
				", category=" + category +
				", limitSpeed=" + limitSpeed +
				", bubbleType=" + bubbleType +
				'}';
	}
}

/*
 * Describes one camera marker on the route: its type, speed, weight, position, icon file and
 * display flags, plus a link to a following descriptor. Equality depends on type, speed, weight
 * and position only.
 */
package com.fenrano.api;

import com.didi.map.outer.model.LatLng;

public class NavigationCameraDescriptor {

    /**
     * Eye types 500 to 501 inclusive count as special; see isSpaceTimeSafety.
     */
    public static final int EYE_TYPE_NORMAL = 0x00;
    /*
     * 跟随
     */
    public static final int EYE_TYPE_FOLLOW = 0x01;
    /*
     * 全览
     */
    public static final int EYE_TYPE_OVERVIEW = 0x02;
    /*
     * 电子眼类型最小值
     */
    public static final int EYE_TYPE_SPECIAL_MIN = 500;
    /*
     * 电子眼类型最大值
     */
    public static final int EYE_TYPE_SPECIAL_MAX = 501;

    public int index;

    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    public int distance = -1;

    public int eyeType;

    public int speed;

    public LatLng mapPoint;

    public int weight;

    public boolean anchorCenter;

    public String fileName = "";

    public int groupId;

    public int bubbleType;

    public int direction;

    public int curDirection;

    public String describe;

    /**
     * Links descriptors into a chain. Neither equals nor toString follows this link, so printing
     * never walks the chain.
     */
    public NavigationCameraDescriptor nextDescriptor;

    // 气泡类型: 无气泡
    public static final int BUBBLE_TYPE_NONE = 0;
    // 气泡类型: 绿色简单气泡
    public static final int BUBBLE_TYPE_SIMPLE = 1;

    public boolean visibleFlag = false; // 可见性

    public boolean enabledFlag = false; // true可用,false不可用
    /** The engine's extra text on the camera. */
    public String extraInfo;

    public boolean pressedFlag = false; // true按下,false抬起

    public boolean loadedFlag = false; // true Icon已载入,false Icon未载入

    public String extraText = ""; // 额外信息

    /**
     * Example: eyeType 500 or 501 gives true, while 499, 502 and the follow and overview values 1
     * and 2 give false.
     */
    public boolean isSpaceTimeSafety() {
        if (EYE_TYPE_SPECIAL_MIN <= eyeType && eyeType <= EYE_TYPE_SPECIAL_MAX) {
            return true;
        }
        return false;
    }

    /**
     * Two distinct descriptors are equal when eyeType, speed, weight and mapPoint match; index,
     * distance, fileName, the flags and the text fields are ignored. A null mapPoint on either
     * side gives false. The identity check comes first, so a descriptor still equals itself when
     * its mapPoint is null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NavigationCameraDescriptor)) {
            return false;
        }
        NavigationCameraDescriptor another = (NavigationCameraDescriptor) o;
        if (another == null) {
            return false;
        }
        if (mapPoint == null || another.mapPoint == null) {
            return false;
        }
        if (eyeType == another.eyeType && speed == another.speed && weight == another.weight
                && mapPoint.equals(another.mapPoint)) {
            return true;
        }
        return false;
    }

    /**
     * Omits nextDescriptor, the visible, enabled, pressed and loaded flags, extraInfo and
     * extraText.
     */
    @Override
    public String toString() {
        return "NavigationCameraDescriptor{" +
                "index=" + index +
                ", distance=" + distance +
                ", eyeType=" + eyeType +
                ", speed=" + speed +
                ", mapPoint=" + mapPoint +
                ", weight=" + weight +
                ", anchorCenter=" + anchorCenter +
                ", fileName='" + fileName + '\'' +
                ", groupId=" + groupId +
                ", bubbleType=" + bubbleType +
                ", direction=" + direction +
                ", curDirection=" + curDirection +
                ", describe='" + describe + '\'' +
                '}';
    }
}

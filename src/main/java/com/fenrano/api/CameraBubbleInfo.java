/*
 * Carries the content of a camera bubble: name, remark, text lines with colors, border colors and
 * widths, speed limit, icon resource, camera id, image URL and text size. It also holds flags for
 * high risk, grouping and showing the remark. The class only stores values through setters and
 * getters. The one piece of logic is getResourcePaths, which builds the bubble's bitmap key from a
 * few of these fields.
 */
package com.fenrano.api;

import com.didi.map.base.bubble.BaseBubbleBitmapOpt;

public class CameraBubbleInfo extends BaseBubbleBitmapOpt {

    private String cameraName;
    private String remark;
    private int textColor;
    private int titleTextColor;
    private String[] texts;
    private int[] textColors;
    private int[] borderColors;
    private int[] borderWidths;
    private int speedLimit;
    private int iconRes;
    private String cameraId;
    private String imageUrl;
    private int textSize;
    /**
     * Defaults until set: not high risk, distance -1, remark hidden, not grouped; the v2 key uses
     * these values as they stand, for example "-1" for distance.
     */
    private boolean highRisk = false;
    private int distance = -1;
    private boolean showRemark = false;
    private boolean group = false;

    /**
     * The argument order is the reverse of the base constructor, which takes the entity name first
     * and the id second.
     */
    public CameraBubbleInfo(long id, String entityName) {
        super(entityName, id);
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String[] getTexts() {
        return texts;
    }

    public void setTexts(String[] texts) {
        // Stores the given array without copying it; the same holds for the other array setters.
        this.texts = texts;
    }

    public int[] getTextColors() {
        return textColors;
    }

    public void setTextColors(int[] textColors) {
        this.textColors = textColors;
    }

    public int getSpeedLimit() {
        return speedLimit;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public int[] getBorderColors() {
        return borderColors;
    }

    public void setBorderColors(int[] borderColors) {
        this.borderColors = borderColors;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Fields left out of the key, such as texts, colors, speed limit and remark, do not change it,
     * so two infos that differ only there share one key.
     */
    @Override
    public String getResourcePaths() {
        if (isV2()) {
            // Example: camera id "c7", distance 300, day mode, high risk, not grouped gives the
            // base string followed by "camerac7300falsetruefalse|".
            return super.toString() + "camera" + cameraId + distance + isNight() + highRisk + group + "|";
        }
        // The older form keys only on camera name and night mode; a null name is written as
        // "null".
        return super.toString() + "camera" + cameraName + isNight() + "|";
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public int[] getBorderWidths() {
        return borderWidths;
    }

    public void setBorderWidths(int[] borderWidths) {
        this.borderWidths = borderWidths;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean getIsHighRisk() {
        return highRisk;
    }

    public void setIsHighRisk(boolean highRisk) {
        this.highRisk = highRisk;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isShowRemark() {
        return showRemark;
    }

    public void setShowRemark(boolean showRemark) {
        this.showRemark = showRemark;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

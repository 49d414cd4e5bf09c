/*
 * Holds one mission's data: ids, type codes, title, picture URL, the geo points of its shape and
 * route, and a list of MissionButton entries, each with its own title, picture URL, type and
 * value. Every field has a plain getter and setter and is also package-visible, so classes in
 * com.fenrano.api can reach the fields directly.
 */
package com.fenrano.api;

import com.didi.map.core.point.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MissionInfo {
    long missionId;
    /**
     * The three list fields start as empty ArrayLists, so a fresh instance never returns null from
     * their getters; a setter can still replace a list with null.
     */
    List<GeoPoint> shapePoints = new ArrayList<>();
    long shapeType;
    List<GeoPoint> routePoints = new ArrayList<>();
    long missionType;
    String missionTitle;
    String missionPicUrl;
    long routeId;
    List<MissionButton> buttons = new ArrayList<>();

    public MissionInfo() {

    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; getRoutePoints and
     * getButtons work the same way.
     */
    public List<GeoPoint> getShapePoints() {
        return shapePoints;
    }

    /**
     * Keeps the caller's list by reference instead of copying it, so later edits to that list show
     * up here.
     */
    public void setShapePoints(List<GeoPoint> shapePoints) {
        this.shapePoints = shapePoints;
    }

    public long getShapeType() {
        return shapeType;
    }

    public void setShapeType(long shapeType) {
        this.shapeType = shapeType;
    }

    public List<GeoPoint> getRoutePoints() {
        return routePoints;
    }

    public void setRoutePoints(List<GeoPoint> routePoints) {
        this.routePoints = routePoints;
    }

    public long getMissionType() {
        return missionType;
    }

    public void setMissionType(long missionType) {
        this.missionType = missionType;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public String getMissionPicUrl() {
        return missionPicUrl;
    }

    public void setMissionPicUrl(String missionPicUrl) {
        this.missionPicUrl = missionPicUrl;
    }

    public long getRouteId() {
        return routeId;
    }

    public void setRouteId(long routeId) {
        this.routeId = routeId;
    }

    public List<MissionButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<MissionButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * Fields start at null and 0 until set; buttonType and buttonValue are plain longs with no
     * range checks.
     */
    public static class MissionButton {
        String buttonTitle;
        String buttonPicUrl;
        long buttonType;
        long buttonValue;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public String getButtonPicUrl() {
            return buttonPicUrl;
        }

        public void setButtonPicUrl(String buttonPicUrl) {
            this.buttonPicUrl = buttonPicUrl;
        }

        public long getButtonType() {
            return buttonType;
        }

        public void setButtonType(long buttonType) {
            this.buttonType = buttonType;
        }

        public long getButtonValue() {
            return buttonValue;
        }

        public void setButtonValue(long buttonValue) {
            this.buttonValue = buttonValue;
        }
    }
}

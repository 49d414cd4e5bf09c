/*
 * Process-wide holder of user, session and navigation settings, exposed as one eagerly created
 * instance through two identical static accessors. Most fields are plain get/set pairs. The
 * exceptions are the speed getter, which clamps negatives, and the business-type getter, which
 * prefers the map value. The phone and log-path setters also push their values to
 * NavigationGlobal.
 */
package com.didi.nav.sdk.common;

import com.fenrano.api.NavigationGlobal;

public final class NavigationGlobalInfo {
    public static final int NT_PASSENGER_SELF_DRIVING = 1;
    public static final int NT_PASSENGER_BTS_DRIVER = 2;
    public static final int NT_DRIVER_SELF_DRIVING = 3;
    public static final int NT_DRIVER_ORDER = 4;
    public static final int NT_OTHERS = 5;

    private static final NavigationGlobalInfo sInstance = new NavigationGlobalInfo();

    /**
     * Unlike the other string fields, this one starts as null rather than empty.
     */
    private String traverId;
    private String clientVersion = "";
    private String userPhoneNumber = "";
    private String userTicket = "";
    private String userLoginTicket = "";
    private String userId = "";
    private int bizType = 0;
    private int mapBizType = 0;
    private int mapType = 0;
    private String cityId = "0";
    private int curSpeed = 0;
    /**
     * Defaults to NT_OTHERS until a caller sets it. The setter accepts any int, not only the NT_
     * constants.
     */
    private int navigation_type = NavigationGlobalInfo.NT_OTHERS;

    private NavigationGlobalInfo() {
    }

    public int getCurSpeed() {
        // A negative stored speed is reset to 0 in the field itself, so later reads also return 0.
        // For example, a stored -5 is returned as 0 and stays 0.
        if (curSpeed < 0) {
            curSpeed = 0;
        }
        return curSpeed;
    }

    public void setCurSpeed(int curSpeed) {
        this.curSpeed = curSpeed;
    }

    public static NavigationGlobalInfo getsInstance() {
        return sInstance;
    }

    public String getTraverId() {
        return traverId;
    }

    public void setTraverId(String traverId) {
        this.traverId = traverId;
    }

    public static NavigationGlobalInfo getInstance() {
        return sInstance;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
        // Also forwarded to NavigationGlobal, so that layer holds the same number as this object.
        NavigationGlobal.setPhoneNumber(userPhoneNumber);
    }

    public String getUserTicket() {
        return userTicket;
    }

    public void setUserTicket(String userTicket) {
        this.userTicket = userTicket;
    }

    public String getUserLoginTicket() {
        return userLoginTicket;
    }

    public void setUserLoginTicket(String userLoginTicket) {
        this.userLoginTicket = userLoginTicket;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBizType() {
        // A positive map business type overrides the plain one. With bizType 3, mapBizType 0
        // returns 3 and mapBizType 7 returns 7. Zero or negative map values fall back to bizType.
        if (mapBizType > 0) {
            return mapBizType;
        }
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setMapBizType(int mapBizType) {
        this.mapBizType = mapBizType;
    }

    public int getNavigationType() {
        return navigation_type;
    }

    public void setNavigationType(int navigationType) {
        this.navigation_type = navigationType;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLogPath(String path) {
        // The path is not kept in this object. A null path is forwarded as an empty string.
        NavigationGlobal.setLogPath(path == null ? "" : path);
    }
}

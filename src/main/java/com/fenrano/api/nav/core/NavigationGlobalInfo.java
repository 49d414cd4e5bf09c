/*
 * Process-wide singleton holding session values the navigation SDK reads: user identity and
 * tickets, business and navigation type, map type, city, trace id and current speed. It is built
 * eagerly with empty strings, zero types, city "0" and navigation type NT_OTHERS, leaving trace id
 * null. Most members are plain getters and setters. The phone number and log path are also pushed
 * into NavigationGlobal when set.
 */
package com.fenrano.api.nav.core;

/**
 * 存储SDK运行所需全局信息
 *
 */

public final class NavigationGlobalInfo {

    /**
     * Built once at class load; getInstance and getsInstance both return this same object.
     */
    private static final NavigationGlobalInfo sInstance = new NavigationGlobalInfo();
    public static final int NT_PASSENGER_SELF_DRIVING = 1;
    public static final int NT_PASSENGER_BTS_DRIVER = 2;
    public static final int NT_DRIVER_SELF_DRIVING = 3;
    public static final int NT_DRIVER_ORDER = 4;
    public static final int NT_OTHERS = 5;

    private String clientVersion = "";

    /** 当前SpeedReal */
    private int curSpeed = 0;

    /**
     * Negative speeds are clamped to 0 on read, and the clamp is written back into the field.
     * Example: after setCurSpeed(-5), getCurSpeed returns 0 and later reads stay 0.
     */
    public int getCurSpeed() {
        if (curSpeed < 0) {
            curSpeed = 0;
        }
        return curSpeed;
    }

    public void setCurSpeed(int curSpeed) {
        this.curSpeed = curSpeed;
    }

    private NavigationGlobalInfo() {
        clientVersion = "";
        userPhoneNumber="";
        userTicket="";
        userLoginTicket="";
        userId = "";
        bizType = 0;
        mapBizType = 0;
        // The constructor runs after the field initializers, so the starting navigation type is
        // NT_OTHERS, not the NT_PASSENGER_SELF_DRIVING initializer below.
        navigation_type = NT_OTHERS;
        mapType = 0;
        cityId = "0";
    }
    public static NavigationGlobalInfo getsInstance(){
        return sInstance;
    }
    private String traverId;

    public String getTraverId() {
        return traverId;
    }

    public void setTraverId(String traverId) {
        this.traverId = traverId;
    }

    public static NavigationGlobalInfo getInstance() {
        return sInstance;
    }

    public String getClientVersion() { return clientVersion; }

    public void setClientVersion(String version) {
        clientVersion = version;
    }

    // 用户手机号
    private String userPhoneNumber = "";
    public String getUserPhoneNumber() { return userPhoneNumber; }

    /**
     * Also copies the number into NavigationGlobal, so both hold the same value after each call.
     */
    public void setUserPhoneNumber(String phoneNumber) {
        userPhoneNumber = phoneNumber;
        // 同步到NavigationGlobal
        com.fenrano.api.NavigationGlobal.setPhoneNumber(phoneNumber);
    }

    // 用户ticket
    private String userTicket = "";
    public String getUserTicket() { return userTicket; }

    public void setUserTicket(String ticket) {
        userTicket = ticket;
    }

    /* 用户登录的ticket */
    private String userLoginTicket = "";

    public String getUserLoginTicket() {
        return userLoginTicket;
    }

    public void setUserLoginTicket(String accessToken) {
        this.userLoginTicket = accessToken;
    }

    // 用户id
    private String userId = "";
    public String getUserId() { return userId; }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    // 业务类型，mapBizType大于0时优先
    private int bizType = 0;
    private int mapBizType = 0;

    /**
     * mapBizType wins whenever it is positive; otherwise bizType is returned. Example: bizType 3
     * and mapBizType 0 give 3, setting mapBizType to 7 gives 7, and setting it back to 0 restores
     * 3.
     */
    public int getBizType() {
        if (mapBizType > 0) {
            return mapBizType;
        }
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setMapBizType(int bizType) {
        this.mapBizType = bizType;
    }

    // 导航类型，取值见NT_*常量
    private int navigation_type = NT_PASSENGER_SELF_DRIVING;

    public int getNavigationType() {
        return navigation_type;
    }

    public void setNavigationType(int type) {
        this.navigation_type = type;
    }

    // 地图类型
    private int mapType = 0;

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        this.mapType = type;
    }

    // 城市id
    private String cityId = "0";

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String id) {
        this.cityId = id;
    }

    /**
     * The path is only forwarded to NavigationGlobal and is not kept here; null is replaced by an
     * empty string.
     */
    public void setLogPath(String projectPath) {
        com.fenrano.api.NavigationGlobal.setLogPath(projectPath==null? "":projectPath);
    }
}

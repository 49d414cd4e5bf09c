/*
 * Collects the settings for one navigation request in a single mutable object: order and passenger
 * identifiers, routing options, map display switches and past GPS points. ReqParamBuilder writes
 * into a private ReqParam through that object's setters, and build() returns a new instance made
 * by the copy constructor. The copy is field by field, so primitive and String values are fixed at
 * build time, while the lists, the texture array and the strategy and guide point objects stay
 * shared by the builder's instance and every instance built from it. Any field never set keeps the
 * default given at its declaration.
 */
package com.didi.nav.sdk.common.navigation;

import com.didi.hawiinav.v2.request.params.GuidePoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.json.PageType;
import com.fenrano.api.GpsLocation;

import java.util.Arrays;
import java.util.List;

/**
 * Every instance field has a plain getter and setter, and no method checks its argument. Nulls,
 * negative numbers and duplicate list entries are stored exactly as given, and the declared
 * defaults are the only rules the class keeps.
 */
public class ReqParam {

    /**
     * 轻导航
     */
    public static final int NAVIPAGE_LIGHTNAVI = 0;
    /**
     * Together with NAVIPAGE_LIGHTNAVI and NAVIPAGE_MULTIROUTES, these are the named values 0 to 2
     * for naviPage. Nothing in this class limits naviPage to them.
     */
    public static final int NAVIPAGE_FULLNAVI = 1;
    public static final int NAVIPAGE_MULTIROUTES = 2;

    /**
     * 是否自动触发导航
     */
    private boolean autoNav;
    /**
     * 导航引擎
     */
    private String naviEngine;
    /**
     * 订单id
     */
    private String orderId;
    /**
     * 订单阶段
     */
    private int orderStage;

    private String dispatchId;

    private String dispatchType;

    /**
     * Like bizType and orderStage, this is 0 until set, and build() accepts 0 without complaint.
     */
    private int source;

    private int bizType;

    private String passengerTraceId;

    /**
     * 是否需要请求用户扩展数据
     */
    private boolean requestExtendData;

    /**
     * 居民区开关
     */
    private boolean yawResidentialEnable;

    /**
     * This flag and the other unannotated booleans start false by Java default. Only
     * isShowRoadName, isSettingMenuEnabled and isRouteListButtonShow start true.
     */
    private boolean newAccidentBubbleEnable;

    private boolean isBTSScene;

    private boolean newVecEnlargeMapEnable;

    private String passengerId;
    /**
     * 页面类型
     */
    private PageType pageType = PageType.UNKNOWN;
    /**
     * 行程ID
     */
    private String tripId;

    /**
     * 车牌
     */
    private String plateNumber;

    /**
     * 路线偏好
     */
    private RouteStrategy routeStrategy;

    /**
     * 是否海豚
     */
    private boolean isDolphin;

    /**
     * Starts at -1, which matches none of the NAVIPAGE constants, so an instance that never had a
     * page chosen can be told apart from one set to 0.
     */
    private int naviPage = -1;

    private boolean manualStartPoint;
    /**
     * 海豚途径点列表
     */
    private List<NaviPoi> haitunPasswayList;

    /**
     * 导航引导点
     */
    private GuidePoint guidePoint;

    /**
     * 是否展示道路名称
     */
    private boolean isShowRoadName = true;

    /**
     * These four identifier strings start empty rather than null, unlike the other String fields,
     * so reading one before any setter runs does not give null. A setter or builder call can still
     * store null here.
     */
    private String thirdPartyUid = "";
    private String thirdPartyOid = "";
    private String openOid = "";
    private String openUid = "";
    /**
     * Defaults to 1 rather than 0, and the copy in build() keeps that 1 unless the builder
     * overrode it.
     */
    private int orderSource = 1;

    /**
     * Defaults to 8000 and is passed through unchanged. No lower bound is applied, so zero or
     * negative values are kept as given.
     */
    private long navZoomBackDelay = 8000;

    /**
     * 导航设置按钮是否可见
     */
    private boolean isSettingMenuEnabled = true;

    /**
     * 路线列表按钮是否可见
     */
    private boolean isRouteListButtonShow = true;
    /**
     * 导航线宽度
     */
    private int navigationLineWidth = 15;

    /**
     * 历史gps
     */
    private List<GpsLocation> historyGps;

    /**
     * 全量语音包开关
     */
    private boolean isNeedAllVoice;

    /**
     * 自定义路线纹理
     */
    private String[] routeTexture = null;

    /**
     * A long that is 0 until set. The copy constructor carries it over unchanged, so a built
     * instance holds the same route id as the builder's working object.
     */
    private long routeIdForInherit;

    /**
     * Kept as a raw string and never parsed here, so malformed text passes through build()
     * unchanged.
     */
    private String vehicleInfoJson;

    private boolean needAvoidRestrict;

    /**
     * Starts false, so rotate gestures stay off in a built instance unless the builder's
     * setRotateGesturesEnabled(true) was called.
     */
    private boolean isRotateGesturesEnabled;

    /**
     * Leaves every field at its declared default. ReqParamBuilder starts from this state.
     */
    public ReqParam() {
    }

    /**
     * Copies all instance fields through their getters, so the new object starts with the same
     * values as the source. A field added to the class needs a line here too, otherwise build()
     * returns it at its default. A null argument throws NullPointerException at the first getter
     * call.
     */
    public ReqParam(ReqParam reqParam) {
        this.autoNav = reqParam.getAutoNav();
        this.naviEngine = reqParam.getNaviEngine();
        this.orderId = reqParam.getOrderId();
        this.passengerId = reqParam.getPassengerId();
        this.orderStage = reqParam.getOrderStage();
        this.dispatchId = reqParam.getDispatchId();
        this.dispatchType = reqParam.getDispatchType();
        this.source = reqParam.getSource();
        this.bizType = reqParam.getBizType();
        this.passengerTraceId = reqParam.getPassengerTraceId();
        this.requestExtendData = reqParam.getRequestExtendData();
        this.yawResidentialEnable = reqParam.getYawResidentialEnable();
        this.newAccidentBubbleEnable = reqParam.getNewAccidentBubbleEnable();
        this.isBTSScene = reqParam.getIsBTSScene();
        this.newVecEnlargeMapEnable = reqParam.getNewVecEnlargeMapEnable();
        this.tripId = reqParam.getTripId();
        this.plateNumber = reqParam.getPlateNumber();
        // This and the other object references below are assigned, not cloned, so both instances
        // point at the same RouteStrategy, GuidePoint, lists and array.
        this.routeStrategy = reqParam.getRouteStrategy();
        this.isDolphin = reqParam.getIsDolphin();
        this.naviPage = reqParam.getNaviPage();
        this.manualStartPoint = reqParam.getManualStartPoint();
        this.haitunPasswayList = reqParam.getHaitunPasswayList();
        this.guidePoint = reqParam.getGuidePoint();
        this.pageType = reqParam.getPageType();
        this.isShowRoadName = reqParam.isShowRoadName();
        this.thirdPartyOid = reqParam.getThirdPartyOid();
        this.thirdPartyUid = reqParam.getThirdPartyUid();
        this.openOid = reqParam.getOpenOid();
        this.openUid = reqParam.getOpenUid();
        this.orderSource = reqParam.getOrderSource();
        this.navZoomBackDelay = reqParam.getNavZoomBackDelay();
        this.isSettingMenuEnabled = reqParam.isSettingMenuEnabled();
        this.isRouteListButtonShow = reqParam.isRouteListButtonShow();
        this.navigationLineWidth = reqParam.getNavigationLineWidth();
        // The same List object is shared. Adding or removing GPS points through either instance
        // changes what both of them see.
        this.historyGps = reqParam.getHistoryGps();
        this.isNeedAllVoice = reqParam.isNeedAllVoice();
        // The array itself is shared, so writing an element through one instance shows up in the
        // other.
        this.routeTexture = reqParam.getRouteTexture();
        this.routeIdForInherit = reqParam.getRouteIdForInherit();
        this.vehicleInfoJson = reqParam.getVehicleInfoJson();
        this.needAvoidRestrict = reqParam.isNeedAvoidRestrict();
        this.isRotateGesturesEnabled = reqParam.isRotateGesturesEnabled();
    }

    public boolean getAutoNav() {
        return autoNav;
    }

    public void setAutoNav(boolean autoNav) {
        this.autoNav = autoNav;
    }

    public String getNaviEngine() {
        return naviEngine;
    }

    public void setNaviEngine(String naviEngine) {
        this.naviEngine = naviEngine;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public int getOrderStage() {
        return orderStage;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public String getPassengerTraceId() {
        return passengerTraceId;
    }

    public void setPassengerTraceId(String passengerTraceId) {
        this.passengerTraceId = passengerTraceId;
    }

    public boolean getRequestExtendData() {
        return requestExtendData;
    }

    public void setRequestExtendData(boolean requestExtendData) {
        this.requestExtendData = requestExtendData;
    }

    public boolean getYawResidentialEnable() {
        return yawResidentialEnable;
    }

    public void setYawResidentialEnable(boolean yawResidentialEnable) {
        this.yawResidentialEnable = yawResidentialEnable;
    }

    public boolean getNewAccidentBubbleEnable() {
        return newAccidentBubbleEnable;
    }

    public void setNewAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
        this.newAccidentBubbleEnable = newAccidentBubbleEnable;
    }

    public boolean getIsBTSScene() {
        return isBTSScene;
    }

    public void setIsBTSScene(boolean isBTSScene) {
        this.isBTSScene = isBTSScene;
    }

    public boolean getNewVecEnlargeMapEnable() {
        return newVecEnlargeMapEnable;
    }

    public void setNewVecEnlargeMapEnable(boolean newVecEnlargeMapEnable) {
        this.newVecEnlargeMapEnable = newVecEnlargeMapEnable;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    /**
     * Stores the given strategy object itself. Changes made to it later through any reference are
     * visible here and in copies.
     */
    public void setRouteStrategy(RouteStrategy mRouteStrategy) {
        this.routeStrategy = mRouteStrategy;
    }

    public boolean getIsDolphin() {
        return isDolphin;
    }

    public void setIsDolphin(boolean isDolphin) {
        this.isDolphin = isDolphin;
    }

    public int getNaviPage() {
        return naviPage;
    }

    public void setNaviPage(int naviPage) {
        this.naviPage = naviPage;
    }

    public boolean getManualStartPoint() {
        return manualStartPoint;
    }

    public void setManualStartPoint(boolean manualStartPoint) {
        this.manualStartPoint = manualStartPoint;
    }

    public List<NaviPoi> getHaitunPasswayList() {
        return haitunPasswayList;
    }

    public void setHaitunPasswayList(List<NaviPoi> haitunPasswayList) {
        this.haitunPasswayList = haitunPasswayList;
    }

    public GuidePoint getGuidePoint() {
        return guidePoint;
    }

    public void setGuidePoint(GuidePoint guidePoint) {
        this.guidePoint = guidePoint;
    }

    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    /**
     * Boolean fields use "is" or "get" getters inconsistently, and the copy constructor and
     * toString depend on these exact names.
     */
    public boolean isShowRoadName() {
        return isShowRoadName;
    }

    public void setShowRoadName(boolean showRoadName) {
        isShowRoadName = showRoadName;
    }

    public String getOpenOid() {
        return openOid;
    }

    public void setOpenOid(String openOid) {
        this.openOid = openOid;
    }

    public String getThirdPartyUid() {
        return thirdPartyUid;
    }

    public void setThirdPartyUid(String thirdPartyUid) {
        this.thirdPartyUid = thirdPartyUid;
    }

    public String getThirdPartyOid() {
        return thirdPartyOid;
    }

    public void setThirdPartyOid(String thirdPartyOid) {
        this.thirdPartyOid = thirdPartyOid;
    }

    public String getOpenUid() {
        return openUid;
    }

    public void setOpenUid(String openUid) {
        this.openUid = openUid;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setNavZoomBackDelay(long navZoomBackDelay) {
        this.navZoomBackDelay = navZoomBackDelay;
    }

    public long getNavZoomBackDelay() {
        return navZoomBackDelay;
    }

    public boolean isSettingMenuEnabled() {
        return isSettingMenuEnabled;
    }

    public void setSettingMenuEnabled(boolean settingMenuEnabled) {
        isSettingMenuEnabled = settingMenuEnabled;
    }

    public boolean isRouteListButtonShow() {
        return isRouteListButtonShow;
    }

    public void setRouteListButtonShow(boolean routeListButtonShow) {
        isRouteListButtonShow = routeListButtonShow;
    }

    public int getNavigationLineWidth() {
        return navigationLineWidth;
    }

    public void setNavigationLineWidth(int navigationLineWidth) {
        this.navigationLineWidth = navigationLineWidth;
    }

    /**
     * Returns the stored list itself rather than a copy. A caller that modifies it changes this
     * instance and any copy that shares the list.
     */
    public List<GpsLocation> getHistoryGps() {
        return historyGps;
    }

    /**
     * Keeps the caller's list reference. A null list is stored as null, and the copy constructor
     * passes that null on.
     */
    public void setHistoryGps(List<GpsLocation> historyGps) {
        this.historyGps = historyGps;
    }

    public boolean isNeedAllVoice() {
        return isNeedAllVoice;
    }

    public void setNeedAllVoice(boolean needAllVoice) {
        isNeedAllVoice = needAllVoice;
    }


    /**
     * Keeps the caller's array. Edits the caller makes to it afterwards appear here and in every
     * ReqParam built from the same builder.
     */
    public void setRouteTexture(String[] routeTexture) {
        this.routeTexture = routeTexture;
    }

    /**
     * Returns the internal array, which may be null, because the field's default is null.
     */
    public String[] getRouteTexture() {
        return routeTexture;
    }

    public void setRouteIdForInherit(long routeIdForInherit) {
        this.routeIdForInherit = routeIdForInherit;
    }

    public long getRouteIdForInherit() {
        return routeIdForInherit;
    }

    public void setVehicleInfoJson(String vehicleInfoJson) {
        this.vehicleInfoJson = vehicleInfoJson;
    }

    public String getVehicleInfoJson() {
        return vehicleInfoJson;
    }

    public void setNeedAvoidRestrict(boolean needAvoidRestrict) {
        this.needAvoidRestrict = needAvoidRestrict;
    }

    public boolean isNeedAvoidRestrict() {
        return needAvoidRestrict;
    }

    public boolean isRotateGesturesEnabled() {
        return isRotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        isRotateGesturesEnabled = rotateGesturesEnabled;
    }

    /**
     * Gives a one-line text form of the request. Each field is added by string concatenation, so
     * null references print as "null" instead of throwing.
     */
    @Override
    public String toString() {
        // routeTexture goes through Arrays.toString so the element strings print instead of the
        // array's identity hash. A null array prints "null". The other reference fields rely on
        // their own toString.
        return "ReqParam{" +
                "autoNav=" + autoNav +
                ", naviEngine='" + naviEngine + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStage=" + orderStage +
                ", dispatchId='" + dispatchId + '\'' +
                ", dispatchType='" + dispatchType + '\'' +
                ", source=" + source +
                ", bizType=" + bizType +
                ", passengerTraceId='" + passengerTraceId + '\'' +
                ", requestExtendData=" + requestExtendData +
                ", yawResidentialEnable=" + yawResidentialEnable +
                ", newAccidentBubbleEnable=" + newAccidentBubbleEnable +
                ", isBTSScene=" + isBTSScene +
                ", newVecEnlargeMapEnable=" + newVecEnlargeMapEnable +
                ", passengerId='" + passengerId + '\'' +
                ", pageType=" + pageType +
                ", tripId='" + tripId + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", routeStrategy=" + routeStrategy +
                ", isDolphin=" + isDolphin +
                ", naviPage=" + naviPage +
                ", manualStartPoint=" + manualStartPoint +
                ", haitunPasswayList=" + haitunPasswayList +
                ", guidePoint=" + guidePoint +
                ", isShowRoadName=" + isShowRoadName +
                ", thirdPartyUid=" + thirdPartyUid +
                ", thirdPartyOid=" + thirdPartyOid +
                ", openOid=" + openOid +
                ", openUid=" + openUid +
                ", orderSource=" + orderSource +
                ", navZoomBackDelay=" + navZoomBackDelay +
                ", isSettingMenuEnabled=" + isSettingMenuEnabled +
                ", isRouteListButtonShow=" + isRouteListButtonShow +
                ", navigationLineWidth=" + navigationLineWidth +
                ", isNeedAllVoice=" + isNeedAllVoice +
                ", routeTexture=" + Arrays.toString(routeTexture) +
                ", routeIdForInherit=" + routeIdForInherit +
                ", vehicleInfoJson=" + vehicleInfoJson +
                ", needAvoidRestrict=" + needAvoidRestrict +
                ", isRotateGesturesEnabled=" + isRotateGesturesEnabled +
                '}';
    }

    /**
     * Holds one working ReqParam created in the constructor, and each fluent method forwards to
     * the matching setter and returns this for chaining. Methods named setX and methods named
     * after the bare field behave the same way. The builder can be reused after build(), and each
     * build() takes a new snapshot of the current state.
     */
    public static class ReqParamBuilder {

        /**
         * The working instance is never handed out directly. Only copies made by build() leave the
         * builder.
         */
        private ReqParam reqParam;

        public ReqParamBuilder() {
            reqParam = new ReqParam();
        }

        /**
         * Like every method below, this stores the value at once without checks, and a later call
         * for the same field overwrites the earlier one.
         */
        public ReqParamBuilder autoNav(boolean isAutoNav) {
            reqParam.setAutoNav(isAutoNav);
            return this;
        }

        public ReqParamBuilder naviEngine(String naviEngine) {
            reqParam.setNaviEngine(naviEngine);
            return this;
        }

        public ReqParamBuilder orderId(String orderId) {
            reqParam.setOrderId(orderId);
            return this;
        }

        public ReqParamBuilder passengerId(String passengerId) {
            reqParam.setPassengerId(passengerId);
            return this;
        }

        public ReqParamBuilder orderStage(int orderStage) {
            reqParam.setOrderStage(orderStage);
            return this;
        }

        public ReqParamBuilder dispatchId(String dispatchId) {
            reqParam.setDispatchId(dispatchId);
            return this;
        }

        public ReqParamBuilder dispatchType(String dispatchType) {
            reqParam.setDispatchType(dispatchType);
            return this;
        }

        public ReqParamBuilder source(int source) {
            reqParam.setSource(source);
            return this;
        }

        public ReqParamBuilder bizType(int bizType) {
            reqParam.setBizType(bizType);
            return this;
        }

        public ReqParamBuilder passengerTraceId(String passengerTraceId) {
            reqParam.setPassengerTraceId(passengerTraceId);
            return this;
        }

        public ReqParamBuilder requestExtendData(boolean requestExtendData) {
            reqParam.setRequestExtendData(requestExtendData);
            return this;
        }

        public ReqParamBuilder yawResidentialEnable(boolean yawResidentialEnable) {
            reqParam.setYawResidentialEnable(yawResidentialEnable);
            return this;
        }

        public ReqParamBuilder newAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
            reqParam.setNewAccidentBubbleEnable(newAccidentBubbleEnable);
            return this;
        }

        public ReqParamBuilder isBTSScene(boolean isBTSScene) {
            reqParam.setIsBTSScene(isBTSScene);
            return this;
        }

        public ReqParamBuilder newVecEnlargeMapEnable(boolean newVecEnlargeMapEnable) {
            reqParam.setNewVecEnlargeMapEnable(newVecEnlargeMapEnable);
            return this;
        }

        public ReqParamBuilder tripId(String tripId) {
            reqParam.setTripId(tripId);
            return this;
        }

        public ReqParamBuilder plateNumber(String plateNumber) {
            reqParam.setPlateNumber(plateNumber);
            return this;
        }

        public ReqParamBuilder routeStrategy(RouteStrategy routeStrategy) {
            reqParam.setRouteStrategy(routeStrategy);
            return this;
        }

        public ReqParamBuilder isDolphin(boolean isDolphin) {
            reqParam.setIsDolphin(isDolphin);
            return this;
        }

        public ReqParamBuilder naviPage(int naviPage) {
            reqParam.setNaviPage(naviPage);
            return this;
        }

        public ReqParamBuilder manualStartPoint(boolean manualStartPoint) {
            reqParam.setManualStartPoint(manualStartPoint);
            return this;
        }

        /**
         * The list is stored by reference here, and build() keeps that reference, so built
         * instances share it with the caller.
         */
        public ReqParamBuilder haitunPasswayList(List<NaviPoi> haitunPasswayList) {
            reqParam.setHaitunPasswayList(haitunPasswayList);
            return this;
        }

        public ReqParamBuilder guidePoint(GuidePoint guidePoint) {
            reqParam.setGuidePoint(guidePoint);
            return this;
        }

        /**
         * Passing null replaces the UNKNOWN default with null, and build() copies that null as
         * well.
         */
        public ReqParamBuilder pageType(PageType pageType) {
            reqParam.setPageType(pageType);
            return this;
        }

        /**
         * Forwards to setShowRoadName, overriding the true default.
         */
        public ReqParamBuilder isShowRoadName(boolean showRoadName) {
            reqParam.setShowRoadName(showRoadName);
            return this;
        }

        public ReqParamBuilder thirdPartyUid(String thirdPartyUid) {
            reqParam.setThirdPartyUid(thirdPartyUid);
            return this;
        }

        public ReqParamBuilder thirdPartyOid(String thirdPartyOid) {
            reqParam.setThirdPartyOid(thirdPartyOid);
            return this;
        }

        public ReqParamBuilder openOid(String openOid) {
            reqParam.setOpenOid(openOid);
            return this;
        }

        public ReqParamBuilder openUid(String openUid) {
            reqParam.setOpenUid(openUid);
            return this;
        }

        public ReqParamBuilder orderSource(int orderSource) {
            reqParam.setOrderSource(orderSource);
            return this;
        }

        public ReqParamBuilder navZoomBackDelay(long navZoomBackDelay) {
            reqParam.setNavZoomBackDelay(navZoomBackDelay);
            return this;
        }

        /**
         * Named like ReqParam's setter but returns the builder instead of void, so it can sit in a
         * chain with the other calls.
         */
        public ReqParamBuilder setRouteListButtonShow(boolean routeListButtonShow) {
            reqParam.setRouteListButtonShow(routeListButtonShow);
            return this;
        }

        public ReqParamBuilder setSettingMenuEnabled(boolean settingMenuEnabled) {
            reqParam.setSettingMenuEnabled(settingMenuEnabled);
            return this;
        }

        /**
         * Overrides the default of 15. Zero or negative widths are stored as given.
         */
        public ReqParamBuilder navigationLineWidth(int navigationLineWidth) {
            reqParam.setNavigationLineWidth(navigationLineWidth);
            return this;
        }

        public ReqParamBuilder historyGps(List<GpsLocation> historyGps) {
            reqParam.setHistoryGps(historyGps);
            return this;
        }

        public ReqParamBuilder setNeedAllVoice(boolean needAllVoice) {
            reqParam.setNeedAllVoice(needAllVoice);
            return this;
        }

        /**
         * The array is not copied here or in build(), so every instance built afterwards shares it
         * with the caller.
         */
        public ReqParamBuilder setRouteTexture(String[] routeTexture) {
            reqParam.setRouteTexture(routeTexture);
            return this;
        }

        public ReqParamBuilder setRouteIdForInherit(long routeIdForInherit) {
            reqParam.setRouteIdForInherit(routeIdForInherit);
            return this;
        }

        public ReqParamBuilder setVehicleInfoJson(String vehicleInfoJson) {
            reqParam.setVehicleInfoJson(vehicleInfoJson);
            return this;
        }

        public ReqParamBuilder setNeedAvoidRestrict(boolean needAvoidRestrict) {
            reqParam.setNeedAvoidRestrict(needAvoidRestrict);
            return this;
        }

        /**
         * Required for rotate gestures, because the field otherwise stays false in every instance
         * this builder produces.
         */
        public ReqParamBuilder setRotateGesturesEnabled(boolean isRotateGesturesEnabled) {
            reqParam.setRotateGesturesEnabled(isRotateGesturesEnabled);
            return this;
        }

        /**
         * Each call returns a fresh ReqParam made from the builder's current state. For example,
         * building once, then calling orderId with a new value and building again, gives two
         * objects with different order ids but the same list and array references.
         */
        public ReqParam build() {
            return new ReqParam(reqParam);
        }
    }
}

/*
 * Holds the settings of one navigation request as a mutable set of fields, each reached through a
 * plain getter and setter. ReqParamBuilder fills a private instance through those setters, and
 * build() returns a copy of it made by the copy constructor, so later builder calls do not change
 * objects already built. The copy constructor and toString both cover every field. Only naviPage,
 * starting at -1, and pageType, starting at PageType.UNKNOWN, have explicit start values; every
 * other field begins at Java's default of false, 0 or null.
 */
package com.fenrano.api.nav.core;

import com.didi.hawiinav.v2.request.params.GuidePoint;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.RouteStrategy;
import com.didi.navi.outer.json.PageType;

import java.util.List;

/**
 * Description 请求参数
 *
 */
public class ReqParam {
    /**
     * These values are meant for naviPage, but nothing in this class checks naviPage against them.
     * The field starts at -1, which matches none of the three, so a request that never sets a page
     * keeps -1.
     */
    public final static int NAVIPAGE_LIGHTNAVI = 0;
    public final static int NAVIPAGE_FULLNAVI = 1;
    public final static int NAVIPAGE_MULTIROUTES = 2;

    public boolean getAutoNav() {
        return autoNav;
    }

    public void setAutoNav(boolean autoNav) {
        this.autoNav = autoNav;
    }

    // 是否为自动导航
    private boolean autoNav;

    public String getNaviEngine() {
        return naviEngine;
    }

    public void setNaviEngine(String naviEngine) {
        this.naviEngine = naviEngine;
    }

    // 当前导航引擎
    private String naviEngine;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Starts as null and is carried unchanged through the copy constructor and the builder. No
     * format or emptiness check is made here, so code reading it has to handle null.
     */
    private String orderId;

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    // 导航用戶id
    private String passengerId;

    public int getOrderStage() {
        return orderStage;
    }

    public void setOrderStage(int orderStage) {
        this.orderStage = orderStage;
    }

    // 导航阶段
    private int orderStage;

    public String getDispatchId() {
        return dispatchId;
    }

    public void setDispatchId(String dispatchId) {
        this.dispatchId = dispatchId;
    }

    // 调度id
    private String dispatchId;

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    // 调度类型
    private String dispatchType;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    // 来源
    private int source;

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    // 业务类型
    private int bizType;

    /**
     * Like the other String fields, it stays null until set. toString prints it between single
     * quotes, so an unset value shows as passengerTraceId='null'.
     */
    private String passengerTraceId;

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

    /**
     * Boolean flags like this one default to false, so a builder that never calls the matching
     * method produces false rather than an unset state.
     */
    private boolean requestExtendData;

    public boolean getYawResidentialEnable() {
        return yawResidentialEnable;
    }

    public void setYawResidentialEnable(boolean yawResidentialEnable) {
        this.yawResidentialEnable = yawResidentialEnable;
    }

    private boolean yawResidentialEnable;

    // 新版事故气泡开关
    public boolean getNewAccidentBubbleEnable() {
        return newAccidentBubbleEnable;
    }

    public void setNewAccidentBubbleEnable(boolean newAccidentBubbleEnable) {
        this.newAccidentBubbleEnable = newAccidentBubbleEnable;
    }

    private boolean newAccidentBubbleEnable;
    private boolean isBTSScene;

    public boolean getIsBTSScene() {
        return isBTSScene;
    }

    public void setIsBTSScene(boolean isBTSScene) {
        this.isBTSScene = isBTSScene;
    }

    private boolean newVecEnlargeMapEnable;

    public boolean getNewVecEnlargeMapEnable() {
        return newVecEnlargeMapEnable;
    }

    public void setNewVecEnlargeMapEnable(boolean newVecEnlargeMapEnable) {
        this.newVecEnlargeMapEnable = newVecEnlargeMapEnable;
    }

    /**
     * Returns PageType.UNKNOWN on a fresh object. It returns null only if setPageType or the
     * builder was given null, since neither checks its argument.
     */
    public PageType getPageType() {
        return pageType;
    }

    public void setPageType(PageType pageType) {
        this.pageType = pageType;
    }

    private PageType pageType = PageType.UNKNOWN;

    // 行程id
    private String tripId;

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

    //车牌号码
    private String plateNumber;

    public RouteStrategy getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(RouteStrategy routeStrategy) {
        this.routeStrategy = routeStrategy;
    }

    /**
     * The copy constructor copies this reference, not the RouteStrategy object, so a built
     * ReqParam and the builder's internal instance point at the same strategy.
     */
    private RouteStrategy routeStrategy;

    public boolean getIsDolphin() {
        return isDolphin;
    }

    public void setIsDolphin(boolean dolphin) {
        isDolphin = dolphin;
    }

    private boolean isDolphin;

    /**
     * Returns -1 when no page was ever chosen, because that is the field's start value.
     */
    public int getNaviPage() {
        return naviPage;
    }

    /**
     * Stores any int as given, with no check against the NAVIPAGE_ constants; setNaviPage(5), for
     * example, is kept and later printed by toString as naviPage=5.
     */
    public void setNaviPage(int naviPage) {
        this.naviPage = naviPage;
    }

    // 指定导航页面，1：全览 0：轻导航
    private int naviPage = -1;

    public boolean getManualStartPoint() {
        return manualStartPoint;
    }

    public void setManualStartPoint(boolean manualStartPoint) {
        this.manualStartPoint = manualStartPoint;
    }

    private boolean manualStartPoint;

    /**
     * Returns the stored list itself, so changing it changes this object and every ReqParam copied
     * from it, since the copy constructor shares the same list.
     */
    public List<NaviPoi> getHaitunPasswayList() {
        return haitunPasswayList;
    }

    public void setHaitunPasswayList(List<NaviPoi> haitunPasswayList) {
        this.haitunPasswayList = haitunPasswayList;
    }

    // 海豚建议路径
    private List<NaviPoi> haitunPasswayList;

    public GuidePoint getGuidePoint() {
        return guidePoint;
    }

    public void setGuidePoint(GuidePoint guidePoint) {
        this.guidePoint = guidePoint;
    }

    /**
     * Shared by reference between copies, like the list and route strategy above; null unless set.
     */
    private GuidePoint guidePoint;

    /**
     * Leaves every field at its start value; ReqParamBuilder uses it for its working instance.
     */
    public ReqParam() {
    }

    /**
     * Copies all fields one by one through the getters. Primitives and strings end up independent,
     * but routeStrategy, haitunPasswayList, guidePoint and pageType refer to the same objects as
     * in oldReqParam. A null oldReqParam throws NullPointerException on the first getter call. A
     * newly added field must be copied here too, or build() will drop it.
     */
    public ReqParam(ReqParam oldReqParam) {
        this.autoNav = oldReqParam.getAutoNav();
        this.naviEngine = oldReqParam.getNaviEngine();
        this.orderId = oldReqParam.getOrderId();
        this.passengerId = oldReqParam.getPassengerId();
        this.orderStage = oldReqParam.getOrderStage();
        this.dispatchId = oldReqParam.getDispatchId();
        this.dispatchType = oldReqParam.getDispatchType();
        this.source = oldReqParam.getSource();
        this.bizType = oldReqParam.getBizType();
        this.passengerTraceId = oldReqParam.getPassengerTraceId();
        this.requestExtendData = oldReqParam.getRequestExtendData();
        this.yawResidentialEnable = oldReqParam.getYawResidentialEnable();
        this.newAccidentBubbleEnable = oldReqParam.getNewAccidentBubbleEnable();
        this.isBTSScene = oldReqParam.getIsBTSScene();
        this.newVecEnlargeMapEnable = oldReqParam.getNewVecEnlargeMapEnable();
        this.tripId = oldReqParam.getTripId();
        this.plateNumber = oldReqParam.getPlateNumber();
        this.routeStrategy = oldReqParam.getRouteStrategy();
        this.isDolphin = oldReqParam.getIsDolphin();
        this.naviPage = oldReqParam.getNaviPage();
        this.manualStartPoint = oldReqParam.getManualStartPoint();
        this.haitunPasswayList = oldReqParam.getHaitunPasswayList();
        this.guidePoint = oldReqParam.getGuidePoint();
        this.pageType = oldReqParam.getPageType();
    }

    /**
     * Each method calls the matching setter on one private ReqParam and returns the builder, so
     * calls chain in any order and a later call for the same field overwrites an earlier one.
     */
    public static class ReqParamBuilder {
        /**
         * The working instance is never handed out directly; build() only copies it, so it keeps
         * its values across several build() calls.
         */
        private ReqParam reqParam = new ReqParam();

        public ReqParamBuilder autoNav(boolean autoNav) {
            reqParam.setAutoNav(autoNav);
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

        /**
         * The parameter is named type, but it sets bizType.
         */
        public ReqParamBuilder bizType(int type) {
            reqParam.setBizType(type);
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

        public ReqParamBuilder haitunPasswayList(List<NaviPoi> haitunPasswayList) {
            reqParam.setHaitunPasswayList(haitunPasswayList);
            return this;
        }

        public ReqParamBuilder guidePoint(GuidePoint guidePoint) {
            reqParam.setGuidePoint(guidePoint);
            return this;
        }

        public ReqParamBuilder pageType(PageType pageType) {
            reqParam.setPageType(pageType);
            return this;
        }

        /**
         * Returns a new copy on each call. If naviPage was not set earlier, calling build(), then
         * naviPage(2), then build() again gives a first object with naviPage -1 and a second with
         * 2. Both still share any list, route strategy or guide point set before.
         */
        public ReqParam build() {
            return new ReqParam(reqParam);
        }
    }

    /**
     * Prints all 24 fields in a fixed order that differs from declaration order; passengerId, for
     * example, comes after newVecEnlargeMapEnable. String fields are single-quoted, other fields
     * are printed raw, and nested objects use their own toString.
     */
    @Override
    public String toString() {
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
                '}';
    }
}

/*
 * Builder-style holder for what the route page needs: start, end and way points wrapped as
 * NaviPoi, car info, route strategy and display switches. The no-argument and end-only
 * constructors both chain into the three-argument one, which sets every default. Setters return
 * this so calls can be chained, and DMapNaviPage copies the values into intent extras.
 */
package com.fenrano.api.nav;

import com.fenrano.api.maps.model.Poi;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.NaviPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航参数
 */

public class DMapNaviParams {
    /**
     * 导航起点
     */

    private NaviPoi start;
    /**
     * 导航目的地
     */
    private NaviPoi end;

    /**
     * Never null: it is created in the constructor and filled in place. getWays hands out this
     * same list, so changes made through it show up here.
     */
    private final ArrayList<NaviPoi> wayPoints;

    /**
     * 导航类型
     */
    private DMapNaviType mType;

    /**
     * 车辆信息（导航需要）
     */
    private DMapCarInfo carInfo;

    //非必输的导航类型
    private int mNaviType;

    //策略，非必输
    private int mRouteStrategy;

    //交通路况信息开关，默认是关闭
    private boolean isTrafficEnabled;

    private boolean isUseInnerVoice;

    private boolean isMultipleRouteNaviMode;

    /**
     * Defaults are DRIVER type, mode 1, strategy -1, traffic off, multiple-route mode on and inner
     * voice on. A null start or end leaves that field null, and a null way-point list leaves the
     * list empty. Each given Poi is wrapped in a new NaviPoi, keeping its order.
     */
    public DMapNaviParams(Poi start, List<Poi> wayPointList, Poi end) {
        wayPoints = new ArrayList<>();
        mType = DMapNaviType.DRIVER;
        mNaviType = 1;
        mRouteStrategy = -1;
        isTrafficEnabled = false;
        isMultipleRouteNaviMode = true;
        isUseInnerVoice = true;
        if (start != null) {
            this.start = new NaviPoi(start);
        }
        if (wayPointList != null) {
            for (Poi poi : wayPointList) {
                wayPoints.add(new NaviPoi(poi));
            }
        }
        if (end != null) {
            this.end = new NaviPoi(end);
        }
    }

    public DMapNaviParams() {
        // Resolves to DMapNaviParams((Poi) null), which gives an object with no start, end or way
        // points.
        this(null);
    }

    public DMapNaviParams(Poi end) {
        this(null, null, end);
    }

    public DMapNaviType getNaviType() {
        return mType;
    }

    /**
     * 设置导航模式
     */
    public DMapNaviParams setNaviMode(int naviType) {
        mNaviType = naviType;
        return this;
    }

    public int getNaviMode() {
        return mNaviType;
    }


    /**
     * 获取目的poi
     *
     * @return NaviPoi
     */
    public NaviPoi getEnd() {
        return end;
    }


    /**
     * 获取用于导航的起点
     */
    public NaviPoi getStart() {
        return start;
    }

    /**
     * 获取经停点
     */
    public ArrayList<NaviPoi> getWays() {
        return wayPoints;
    }

    /**
     * 获取车辆信息
     */

    public DMapCarInfo getCarInfo() {
        return carInfo;
    }

    /**
     * 设置车辆信息
     */
    public DMapNaviParams setCarInfo(DMapCarInfo carInfo) {
        this.carInfo = carInfo;
        return this;
    }

    /**
     * 是否使用导航sdk内部的语音
     *
     * @param isUseInnerVoice true 使用sdk内部语音TTS，
     * @return DMapNaviParams
     */
    public DMapNaviParams setUseInnerVoice(boolean isUseInnerVoice) {
        this.isUseInnerVoice = isUseInnerVoice;
        return this;
    }

    public boolean getIsUseInnerVoice() {
        return isUseInnerVoice;
    }

    /**
     * 获取路线策略
     *
     * @return int
     */
    public int getRouteStrategy() {
        return this.mRouteStrategy;
    }

    /**
     * 设置路线策略
     */
    public DMapNaviParams setRouteStrategy(int strategy) {
        // Stored as given; it stays -1 if never set. DMapRouteActivity falls back to 0 only if the
        // extra is missing.
        this.mRouteStrategy = strategy;
        return this;
    }

    public DMapNaviParams setTrafficEnabled(boolean trafficEnabled) {
        isTrafficEnabled = trafficEnabled;
        return this;
    }

    public boolean isTrafficEnabled() {
        return isTrafficEnabled;
    }

    public boolean isMultipleRouteNaviMode() {
        return isMultipleRouteNaviMode;
    }

    public DMapNaviParams setMultipleRouteNaviMode(boolean multipleRouteNaviMode) {
        isMultipleRouteNaviMode = multipleRouteNaviMode;
        return this;
    }
}

package com.fenrano.api.nav;

import com.fenrano.api.nav.enums.GpsType;
import com.fenrano.api.nav.model.DMapCalcRouteResult;
import com.fenrano.api.nav.model.DMapLaneInfo;
import com.fenrano.api.nav.model.DMapNaviCameraInfo;
import com.fenrano.api.nav.model.DMapNaviCross;
import com.fenrano.api.nav.model.DMapNaviLocation;
import com.fenrano.api.nav.model.DMapServiceAreaInfo;
import com.fenrano.api.nav.model.NaviCongestionInfo;
import com.fenrano.api.nav.model.NaviInfo;

/**
 * Every method is abstract, so implementers must override all of them, including the ones they
 * ignore. DMapNavi keeps the listeners registered through it and adds them again to each delegate
 * that setDelegateNavi installs later.
 */
public interface DMapNaviListener {
    /**
     * 到达目的地后回调函数
     */
    void onArriveDestination();

    /**
     * 路线计算失败的回调函数
     *
     * @param result 错误码,参见DMapCalcRouteResult
     */
    void onCalculateRouteFailure(DMapCalcRouteResult result);

    /**
     * 显示路口放大图的回调
     *
     * @param cross 路口放大图信息
     */
    void onShowCross(DMapNaviCross cross);

    /**
     * 路线计算成功
     *
     * @param result 算路成功结果码
     */
    void onCalculateRouteSuccess(DMapCalcRouteResult result);

    /**
     * 导航开始回调
     *
     * @param navigationType 导航类型
     */
    void onStartNavi(int navigationType);

    /**
     * 导航停止回调
     */
    void onStopNavi();

    /**
     * 位置，方向改变时会调用此函数
     *
     * @param location 位置、方向变换信息
     */
    void onLocationChange(final DMapNaviLocation location);

    /**
     * 隐藏路口放大图
     */
    void onHideCross();

    /**
     * 车道信息展示
     */
    void onShowLaneInfo(DMapLaneInfo laneInfo);

    /**
     * 车道信息隐藏
     */
    void onHideLaneInfo();

    /**
     * 导航引导信息回调
     *
     * @param type            引导类型
     * @param quickGuideText  简易引导文字
     * @param complexGuideUrl 复杂引导信息
     */
    void onGetNavigationText(int type, String quickGuideText, String complexGuideUrl);

    /**
     * 交通状态更新
     */
    void onTrafficStatusUpdate();

    /**
     * 导航信息更新时,会调用此接口
     *
     * @param naviInfo 导航信息
     */
    void onNaviInfoUpdate(NaviInfo naviInfo);

    /**
     * 导航到达某个途经地时调用
     *
     * @param wayPointIndex 到达途经点的编号
     */
    void onArrivedWayPoint(int wayPointIndex);

    /**
     * 显示摄像头信息
     *
     * @param size 摄像头信息
     */
    void updateCameraInfo(DMapNaviCameraInfo[] size);

    /**
     * 区间测速摄像头信息
     *
     * @param size 摄像头信息
     */
    void updateIntervalCameraInfo(DMapNaviCameraInfo[] size);

    /**
     * 导航过程中服务区信息
     *
     * @param infos 服务区信息
     */
    void onServiceAreaUpdate(DMapServiceAreaInfo[] infos);

    /**
     * 偏航重新算路回调
     */
    void onReCalculateRouteForYaw();

    /**
     * 导航过程中TMC路况更新
     *
     * @param congestionInfo 拥堵信息
     */
    void onUpdateTmcStatus(NaviCongestionInfo congestionInfo);

    /**
     * 设备gps信号变化
     */
    void onGpsSignalChanged(GpsType gpsSignalStrength);

    /**
     * No meaning is defined for the flag in this interface; it is passed through as the delegate
     * reports it.
     */
    void onOperationStatus(boolean opStatus);
}

package com.fenrano.api;

import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.List;

public interface NaviEngine {

    /**
     * 设置导航配置
     */
    void setNavConfig(MapListener config);

    void setRouteCallback(NaviRouteCallback routeProducer);

    void setNaviListener(NaviListener naviListener);

    /**
     * @param routeInfo 开始导航路线
     */
    void startNav(RouteInfo2 routeInfo);

    /**
     * 是否正在导航
     */
    boolean isNavigating();

    int getRecentlyPassedIndex();

    /**
     * 应用刷新路线
     */
    void applyRouteData(LatestLocationListener locationListener);

    /**
     * 是否激活该导航Session
     */
    boolean switchRoute(RouteInfo2 route, boolean isUseById, int routeId);

    /**
     * 停止导航
     */
    void stopNavi();

    /**
     * 暂停导航
     */
    public void pauseNavi();

    /**
     * 恢复导航
     */
    public void resumeNavi();

    /**
     * 根据路线ID获取路线信息
     */
    BindCarResult getRouteById(long routeId);

    /**
     * 根据路线ID获取路线序号
     */
    int  getRouteIndex(long routeId);

    /**
     * 获取路线剩余距离
     */
    int getRouteRemainDist(RouteInfo2 routeInfo);

    /**
     * 更改导航路线
     */
    void changeNavRoute(RouteInfo2 routeInfo);

    int updateRoute(RouteInfo2 routeInfo);

    /**
     * 获取导航上下文数据
     */
    String getNaviContext();

    /**
     * 动导航类型设置
     */
    void SwitchToRoadType(int changeTo, int type);

    /**
     * 设置手动参数
     */
    void setParam(int type, Object value);

    /**
     * 获取导航路线的传入不合理的地方。
     */
    List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String extend);

    /**
     * @param locationRecord 回传导航数据
     */
    void sendNaviData(String type, byte[] locationRecord, long lastMsTime);

    /**
     * 获取当前选中路线
     */
    RouteInfo2 getSelectedRoute();
    RouteInfo2 getCurrentRoute();


    NaviStatus getNaviStatus();


    /**
     * 使用gps转发
     */
    void onLocationChanged(GpsLocation bindGps, int accuracy, String provider);

    /**
     * 判断是否需要增加大图播报的优先级
     */
    void setNeedIncreasePlayPriority(boolean isNeedToIncrease);

    void transRouteSelectBroadcast(String requestType);

    void setPassPointNavMode(int state);

    /**
     * Takes NaviParams, the type NaviManager and NaviContext hold as the navigation flag, not
     * RouteRequestParams.
     */
    void setNavigationFlag(NaviParams navigationFlag);

    void setCrossingEnlargePictureEnable(boolean isEnable);

    /** Takes the route to guide along without starting guidance (the engine's pending route). */
    void removeRoute(RouteInfo2 route);

    /** Redraws the route state, and resets the navigation view to follow the car. */
    void refreshMapState();

    void resetNaviView();

    /** The V3 engine's session, or null when the engine runs none. */
    EngineSession getEngineSession();
}

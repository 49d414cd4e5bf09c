/*
 * Facade over a single CarNavEngine. init builds a NaviContext, and the first startNav creates the
 * engine from it. After that, most methods forward to the engine and return a fixed fallback while
 * none exists. The route callback and navigation flag are kept here so they can be handed to an
 * engine created later, and startNav re-applies the flag, map listener and strategy on every call.
 * stopNav keeps the engine, so later calls reuse it. Some forwarders are synchronized and others
 * are not.
 */
package com.fenrano.api;

import android.content.Context;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.swig.swig_hawiinav_didiConstants;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 引擎管理器，在调用该方法 startNav() 的时候会自动创建一个引擎 CarNavEngine
 *
 */
public class NaviManager {

    /**
     * 上下文配置类
     */
    private NaviContext config;

    /**
     * 开车引擎
     */
    private CarNavEngine naviEngine;

    /**
     * Cached so startNav can hand it to a newly created engine; changes reach the engine only at
     * the next startNav.
     */
    private NaviParams navigationFlag;

    /**
     * 路线回调，
     */
    private NaviRouteCallback routeCallback = null;

    /**
     * Each call replaces the context with a new one. startNav dereferences config, so init must
     * come first.
     */
    public synchronized void init(NaviDependencies dependencies, Context context) {
        config = new NaviContext();
        config.init(dependencies, context);
    }

    /**
     * 开始导航
     */
    public synchronized void startNav(RouteInfo2 route, boolean naviOnCarReroute) {
        HWLog.i("navsdk", "startNav ,this:" + this.toString());
        // The engine is created once. The callback set here covers engines created after
        // setRouteCallback, which also forwards to an engine that already exists.
        if (naviEngine == null) {
            naviEngine = new CarNavEngine(config);
            naviEngine.setRouteCallback(routeCallback);
        }
        // Applied on every start so that a changed flag, listener or strategy reaches a reused
        // engine before it starts the route.
        naviEngine.setNavigationFlag(navigationFlag);
        naviEngine.setNavConfig(config.getNavConfig());
        naviEngine.setRouteProducer(config.getNavStrategy());
        naviEngine.startNav(route);
    }

    boolean isNavigating() {
        return naviEngine != null && naviEngine.isNavigating();
    }

    int getRecentlyPassedIndex() {
        if (naviEngine != null) {
            return naviEngine.getRecentlyPassedIndex();
        }
        // -1 signals that no engine exists yet.
        return -1;
    }

    /**
     * 设置引擎对应的参数
     */
    public synchronized void setParam(int type, Object value) {
        if (naviEngine != null) {
            naviEngine.setParam(type, value);
        }
    }

    /**
     * 停止导航
     */
    public synchronized void stopNav() {
        if (naviEngine != null) {
            HWLog.i("navsdk", "stop nav ,this:" + this.toString());
            naviEngine.stopNavi();
        }
    }

    /**
     * 更新路线逻辑，开车的
     */
    public synchronized void changeNavRoute(RouteInfo2 route) {
        if (naviEngine != null) {
            naviEngine.changeNavRoute(route);
        }
    }

    public synchronized int getRouteLength(RouteInfo2 route) {//获取路线中的距离信息
        if (naviEngine != null) {
            return (int) naviEngine.getRouteRemainDist(route);
        }

        // Without an engine, the length is the native failure constant instead of a distance.
        return swig_hawiinav_didiConstants.NG_RET_FAIL;
    }

    /**
     * 选择路线
     */
    public synchronized boolean switchRoute(RouteInfo2 route, boolean isUseById,
                                            int routeId) {
        if (naviEngine != null) {
            return naviEngine.switchRoute(route, isUseById, routeId);
        }
        return false;
    }

    /**
     * 返回方案名称的逻辑
     */
    public String getRouteName(long routeId) {
        if (naviEngine == null) {
            return null;
        }

        // The name comes from the engine's getRouteInfo lookup for the id; the method returns null
        // without an engine.
        return naviEngine.getRouteInfo(routeId);
    }

    public int getRouteIndex(long routeId){
        return naviEngine != null ? naviEngine.getRouteIndex(routeId) : 0;
    }

    //根据路线ID获取路线
    public BindCarResult getRouteById(long routeID) {
        return naviEngine != null ? naviEngine.getRouteById(routeID) : null;
    }

    /**
     * 恢复导航
     */
    public void resumeNavi() {
        // Exceptions from resuming are printed and swallowed, so callers never see a failure.
        try {
            if (naviEngine != null) {
                naviEngine.resumeNavi();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 被动传入的extend数据
     */
    public synchronized void sendNaviData(String cmd, byte[] body, long lastMsTime) {
        if (naviEngine != null) {
            naviEngine.sendNaviData(cmd,body,lastMsTime);
        }
    }

  //获取判断路线的
    public synchronized List<ReasonForUnreasonableRouteIconParam> getUnreasonableIcons(String virtualls) {
        if (naviEngine == null) {
            // Returns a fresh empty list, not null, so callers can iterate without a check.
            return new ArrayList<>();
        }
        return naviEngine.getUnreasonableIcons(virtualls);
    }

    /**
     * 车导航时切换路线用到
     */
    public void SwitchToRoadType(int changeTo, int type) {
        if (naviEngine != null) {
            naviEngine.SwitchToRoadType(changeTo, type);
        }
    }


    public void setPassPointNavMode(int type) {
        HWLog.i("hw", "setPassPointNavMode to " + type);
        // Only writes GlobalState.currentState; unlike the engine-facing setters, it needs no
        // engine to exist.
        GlobalState.currentState = type;
    }

    synchronized void setRouteCallback(NaviRouteCallback routeCallback) {
        this.routeCallback = routeCallback;
        if (naviEngine != null) {
            naviEngine.setRouteCallback(routeCallback);
        }
    }

    public void pauseNavi() {
        if (naviEngine != null) {
            naviEngine.pauseNavi();
        }
    }

    public void setNavigationFlag(NaviParams naviFlag) {
        // Also copied into the context once init has run. The engine receives the flag at the next
        // startNav.
        navigationFlag = naviFlag;
        if (config != null) {
            config.setNavigationFlag(naviFlag);
        }
    }

    public void setNaviListener(NaviListener ngJNIListener) {
        // Dropped when no engine exists yet, since no field keeps the listener for a later engine.
        if (naviEngine != null) {
            naviEngine.setNaviListener(ngJNIListener);
        }
    }

    public void transRouteSelectBroadcast(String type) {
        if (naviEngine != null) {
            naviEngine.transRouteSelectBroadcast(type);
        }
    }

    public void setNeedIncreasePlayPriority(boolean isNeedToIncrease) {
        if (naviEngine != null) {
            naviEngine.setNeedIncreasePlayPriority(isNeedToIncrease);
        }
    }

    /**
     * 获取导航上下文内容
     */
    public String getNaviContext() {
        // Returns an empty string, not null, when no engine exists.
        return naviEngine == null ? "" : naviEngine.getNaviContext();
    }

    public RouteInfo2 getSelectedRoute() {
        return naviEngine == null ? null : naviEngine.getSelectedRoute();
    }

    public NaviStatus getNaviStatus() {
        if(naviEngine!=null){
            return naviEngine.getNaviStatus();
        }
        return null;
    }
    
}

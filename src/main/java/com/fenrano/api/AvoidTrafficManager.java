/*
 * Sends the current route's traffic-event icon list to the wrapper's onTrafficEventListChanged.
 * Both public methods first pass isEnabled, which needs the ApolloHawaii switch on and a non-null
 * map. They then read route points from the map, cast to DidiMapExt, and filter them by route id,
 * car-point index and shape offset. appendTrafficIconList looks up the route and car point itself
 * and may drop the nearest event. notifyTrafficEventListChanged takes them as arguments and
 * forwards the filtered list as is.
 */
package com.fenrano.api;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.map.base.TrafficEventRoutePoint;
import com.didi.map.common.ApolloHawaii;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.DidiMapExt;

import java.util.List;

/**
 * 躲避拥堵管理
 */
public class AvoidTrafficManager {
    private static final String TAG = "AvoidTrafficManager";
    /**
     * Supplies the route, map and navi manager, and receives every resulting list.
     */
    private final NavigationWrapper_V2 wrapperV2;

    public AvoidTrafficManager(NavigationWrapper_V2 wrapperV2) {
        this.wrapperV2 = wrapperV2;
    }

    /**
     * 刷新异常事故icon列表，位置最近的事件与局部提示icon重合时将其移除
     */
    public void appendTrafficIconList() {
        if (!isEnabled()) {
            return;
        }
        //获取当前路线ID
        NaviRoute route = wrapperV2.getCurrentRoute();
        if (route == null) {
            return;
        }
        // Long.parseLong throws NumberFormatException if the route id string is not a decimal
        // long, and nothing here catches it.
        long routeId = Long.parseLong(route.getRouteId());
        DidiMap didiMap = wrapperV2.getDidiMap();
        //获取刷新车点返回数据（当前车点索引号，额外偏移比例）
        BindCarResult result = wrapperV2.getNaviManager().getRouteById(routeId);
        // The cast throws ClassCastException if the map is not a DidiMapExt.
        DidiMapExt mapExt = (DidiMapExt) didiMap;
        List<TrafficEventRoutePoint> pointList = mapExt.getTrafficEventRoutePointInfo();
        AccidentEvent nearest = null;
        //如果有异常事故数据则
        if (pointList != null && pointList.size() > 0 && result != null && result.attachIndex >= 0) {
            HWLog.i("appendTrafficIconList", "index = " + result.attachIndex + ", shapeOffset = " + result.shapeOffset);
            //过滤出有效的异常事故icon
            List<AccidentEvent> filtered =
                    TrafficEventRoutePoint.filterTrafficEventPoints(pointList, routeId, result.attachIndex, result.shapeOffset);
            //遍历出位置最近的异常事故信息
            if (filtered.size() > 0) {
                // The lowest coorIndex wins, and shapeOffset breaks ties: for (5, 0.3), (7, 0.0)
                // and (5, 0.1) the nearest is (5, 0.1); an exact tie keeps the earlier event.
                for (AccidentEvent event : filtered) {
                    if (nearest == null) {
                        nearest = event;
                    } else if (event.getCoorIndex() < nearest.getCoorIndex()) {
                        nearest = event;
                    } else if (event.getCoorIndex() == nearest.getCoorIndex() && event.getShapeOffset() < nearest.getShapeOffset()) {
                        nearest = event;
                    }
                }
            }
            //如果异常事故数据不为空，则过滤掉与局部提示icon的重合点
            if (nearest != null) {
                boolean remove = false;
                //局部路线提示icon判断
                if (mapExt.isTrafficHintIcon(nearest.getId())) {
                    remove = true;
                    HWLog.i("appendTrafficIconList", "remove event by hint icon");
                }
                //最近的异常事故icon过滤掉
                if (remove) {
                    // remove(Object) drops the first element equal to nearest.
                    filtered.remove(nearest);
                }
            }
            HWLog.i("appendTrafficIconList", "size = " + filtered.size());
            wrapperV2.onTrafficEventListChanged(filtered);
        } else {
            HWLog.i("appendTrafficIconList", "null");
            // The wrapper gets null here, not an empty list, so it must handle both.
            wrapperV2.onTrafficEventListChanged(null);
        }

    }

    /**
     * icon列表更新回调
     *
     * @param currentRouteId 当前路线ID
     * @param index          当前车点索引号
     * @param shapeOffset    额外偏移比例
     */
    public void notifyTrafficEventListChanged(long currentRouteId, int index, double shapeOffset) {
        if (!isEnabled()) {
            return;
        }
        HWLog.i("notifyTrafficEventListChanged", "currentRouteId = " + currentRouteId + ", index = " + index + ", offset = " + shapeOffset);

        DidiMapExt mapExt = (DidiMapExt) wrapperV2.getDidiMap();
        //获取异常事故提示icon坐标信息
        List<TrafficEventRoutePoint> pointList = mapExt.getTrafficEventRoutePointInfo();
        if (pointList != null && pointList.size() > 0) {
            //过滤出有效的异常事故
            List<AccidentEvent> filtered = TrafficEventRoutePoint.filterTrafficEventPoints(pointList, currentRouteId, index, shapeOffset);
            HWLog.i("notifyTrafficEventListChanged", "size = " + filtered.size());
            wrapperV2.onTrafficEventListChanged(filtered);
        } else {
            HWLog.i("notifyTrafficEventListChanged", "null");
            wrapperV2.onTrafficEventListChanged(null);
        }
    }

    /**
     * 是否打开异常事故能力
     */
    private boolean isEnabled() {
        // This is checked first, so with the switch off the map is not queried at all.
        if (!ApolloHawaii.isAvoidLightOpen) {
            return false;
        }
        if (wrapperV2.getDidiMap() == null) {
            HWLog.i(TAG, "check: didiMap == null");
            return false;
        }
        return true;
    }
}

package com.fenrano.api.nav;

import androidx.collection.LongSparseArray;

import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.enums.ViewMode;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.model.NaviPoi;

import java.util.List;

/**
 * 导航sdk对外输出的能力接口
 */
public interface IDMapNavi {
    /**
     * 设置车辆信息
     */
    void setCarInfo(DMapCarInfo carInfo);

    /**
     * 计算驾车路线
     */
    boolean calculateDriveRoute(List<LatLng> startList, List<LatLng> endList, int strategy);

    /**
     * 计算驾车路线
     */
    boolean calculateDriveRoute(List<LatLng> startList, List<LatLng> endList, List<LatLng> wayPoints, int strategy);

    /**
     * 计算路线
     *
     * @param startPoi  起点
     * @param endPoi    终点
     * @param wayPoints 途经点
     * @param strategy  策略
     * @return 算路结果
     */
    boolean calculateDriveRoute(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int strategy);

    /**
     * 策略转换
     */
    int strategyConvert(boolean congestion, boolean avoidhighway, boolean cost, boolean hightspeed, boolean avoidcost, boolean highSpeedFirst, boolean multipleroute);

    /**
     * 通过Id选择路线
     *
     * @param routeId 路线Id
     * @return 选择结果
     */
    boolean selectRouteId(long routeId);

    /**
     * 开始导航
     *
     * @param naviType 导航类型
     */
    boolean startNavi(int naviType);

    /**
     * 添加导航事件监听
     */
    void addDMapNaviListener(DMapNaviListener dMapNaviListener);

    /**
     * 移除导航事件监听
     */
    void removeDMapNaviListener(DMapNaviListener dMapNaviListener);

    /**
     * 添加平行路线变化监听
     */
    void addParallelRoadListener(ParallelRoadListener parallelRoadListener);

    /**
     * 移除平行路线变化监听
     */
    void removeParallelRoadListener(ParallelRoadListener parallelRoadListener);

    /**
     * 切换平行路线状态
     */
    void switchParallelRoad(int parallelRoadStatus);

    /**
     * 获取算路结果
     *
     * @return 算路结果
     */
    DMapNaviPath getNaviPath();

    /**
     * 获取算路结果数组
     *
     * @return 算路结果数组
     */
    LongSparseArray<DMapNaviPath> getNaviPaths();

    /**
     * 停止导航
     */
    void stopNavi();

    /**
     * 切换导航视图模式
     *
     * @param viewMode 视图模式
     */
    void changeViewMode(ViewMode viewMode);

    /**
     * 导航销毁
     */
    void destroy();

    /**
     * 获取SDK版本
     *
     * @return 版本字符串
     */
    default String getSDKVersion() {
        // Implementations that do not override this return an empty string; DMapNavi overrides it.
        return "";
    }
}

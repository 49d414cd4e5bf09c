package com.fenrano.api.nav;

import com.fenrano.api.nav.enums.DMapNaviParallelRoadStatus;

/**
 * 平行路切换监听
 */
public interface ParallelRoadListener {
    /**
     * 回调方法
     *
     * @param status 平行路状态
     */
    void notifyParallelRoad(DMapNaviParallelRoadStatus status);
}

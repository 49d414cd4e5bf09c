/*
 * Serves as the process-wide navigation entry point by forwarding each IDMapNavi call to a
 * replaceable delegate held in mOrderNavi. getInstance builds the singleton with a DIDINavigation
 * that gets the application context and no map. setDelegateNavi, reached through
 * NavigationDelegate, swaps in another implementation. Listeners are also kept in two local lists
 * so they can be replayed onto each new delegate. stopNavi and destroy clear the delegate; after
 * that, forwarded calls return false, -1 or null, or do nothing, until setDelegateNavi installs a
 * new one.
 */
package com.fenrano.api.nav;

import android.content.Context;

import androidx.collection.LongSparseArray;

import com.fenrano.api.maps.DiMap;
import com.fenrano.api.maps.model.LatLng;
import com.fenrano.api.nav.core.DIDINavigation;
import com.fenrano.api.nav.enums.ViewMode;
import com.fenrano.api.nav.model.DMapCarInfo;
import com.fenrano.api.nav.model.DMapNaviPath;
import com.fenrano.api.nav.model.NaviPoi;
import com.fenrano.api.nav.utils.MR2Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DMapNavi implements IDMapNavi {
    /**
     * Current delegate, set by the constructor and by setDelegateNavi and cleared by stopNavi and
     * destroy. Each method copies it into a local before testing it, so the null check and the
     * call act on the same object even if the field changes in between.
     */
    private IDMapNavi mOrderNavi;
    /**
     * Listeners are kept apart from the delegate so setDelegateNavi can register them on a
     * replacement. Copy-on-write lists allow iteration while other threads add or remove entries.
     */
    private final CopyOnWriteArrayList<ParallelRoadListener> parallelRoadListener = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<DMapNaviListener> dMapNaviListeners = new CopyOnWriteArrayList<>();
    private static DMapNavi sInstance;

    public DMapNavi(Context context, DiMap map) {
        this.mOrderNavi = new DIDINavigation(context, map);
    }

    /**
     * Lazily creates the singleton under the class lock, using the application context rather than
     * the passed-in context. If construction throws, the error is printed, sInstance stays null
     * and null is returned; the next call tries again.
     */
    public static synchronized DMapNavi getInstance(Context context) {
        try {
            if (sInstance == null) {
                sInstance = new DMapNavi(context.getApplicationContext(), null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sInstance;
    }


    /**
     * Package-private hook for NavigationDelegate. It replays every stored listener onto the new
     * delegate, so listeners added earlier keep receiving events; the previous delegate is not
     * asked to remove them. Passing null stops forwarding and leaves the stored lists as they are.
     */
    void setDelegateNavi(IDMapNavi navi) {
        this.mOrderNavi = navi;
        if (navi != null) {
            for (DMapNaviListener listener : this.dMapNaviListeners) {
                this.mOrderNavi.addDMapNaviListener(listener);
            }
            for (ParallelRoadListener parallelRoadListener : this.parallelRoadListener) {
                this.mOrderNavi.addParallelRoadListener(parallelRoadListener);
            }
        }
    }

    /**
     * 设置车辆信息
     */
    @Override
    public void setCarInfo(DMapCarInfo carInfo) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.setCarInfo(carInfo);
        }
    }

    /**
     * 计算驾车路线
     */
    @Override
    public boolean calculateDriveRoute(List<LatLng> startList, List<LatLng> endList, int strategy) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            return orderNavi.calculateDriveRoute(startList, endList, strategy);
        } else {
            return false;
        }
    }

    /**
     * 计算驾车路线
     */
    @Override
    public boolean calculateDriveRoute(List<LatLng> startList, List<LatLng> endList, List<LatLng> wayPoints, int strategy) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            return orderNavi.calculateDriveRoute(startList, endList, wayPoints, strategy);
        } else {
            return false;
        }
    }

    /**
     * 计算路线
     *
     * @param startPoi  起点
     * @param endPoi    终点
     * @param wayPoints 途经点
     * @param strategy  路线策略
     * @return 算路结果
     */
    @Override
    public boolean calculateDriveRoute(NaviPoi startPoi, NaviPoi endPoi, List<NaviPoi> wayPoints, int strategy) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            return orderNavi.calculateDriveRoute(startPoi, endPoi, wayPoints, strategy);
        }
        return false;
    }

    /**
     * Returns -1 when no delegate is set; otherwise it returns whatever the delegate maps the
     * seven flags to.
     */
    @Override
    public int strategyConvert(boolean isAvoidCongestion, boolean isAvoidHighway, boolean isAvoidToll, boolean isAvoidCost, boolean isAvoidFerry, boolean isPrioritiseHighway, boolean isSmartPlan) {
        int strategy = -1;
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            strategy = orderNavi.strategyConvert(isAvoidCongestion, isAvoidHighway, isAvoidToll, isAvoidCost, isAvoidFerry, isPrioritiseHighway, isSmartPlan);
        }
        return strategy;
    }

    /**
     * 通过id选择路线
     */
    @Override
    public boolean selectRouteId(long tid) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            return orderNavi.selectRouteId(tid);
        }
        return false;
    }

    @Override
    public boolean startNavi(int type) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            return orderNavi.startNavi(type);
        } else {
            MR2Log.e("DMapNavi", "startNavi OrderNavi is null");
            return false;
        }
    }

    /**
     * Forwards to the delegate first, then records the listener once. A null listener is forwarded
     * but never stored, and repeating an add does not store it twice.
     */
    @Override
    public void addDMapNaviListener(DMapNaviListener dMapNaviListener) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.addDMapNaviListener(dMapNaviListener);
        }

        if (dMapNaviListener != null && !this.dMapNaviListeners.contains(dMapNaviListener)) {
            this.dMapNaviListeners.add(dMapNaviListener);
        }
    }

    /**
     * Removes the listener from both the delegate and the local list, so a later setDelegateNavi
     * will not register it again.
     */
    @Override
    public void removeDMapNaviListener(DMapNaviListener dMapNaviListener) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.removeDMapNaviListener(dMapNaviListener);
        }

        this.dMapNaviListeners.remove(dMapNaviListener);
    }

    @Override
    public void addParallelRoadListener(ParallelRoadListener listener) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.addParallelRoadListener(listener);
        }

        if (listener != null && !this.parallelRoadListener.contains(listener)) {
            this.parallelRoadListener.add(listener);
        }
    }

    @Override
    public void removeParallelRoadListener(ParallelRoadListener parallelRoadListener) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.removeParallelRoadListener(parallelRoadListener);
        }

        this.parallelRoadListener.remove(parallelRoadListener);
    }

    @Override
    public void switchParallelRoad(int parallelRoadStatus) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.switchParallelRoad(parallelRoadStatus);
        } else {
            MR2Log.e("DMapNavi", "switchParallelRoad OrderNavi is null");
        }
    }

    /**
     * 返回 DMapNaviPath 对象
     */
    @Override
    public DMapNaviPath getNaviPath() {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            return orderNavi.getNaviPath();
        } else {
            return null;
        }
    }

    /**
     * Returns null, not an empty array, when no delegate is set.
     */
    @Override
    public LongSparseArray<DMapNaviPath> getNaviPaths() {
        IDMapNavi orderNavi = this.mOrderNavi;
        return orderNavi != null ? orderNavi.getNaviPaths() : null;
    }

    /**
     * 停止导航
     */
    @Override
    public void stopNavi() {
        // Clears the delegate after stopping it. A second stopNavi, and any later calculate or
        // startNavi call, then finds null until setDelegateNavi runs again.
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.stopNavi();
            this.mOrderNavi = null;
        } else {
            MR2Log.e("DMapNavi", "stopNavi OrderNavi is null");
        }
    }

    /**
     * 切换导航视图模式
     */
    @Override
    public void changeViewMode(ViewMode viewMode) {
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.changeViewMode(viewMode);
        } else {
            MR2Log.e("DMapNavi", "changeViewMode OrderNavi is null");
        }
    }

    /**
     * 销毁导航
     */
    @Override
    public void destroy() {
        // Clears the delegate the same way stopNavi does; the stored listener lists survive and
        // are replayed on the next setDelegateNavi.
        IDMapNavi orderNavi = this.mOrderNavi;
        if (orderNavi != null) {
            orderNavi.destroy();
            this.mOrderNavi = null;
        } else {
            MR2Log.e("DMapNavi", "destroy OrderNavi is null");
        }
    }

    /**
     * Answered here with a fixed string instead of asking the delegate, so the result is the same
     * whether or not a delegate is set.
     */
    @Override
    public String getSDKVersion() {
        return "0.0.0.62";
    }


}

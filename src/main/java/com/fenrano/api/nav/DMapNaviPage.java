/*
 * Singleton that launches the route-planning activity and holds the state shared with it: the
 * caller's callback, the navigation parameters and the live activity. showRouteActivity stores the
 * callback and params and sends their values as intent extras. The activity reports itself through
 * onRouteActivityCreated, so exitRouteActivity can finish it. onRouteActivityDestroyed drops
 * everything and restores default params.
 */
package com.fenrano.api.nav;

import android.content.Context;
import android.content.Intent;

import com.fenrano.api.nav.model.NaviPoi;
import com.fenrano.api.nav.utils.MR2Log;

import java.util.ArrayList;

/**
 * 算路页面相关逻辑处理类
 * 1.负责启动算路Activity
 * 2.维护Activity生命周期
 * 3.提供callback入口
 */
public class DMapNaviPage {
    public static final String TAG = "DMapNaviPage";

    private INaviInfoCallback mCallback;
    private static volatile DMapNaviPage mInstance;
    private DMapRouteActivity mapRouteActivity;

    private DMapNaviParams mParams = new DMapNaviParams();

    private DMapNaviPage() {

    }


    public static synchronized DMapNaviPage getInstance() {
        if (mInstance == null) {
            mInstance = new DMapNaviPage();
        }
        return mInstance;
    }

    public INaviInfoCallback getCallback() {
        return mCallback;
    }

    /**
     * 启动算路页面
     */
    public synchronized void showRouteActivity(
            Context context,
            final DMapNaviParams params,
            INaviInfoCallback callback) {
        // Both are required; on null, the earlier callback and params are left untouched.
        if (context == null || params == null) {
            MR2Log.e(TAG, "showRouteActivity context or params is null");
            return;
        }
        this.mCallback = callback;
        // Stored so that isTrafficEnable and getRouteStrategy read the values of the current
        // launch.
        this.mParams = params;

        NaviPoi startPoi = params.getStart();
        NaviPoi endPoi = params.getEnd();
        ArrayList<NaviPoi> wayPoints = params.getWays();
        int strategy = params.getRouteStrategy();

        Intent intent = new Intent(context, DMapRouteActivity.class);
        intent.putExtra(DMapRouteActivity.START_POI, startPoi);
        intent.putExtra(DMapRouteActivity.END_POI, endPoi);
        intent.putParcelableArrayListExtra(DMapRouteActivity.WAYPOINT, wayPoints);
        intent.putExtra(DMapRouteActivity.STRATEGY, strategy);
        intent.putExtra(DMapRouteActivity.CAR_INFO, params.getCarInfo());
        intent.putExtra(DMapRouteActivity.USE_INNER_TTS, params.getIsUseInnerVoice());
        context.startActivity(intent);
    }

    /**
     * 算路Activity已创建
     *
     * @param dMapRouteActivity dMapRouteActivity
     */
    public void onRouteActivityCreated(DMapRouteActivity dMapRouteActivity) {
        this.mapRouteActivity = dMapRouteActivity;
    }

    /**
     * 回调, 销毁routeActivity
     */
    public void onRouteActivityDestroyed() {
        this.mapRouteActivity = null;
        this.mCallback = null;
        // Resets to fresh defaults rather than null, so isTrafficEnable returns false and
        // getRouteStrategy returns -1 without a null check.
        this.mParams = new DMapNaviParams();
    }


    /**
     * 销毁routeActivity
     */
    public void exitRouteActivity() {
        // Does nothing if no activity has registered or the reference has already been cleared.
        DMapRouteActivity routeActivity = this.mapRouteActivity;
        if (routeActivity != null) {
            routeActivity.finish();
        }
    }

    public boolean isTrafficEnable() {
        return mParams.isTrafficEnabled();
    }

    public int getRouteStrategy() {
        return mParams.getRouteStrategy();
    }
}

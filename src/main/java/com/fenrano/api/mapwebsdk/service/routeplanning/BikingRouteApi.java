/*
 * Public entry point for bicycle route planning. Each instance builds its own BikingRoutePinger
 * from the given Context when it is constructed, and every planBikingRoute call hands its params
 * and callback straight to that pinger.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.routeplan.BikingRouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 自行车路线规划 API
 */
public class BikingRouteApi {

    private final BikingRoutePinger pinger;

    public BikingRouteApi(Context context) {
        this.pinger = new BikingRoutePinger(context);
    }

    /**
     * 规划自行车路线
     * @param params 规划参数，必须包含 origin（起点）和 destination（终点）
     * @param callback 回调
     */
    public void planBikingRoute(RouteParams params, RpcRequestUtils.Callback<BikingRouteResponse> callback) {
        pinger.fireBikingRoute(params, callback);
    }
}

/*
 * Public entry point for transit route planning. Each instance owns a BusRoutePinger built from
 * the Context, and planBusRoute passes its params and callback straight through to it.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.routeplan.BusRouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 公交路线规划 API
 */
public class BusRouteApi {

    private final BusRoutePinger pinger;

    public BusRouteApi(Context context) {
        this.pinger = new BusRoutePinger(context);
    }

    /**
     * 规划公交路线
     * @param params 规划参数，必须包含 origin（起点）、destination（终点）和 city（城市）
     * @param callback 回调
     */
    public void planBusRoute(RouteParams params, RpcRequestUtils.Callback<BusRouteResponse> callback) {
        pinger.fireBusRoute(params, callback);
    }
}

/*
 * Public entry point for driving route planning. It owns a DrivingRoutePinger built from the
 * Context and forwards either one origin-destination pair or a list of pairs. A list becomes one
 * request with one pack per pair, answered through a single callback.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.routeplan.RouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

import java.util.List;

/**
 * 路径规划对外 SDK：向 /sdk/routeplanv3 发起请求。
 */
public class DrivingRouteApi {

    private final DrivingRoutePinger pinger;

    public DrivingRouteApi(Context context) {
        this.pinger = new DrivingRoutePinger(context);
    }

    /**
     * 单组起终点路径规划。
     */
    public void planSingleRoute(RouteParams params, RpcRequestUtils.Callback<RouteResponse> callback) {
        pinger.fireDrivingRoute(params, callback);
    }

    /**
     * 多组起终点路径规划（合并为一个 packs 请求）。
     */
    public void planBatchRoutes(List<RouteParams> paramsList, RpcRequestUtils.Callback<RouteResponse> callback) {
        pinger.fireDrivingRoute(paramsList, callback);
    }
}

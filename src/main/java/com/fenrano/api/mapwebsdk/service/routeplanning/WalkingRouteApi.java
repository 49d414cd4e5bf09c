/*
 * Public entry point for walking route planning. Each instance creates its own WalkingRoutePinger
 * from the Context, and every planWalkingRoute call forwards its params and callback to that
 * pinger unchanged.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.routeplan.WalkingRouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 步行路线规划 API
 */
public class WalkingRouteApi {

    private final WalkingRoutePinger pinger;

    public WalkingRouteApi(Context context) {
        this.pinger = new WalkingRoutePinger(context);
    }

    /**
     * 规划步行路线
     * @param params 规划参数，必须包含 origin（起点）和 destination（终点）
     * @param callback 回调
     */
    public void planWalkingRoute(RouteParams params, RpcRequestUtils.Callback<WalkingRouteResponse> callback) {
        pinger.fireWalkingRoute(params, callback);
    }
}

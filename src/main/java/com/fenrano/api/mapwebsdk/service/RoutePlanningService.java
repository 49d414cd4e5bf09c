package com.fenrano.api.mapwebsdk.service;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.routeplan.BikingRouteResponse;
import com.fenrano.api.mapwebsdk.response.routeplan.BusRouteResponse;
import com.fenrano.api.mapwebsdk.response.routeplan.RouteResponse;
import com.fenrano.api.mapwebsdk.response.routeplan.WalkingRouteResponse;
import com.fenrano.api.mapwebsdk.service.routeplanning.BikingRouteApi;
import com.fenrano.api.mapwebsdk.service.routeplanning.BusRouteApi;
import com.fenrano.api.mapwebsdk.service.routeplanning.DrivingRouteApi;
import com.fenrano.api.mapwebsdk.service.routeplanning.RouteParams;
import com.fenrano.api.mapwebsdk.service.routeplanning.WalkingRouteApi;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

import java.util.List;

/**
 * 路线规划服务（驾车/步行/骑行/公交）；一次构造，多次调用。
 *<pre>
 *     RoutePlanningService service = new RoutePlanningService(context);
 *     service.planDrivingRouteAPI(RouteParams.create()
 *             .setOrigin("116.397,39.908")
 *             .setDestination("116.406,39.913")
 *             .setStrategy("0")
 *             .enableExtensions(true),
 *             new Callback<RouteResponse>() {
 *                 @Override public void onSuccess(RouteResponse resp) { }
 *                 @Override public void onFailure(Exception e) { }
 *             });
 *</pre>
 */
public class RoutePlanningService {
    /**
     * The four clients are created once per service instance and shared by all calls made through
     * it.
     */
    private final DrivingRouteApi drivingRouteApi;
    private final WalkingRouteApi walkingRouteApi;
    private final BikingRouteApi bikingRouteApi;
    private final BusRouteApi busRouteApi;

    /**
     * The same Context goes to every client.
     */
    public RoutePlanningService(Context context) {
        this.drivingRouteApi = new DrivingRouteApi(context);
        this.walkingRouteApi = new WalkingRouteApi(context);
        this.bikingRouteApi = new BikingRouteApi(context);
        this.busRouteApi = new BusRouteApi(context);
    }

    /**
     * 单路线规划
     *<pre>
     *      service.planDrivingRouteAPI(RouteParams.create()
     *              .setOrigin("31.2397,121.493")
     *              .setDestination("39.993,116.473")
     *              .setStrategy("0")
     *              .enableExtensions(true),
     *              new Callback<RouteResponse>() {
     *                  public void onSuccess(RouteResponse resp) { }
     *                  public void onFailure(Exception e) { }
     *          });
     *</pre>
     */
    public void planDrivingRouteAPI(RouteParams params,
                                    RpcRequestUtils.Callback<RouteResponse> callback) {
        // Params and callback are passed on unchanged. Any checks and error reporting happen in
        // DrivingRouteApi.
        drivingRouteApi.planSingleRoute(params, callback);
    }

    /**
     * 批量路线规划。
     *<pre>
     *      service.planBatchDrivingRoutesAPI(Arrays.asList(p1, p2, p3), new Callback<RouteResponse>() {
     *          @Override public void onSuccess(RouteResponse resp) { }
     *          @Override public void onFailure(Exception e) { }
     *      });
     *</pre>
     */
    public void planBatchDrivingRoutesAPI(List<RouteParams> batchParams,
                                          RpcRequestUtils.Callback<RouteResponse> callback) {
        // The whole list goes to planBatchRoutes with a single RouteResponse callback. How results
        // for several params are reported is decided by planBatchRoutes.
        drivingRouteApi.planBatchRoutes(batchParams, callback);
    }

    /**
     * 规划步行
     *<pre>
     *     service.planWalkingRouteAPI(RouteParams.create()
     *             .setOrigin("116.397,39.908")
     *             .setDestination("116.406,39.913"),
     *     new Callback<WalkingRouteResponse>() {
     *          @Override public void onSuccess(WalkingRouteResponse resp) { }
     *          @Override public void onFailure(Exception e) { }
     *     });
     *</pre>
     */
    public void planWalkingRouteAPI(RouteParams params,
                             RpcRequestUtils.Callback<WalkingRouteResponse> callback) {
        // Passed on unchanged to the walking client, with its own response type
        // WalkingRouteResponse.
        walkingRouteApi.planWalkingRoute(params, callback);
    }

    /**
     * 规划骑行
     *<pre>
     *      service.planBikingRouteAPI(RouteParams.create()
     *              .setOrigin("40.01116,116.339303")
     *              .setDestination("39.923423,116.436302"),
     *      new Callback<BikingRouteResponse>() {
     *           @Override public void onSuccess(BikingRouteResponse resp) { }
     *           @Override public void onFailure(Exception e) { }
     *      });
     *</pre>
     */
    public void planBikingRouteAPI(RouteParams params, RpcRequestUtils.Callback<BikingRouteResponse> callback) {
        // Passed on unchanged to the biking client. The result arrives as BikingRouteResponse.
        bikingRouteApi.planBikingRoute(params, callback);
    }

    /**
     * 规划公交路线
     *<pre>
     *    service.planBusRouteAPI(RouteParams.create()
     *              .setOrigin("40.009913,116.333991")
     *              .setDestination("39.993943,116.477393")
     *              .setCity("131")
     *              .setCityd("131")
     *              .setPolicy(1),
     *    new Callback<BusRouteResponse>() {
     *         @Override public void onSuccess(BusRouteResponse resp) { }
     *         @Override public void onFailure(Exception e) { }
     *    });
     *</pre>
     */
    public void planBusRouteAPI(RouteParams params, RpcRequestUtils.Callback<BusRouteResponse> callback) {
        // Passed on unchanged to the bus client. Only this mode's example sets city, cityd and
        // policy on RouteParams.
        busRouteApi.planBusRoute(params, callback);
    }
}

/*
 * Checks a RouteParams for a transit route and builds a GET URL from origin, destination and city,
 * plus any optional strategy, departure time and route count. The URL is sent through
 * RpcRequestUtils.enqueueWithParsing with the BusRouteResponse type, a checker built from the
 * status, msg and traceid field names, and the callback. One RpcClient per instance, made from the
 * Context, serves every request.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.RpcClient;
import com.fenrano.api.mapwebsdk.response.routeplan.BusRouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 公交路线规划请求处理类
 * <p>
 * 支持的参数：
 * - origin: 起点（必填）
 * - destination: 终点（必填）
 * - city: 城市（必填）
 * - strategy: 公交换乘策略（可选），见 BUS_STRATEGY_* 常量
 * - route_num: 返回路线数量（可选，取值限制在 1 到 10 之间）
 * - departure_time: 出发时间（可选）
 */
public final class BusRoutePinger {
    private static final String TAG = "BusRoutePinger";
    private static final String BASE_URL = RpcRequestUtils.baseUrl("https://lbs.xiaojukeji.com") + "/api/v2/sdk/transit";

    private final RpcClient httpClient;

    public BusRoutePinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    /**
     * 规划公交路线
     * @param params 规划参数，必须包含 origin（起点）、destination（终点）和 city（城市）
     * @param callback 回调
     */
    public void fireBusRoute(RouteParams params, RpcRequestUtils.Callback<BusRouteResponse> callback) {
        if (params == null || isBlank(params.getOrigin()) || isBlank(params.getDestination()) || isBlank(params.getCity())) {
            // Only the first missing item is reported, in the order params, origin, destination,
            // city. If destination and city are both blank, the message names destination only.
            // Without a callback the failure is dropped silently.
            String msg = params == null ? "参数缺失：params不能为null"
                    : isBlank(params.getOrigin()) ? "参数缺失：origin为必填"
                    : isBlank(params.getDestination()) ? "参数缺失：destination为必填"
                    : "参数缺失：city为必填";
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(msg));
            }
            return;
        }

        String url = buildUrl(params);
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .method(HttpMethod.GET, null)
                .build();

        // Use common parsing and callback mechanism
        RpcRequestUtils.enqueueWithParsing(
                httpClient,
                request,
                BusRouteResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceid"),
                callback,
                TAG,
                resp -> {}
        );
    }

    private String buildUrl(RouteParams params) {
        // The three required values are trimmed, and the builder percent-encodes every value it
        // appends.
        Uri.Builder builder = Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("origin", params.getOrigin().trim())
                .appendQueryParameter("destination", params.getDestination().trim())
                .appendQueryParameter("city", params.getCity().trim());

        // 添加可选参数
        if (params.getStrategy() != null) {
            builder.appendQueryParameter("strategy", String.valueOf(params.getStrategy()));
        }

        if (params.getDepartureTime() != null) {
            builder.appendQueryParameter("departure_time", String.valueOf(params.getDepartureTime()));
        }

        if (params.getRouteNum() != null) {
            int num = params.getRouteNum();
            // route_num is clamped to 1..10 rather than rejected: 0 or -3 is sent as 1, 25 is sent
            // as 10, and 4 stays 4.
            if (num < 1) {
                num = 1;
            }
            if (num > 10) {
                num = 10;
            }
            builder.appendQueryParameter("route_num", String.valueOf(num));
        }

        return builder.build().toString();
    }

    private static boolean isBlank(String s) {
        // Whitespace-only text counts as blank.
        return s == null || s.trim().isEmpty();
    }
}

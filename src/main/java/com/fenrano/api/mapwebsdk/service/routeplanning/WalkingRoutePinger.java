/*
 * Checks a RouteParams for a walking route, puts its origin and destination as query parameters on
 * a fixed endpoint, and sends a GET request. The request goes to
 * RpcRequestUtils.enqueueWithParsing along with the WalkingRouteResponse type, a checker built
 * from the status, msg and traceid field names, and the callback. One RpcClient per instance, made
 * from the Context, is reused for every request.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.RpcClient;
import com.fenrano.api.mapwebsdk.response.routeplan.WalkingRouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 步行路线规划请求处理类
 * 使用提供的通用工具类处理请求
 */
public final class WalkingRoutePinger {
    private static final String TAG = "WalkingRoutePinger";
    private static final String BASE_URL = RpcRequestUtils.baseUrl("https://lbs.xiaojukeji.com") + "/api/v2/sdk/walkroute";

    private final RpcClient httpClient;

    public WalkingRoutePinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    /**
     * Fire a walking route request without a callback.
     */
    public void fireWalkingRoute(RouteParams params) {
        // This takes the same path as the two-argument form but with a null callback, so invalid
        // input is dropped without any report.
        fireWalkingRoute(params, (RpcRequestUtils.Callback<WalkingRouteResponse>) null);
    }

    public void fireWalkingRoute(RouteParams params, RpcRequestUtils.Callback<WalkingRouteResponse> callback) {
        if (params == null || isBlank(params.getOrigin()) || isBlank(params.getDestination())) {
            // Only the first missing item is named, checked in the order params, origin,
            // destination. If both ends are blank, the message mentions origin alone.
            String msg = params == null ? "参数不能为null"
                    : isBlank(params.getOrigin()) ? "origin 为必填，请通过 setOrigin(\"经度,纬度\") 设置。"
                    : "destination 为必填，请通过 setDestination(\"经度,纬度\") 设置。";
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
                WalkingRouteResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceid"),
                callback,
                TAG,
                resp -> {}
        );
    }

    private String buildUrl(RouteParams params) {
        // Both values are trimmed before they are appended, and the builder percent-encodes them,
        // so the comma between longitude and latitude is sent encoded.
        Uri.Builder builder = Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("origin", params.getOrigin().trim())
                .appendQueryParameter("destination", params.getDestination().trim());
        return builder.build().toString();
    }

    private static boolean isBlank(String s) {
        // Text made only of whitespace counts as blank, so "  " is rejected just like null.
        return s == null || s.trim().isEmpty();
    }
}

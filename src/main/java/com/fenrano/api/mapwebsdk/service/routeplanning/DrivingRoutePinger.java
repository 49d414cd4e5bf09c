/*
 * Validates one or more RouteParams, turns each into a JSON object, collects them in a
 * PacksBundle, and sends the JSON text as the only query parameter, packs, of a GET request. Both
 * public overloads end in enqueue, which passes the request to RpcRequestUtils.enqueueWithParsing
 * with the RouteResponse type and the callback. A single route is a bundle of one pack, so both
 * forms build the same URL shape.
 */
package com.fenrano.api.mapwebsdk.service.routeplanning;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.DebugInfoBuilder;
import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.JsonConverter;
import com.fenrano.api.JsonParams;
import com.fenrano.api.PacksBundle;
import com.fenrano.api.RpcClient;
import com.fenrano.api.mapwebsdk.response.routeplan.RouteResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

import java.util.List;

/**
 * 路径规划请求处理类
 * <p>
 * 串联：参数校验 → packs 组装 → HTTP GET → 解析响应 → 回调。
 * 支持单组起终点（1 个 pack）或多组起终点（多个 pack）合并请求。
 */
public final class DrivingRoutePinger {

    private static final String TAG = "DrivingRoutePinger";
    private static final String BASE_URL = RpcRequestUtils.baseUrl("https://lbs.xiaojukeji.com") + "/api/v2/sdk/routeplanv3";

    /**
     * A static converter shared by every instance. It turns the PacksBundle into the JSON text
     * placed in the URL.
     */
    private static final JsonConverter GSON = new DebugInfoBuilder().build();
    private final RpcClient httpClient;

    public DrivingRoutePinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    /**
     * 单组起终点路径规划
     *
     * @param params   请求参数，包含起终点等
     * @param callback 结果回调
     */
    public void fireDrivingRoute(RouteParams params, RpcRequestUtils.Callback<RouteResponse> callback) {
        // Every kind of invalid input gets the same generic "params invalid" message, which does
        // not say which field failed. Without a callback the failure is dropped.
        if (params == null || !validateParams(params)) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("params invalid"));
            }
            return;
        }
        String url = buildUrl(params);
        enqueue(url, callback);
    }

    /**
     * 多组起终点路径规划（合并 packs 请求）
     *
     * @param paramsList 多组请求参数
     * @param callback   结果回调
     */
    public void fireDrivingRoute(List<RouteParams> paramsList, RpcRequestUtils.Callback<RouteResponse> callback) {
        // paramsList must not be null, because the loop dereferences it. Every entry is checked
        // before anything is sent, so one bad entry fails the whole batch and no request goes out.
        // An empty list passes the loop, and a request is still sent.
        for (RouteParams p : paramsList) {
            if (!validateParams(p)) {
                if (callback != null) {
                    callback.onFailure(new IllegalArgumentException("params invalid"));
                }
                return;
            }
        }
        String url = buildUrl(paramsList);
        enqueue(url, callback);
    }

    /**
     * Shared by both overloads, so single and batch requests use the same GET method, response
     * type and checker.
     */
    private void enqueue(String url, RpcRequestUtils.Callback<RouteResponse> callback) {
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .method(HttpMethod.GET, null)
                .build();

        RpcRequestUtils.enqueueWithParsing(
                httpClient,
                request,
                RouteResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceId"),
                callback,
                TAG,
                resp -> {
                    int n = resp == null || resp.results == null ? 0 : resp.results.size();
                    String tid = (resp != null ? resp.traceId : null);
                    if (n > 0 && resp.results != null) {
                        for (int i = 0; i < resp.results.size(); i++) {
                            RouteResponse.Result r = resp.results.get(i);
                            RouteResponse.Route part = (r != null && r.routes != null && !r.routes.isEmpty())
                                    ? r.routes.get(0)
                                    : null;
                            Double dist = part != null ? part.dist : null;
                            Integer dur = part != null ? part.duration : null;
                            int geoSize = part != null && part.geoList != null ? part.geoList.size() : 0;
                        }
                    }
                });
    }

    private String buildUrl(RouteParams params) {
        // Wraps a single pair as a bundle of one pack. The builder percent-encodes the JSON text
        // when it appends it.
        JsonParams json = new JsonParams();
        fillParamsJson(json, params);
        PacksBundle bundle = new PacksBundle();
        bundle.add(json);
        String packsJson = GSON.toJson(bundle);
        return Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("packs", packsJson)
                .build()
                .toString();
    }

    /**
     * Packs are added in list order, so the nth pack comes from the nth RouteParams.
     */
    private String buildUrl(List<RouteParams> paramsList) {
        PacksBundle bundle = new PacksBundle();
        for (RouteParams params : paramsList) {
            JsonParams json = new JsonParams();
            fillParamsJson(json, params);
            bundle.add(json);
        }
        String packsJson = GSON.toJson(bundle);
        return Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("packs", packsJson)
                .build()
                .toString();
    }

    /**
     * origin, destination and routeplan_type are always written, untrimmed. Every other key is
     * skipped only when its value is null, so an empty string is still sent. drivingStrategy is
     * written under the key strategy, and city and the integer transit strategy are never
     * included. route_num goes in unclamped.
     */
    private void fillParamsJson(JsonParams json, RouteParams params) {
        json.putString("origin", params.getOrigin());
        json.putString("destination", params.getDestination());
        json.putString("routeplan_type", params.getRouteplanType());
        if (params.getDepartureTime() != null) {
            json.putValue("departure_time", params.getDepartureTime());
        }
        if (params.getEtaStrategy() != null) {
            json.putValue("eta_strategy", params.getEtaStrategy());
        }
        if (params.getNeedPolyline() != null) {
            json.putValue("need_polyline", params.getNeedPolyline());
        }
        if (params.getWaypoints() != null) {
            json.putString("waypoints", params.getWaypoints());
        }
        if (params.getDrivingStrategy() != null) {
            json.putString("strategy", params.getDrivingStrategy());
        }
        if (params.getShowFields() != null) {
            json.putString("show_fields", params.getShowFields());
        }
        if (params.getRouteNum() != null) {
            json.putValue("route_num", params.getRouteNum());
        }
    }

    private boolean validateParams(RouteParams params) {
        if (params == null) {
            return false;
        }
        if (isBlank(params.getOrigin()) || isBlank(params.getDestination())) {
            return false;
        }
        // Only "0" (TYPE_PICKUP) or "1" (TYPE_DROPOFF) is accepted. A null type, or any other
        // value such as "2", makes the params invalid.
        return "0".equals(params.getRouteplanType()) || "1".equals(params.getRouteplanType());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}

/*
 * Turns a coordinate string into a reverse-geocoding GET request. The callback receives either an
 * immediate IllegalArgumentException for missing input or the parsed ReverseGeoResponse. Parsing
 * and the status check are handed to RpcRequestUtils.enqueueWithParsing. The authenticated client
 * is created once per instance, so one instance can serve many calls.
 */
package com.fenrano.api.mapwebsdk.service.geocoding;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.HttpMethod;
import com.fenrano.api.RpcClient;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.mapwebsdk.response.geocoding.ReverseGeoResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 逆地理编码 SDK 网络封装
 * 请求 BASE_URL?location={LOCATION}
 *
 * <p>
 * location：中心点坐标；必填
 */
public final class ReverseGeoPinger {
    private static final String TAG = "ReverseGeoPinger";
    private static final String BASE_URL = RpcRequestUtils.baseUrl("https://api.maps.example") + "/api/v2/sdk/reversegeo";

    private final RpcClient httpClient;

    public ReverseGeoPinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    /**
     * 逆地理编码：根据经纬度坐标获得所在的结构化地址信息。
     *<pre>
     *      reverseGeoPinger.fireReverseGeo(GeoParams.create().setLocation("116.473168,39.993015"),
     *                   new Callback<ReverseGeoResponse>() {
     *          @Override public void onSuccess(ReverseGeoResponse resp) { }
     *          @Override public void onFailure(Exception e) { }
     *      });
     *</pre>
     */
    public void fireReverseGeo(GeoParams params){
        // Passes a null callback, so missing input is silently ignored.
        fireReverseGeo(params, null);
    }

    public void fireReverseGeo(GeoParams params, RpcRequestUtils.Callback<ReverseGeoResponse> callback) {
        // A null params or a blank location, such as "  ", ends the call here without queuing a
        // request.
        if (params == null || isBlank(params.getLocation())) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("location required"));
            }
            return;
        }
        String url = buildUrl(params.getLocation());
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .method(HttpMethod.GET, null)
                .build();
        // The checker gets the field names for status, message and trace id. The trailing lambda
        // takes the body and does nothing with it.
        RpcRequestUtils.enqueueWithParsing(
                httpClient, request, ReverseGeoResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceId"),
                callback, TAG, body -> { });
    }

    private String buildUrl(String base64Location) {
        // The location is trimmed and percent-encoded as one query value, so a string like
        // "116.473168,39.993015" is sent as a single parameter.
        return Uri.parse(BASE_URL)
                .buildUpon()
                .appendQueryParameter("location", base64Location.trim())
                .build()
                .toString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}

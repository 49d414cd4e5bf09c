/*
 * Turns an address and a city into a forward-geocoding GET request. Parameters are validated
 * first, and a failure goes to callback.onFailure right away without touching the network.
 * Otherwise the trimmed values become query parameters, and the request is queued through
 * RpcRequestUtils on the authenticated client built once in the constructor.
 */
package com.fenrano.api.mapwebsdk.service.geocoding;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.fenrano.api.HttpMethod;
import com.fenrano.api.RpcClient;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.mapwebsdk.response.geocoding.ForwardGeoResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 地理编码 SDK 网络封装：地址 → 坐标
 * 请求
 *  BASE_URL?address=${ADDRESS}&city=${CITY}
 * <p>
 * address详细地址；必填
 * city城市名称；必填
 */
public final class GeoPinger {
    private static final String TAG = "GeoPinger";
    private static final String BASE_URL = RpcRequestUtils.baseUrl("https://api.maps.example") + "/api/v2/sdk/geocode";

    private final RpcClient httpClient;

    public GeoPinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    /** 地理编码：根据地址描述获得结构化地址信息与所在位置的坐标。 */
    public void fireForwardGeo(GeoParams params){
        // Passes a null callback, so a validation failure is dropped without any report.
        fireForwardGeo(params, null);
    }

    public void fireForwardGeo(GeoParams params, RpcRequestUtils.Callback<ForwardGeoResponse> callback) {
        // Checks run in order: null params first, then address, then city. Only the first problem
        // is reported, so with both fields blank the message names address.
        if (params == null || isBlank(params.getAddress()) || isBlank(params.getCity())) {
            String msg;
            if (params == null) {
                msg = "参数不能为null";
            } else if (isBlank(params.getAddress())) {
                msg = "address 为必填，请通过 setAddress(\"详细地址\") 设置。";
            } else { // city blank
                msg = "city 为必填，请通过 setCity(\"城市名称\") 设置。";
            }
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException(msg));
            }
            return;
        }
        // Both values are known to be non-blank here, so the trim inside buildUrl cannot yield an
        // empty parameter.
        String url = buildUrl(params.getAddress(), params.getCity());
        Log.i(TAG, "REQUEST URL = " + url);
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .method(HttpMethod.GET, null)
                .build();
        RpcRequestUtils.enqueueWithParsing(
                httpClient, request, ForwardGeoResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceid"),
                callback, TAG, body -> {});
    }

    private String buildUrl(String address, String city) {
        // appendQueryParameter percent-encodes each value, so spaces and Chinese text in the
        // address or city reach the server intact.
        return Uri.parse(BASE_URL)
                .buildUpon()
                .appendQueryParameter("address", address.trim())
                .appendQueryParameter("city", city.trim())
                .build()
                .toString();
    }

    private static boolean isBlank(String s) {
        // True for null, for "" and for whitespace-only strings such as "  ".
        return (s == null) || s.trim().isEmpty();
    }
}

package com.fenrano.api.mapwebsdk.service.geocoding;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.geocoding.ReverseGeoResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 逆地理编码 API：前台只暴露 POJO。
 *<pre>
 *     ReverseGeocodingAPI geo = new ReverseGeocodingAPI(context);
 *     geo.reverseGeocode(GeoParams.create()
 *            .setLocation("116.473168,39.993015"),
 *            new Callback<ReverseGeoResponse>() {
 *                 @Override public void onSuccess(ReverseGeoResponse resp) { }
 *                 @Override public void onFailure(Exception e) { }
 *           });
 *</pre>
 */
public class ReverseGeocodingAPI {
    /**
     * A thin wrapper over one ReverseGeoPinger, created once per instance.
     */
    private final ReverseGeoPinger reverseGeoPinger;

    public ReverseGeocodingAPI(Context context) {
        this.reverseGeoPinger = new ReverseGeoPinger(context);
    }

    /** 将经纬度坐标逆编码为结构化地址信息。 */
    public void reverseGeocode(GeoParams params, RpcRequestUtils.Callback<ReverseGeoResponse> callback) {
        // A null params or blank location reaches the callback as an IllegalArgumentException. No
        // exception is thrown.
        reverseGeoPinger.fireReverseGeo(params, callback);
    }
}

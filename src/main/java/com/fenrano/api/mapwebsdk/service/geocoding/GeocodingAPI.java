package com.fenrano.api.mapwebsdk.service.geocoding;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.geocoding.ForwardGeoResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 地理编码 API（地址 → 坐标）：前台只暴露 POJO。
 *<pre>
 *     GeocodingAPI api = new GeocodingAPI(context);
 *     api.forwardGeocode(GeoParams.create()
 *     .setAddress("海淀区中关村").setCity("北京市"),
 *     new RpcRequestUtils.Callback<ForwardGeoResponse>() {
 *          public void onSuccess(ForwardGeoResponse data) { // POJO
 *          }
 *          public void onFailure(Exception e) { }
 *     });
 *</pre>
 */
public class GeocodingAPI {
    /**
     * A thin wrapper. All checks and error reporting are done by GeoPinger.
     */
    private final GeoPinger geoPinger;

    public GeocodingAPI(Context context) {
        this.geoPinger = new GeoPinger(context);
    }

    /** 地理编码（正向检索） */
    public void forwardGeocode(GeoParams params, RpcRequestUtils.Callback<ForwardGeoResponse> callback) {
        // Address and city are both required. A missing one is reported through callback.onFailure
        // and is not thrown.
        geoPinger.fireForwardGeo(params, callback);
    }
}

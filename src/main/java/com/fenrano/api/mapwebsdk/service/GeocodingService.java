package com.fenrano.api.mapwebsdk.service;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.geocoding.ForwardGeoResponse;
import com.fenrano.api.mapwebsdk.response.geocoding.ReverseGeoResponse;
import com.fenrano.api.mapwebsdk.service.geocoding.GeoParams;
import com.fenrano.api.mapwebsdk.service.geocoding.GeocodingAPI;
import com.fenrano.api.mapwebsdk.service.geocoding.ReverseGeocodingAPI;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * 地理/逆地理编码服务。
 *<pre>
 *     GeocodingService service = new GeocodingService(context);
 *     // 逆地理编码
 *     service.reverseGeocodeAPI(GeoParams.create()
 *             .setLocation("116.397428,39.90923"), new Callback<ReverseGeoResponse>() {
 *         public void onSuccess(ReverseGeoResponse resp){ }
 *         public void onFailure(Exception e){ }
 *     });
 *     // 地理编码（正向）
 *     service.forwardGeocodeAPI(GeoParams.create()
 *             .setCity("北京市")
 *             .setAddress("海淀区中关村"), new Callback<ForwardGeoResponse>() {
 *         public void onSuccess(ForwardGeoResponse resp){ }
 *         public void onFailure(Exception e){ }
 *     });
 *</pre>
 */
public class GeocodingService {
    /**
     * Both clients are built once per service and reused for every call.
     */
    private final ReverseGeocodingAPI reverseGeocodingAPI;
    private final GeocodingAPI geocodingAPI;

    public GeocodingService(Context context) {
        reverseGeocodingAPI = new ReverseGeocodingAPI(context);
        geocodingAPI = new GeocodingAPI(context);
    }

    /** 逆地理编码 */
    public void reverseGeocodeAPI(GeoParams params,
                                  RpcRequestUtils.Callback<ReverseGeoResponse> callback){
        // A null params or blank location is reported through callback.onFailure as an
        // IllegalArgumentException. It is never thrown and sends no request.
        reverseGeocodingAPI.reverseGeocode(params, callback);
    }

    /** 正向地理编码 */
    public void forwardGeocodeAPI(GeoParams params,
                                  RpcRequestUtils.Callback<ForwardGeoResponse> callback) {
        // Address and city must both be non-blank. If not, onFailure is called and no request is
        // sent.
        geocodingAPI.forwardGeocode(params, callback);
    }
}

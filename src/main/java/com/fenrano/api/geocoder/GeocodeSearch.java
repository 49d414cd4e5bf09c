package com.fenrano.api.geocoder;

import android.content.Context;

import com.fenrano.api.GeocodeSearchDelegate;

/**
 * 逆经纬度地址编码
 */
public class GeocodeSearch {
    private final GeocodeSearchDelegate searchDelegate;

    /**
     * 初始化逆经纬度地址编码搜索。
     *
     * @param context 上下文
     */
    public GeocodeSearch(Context context) {
        // Only the application context is kept, so the delegate does not hold on to the caller's
        // Activity. context must be non-null.
        searchDelegate = new GeocodeSearchDelegate(context.getApplicationContext());
    }

    /**
     * 逆经纬度地址编码，异步，返回逆编码数据
     *
     * @param options 逆经纬度编码参数
     */
    public void reverseGeocode(GeocodeOptions options) {
        // Returns at once; the result arrives later through the listener set with
        // setOnGeocodeSearchListener.
        searchDelegate.reverseGeocode(options);
    }

    /**
     * 注册逆经纬度地址监听器。
     *
     * @param onCalculateRouteSearchListener 逆经纬度地址监听器
     */
    public void setOnGeocodeSearchListener(OnGeocodeSearchListener onCalculateRouteSearchListener) {
        searchDelegate.setOnGeocodeSearchListener(onCalculateRouteSearchListener);
    }

    /**
     * 逆经纬度地址回调接口
     */
    public interface OnGeocodeSearchListener {

        /**
         * 逆经纬度地址编码返回接口。
         *
         * @param result 异步返回的逆经纬度地址 {@link RegeocodeResult}
         */
        void onRegeocodeSearched(RegeocodeResult result);

    }

    /**
     * 获取SDK版本号
     *
     * @return String SDK码
     */
    public String getVersion() {
        return "1.2.2.24";
    }
}

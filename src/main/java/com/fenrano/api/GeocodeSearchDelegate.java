/*
 * Reverse-geocodes a coordinate through the map web service. reverseGeocode copies the latitude
 * and longitude into a RegeocodeParam, getRequest turns its params into a GET query on the rgeo
 * endpoint, and RpcRequestUtils sends the query with the authenticated client and parses the reply
 * as a RegeocodeResponse. The callback maps a successful response into a RegeocodeResult of
 * PoiItems, and deliver hands that result, or null, to whichever listener is set at that moment.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.geocoder.GeocodeOptions;
import com.fenrano.api.geocoder.GeocodeSearch;
import com.fenrano.api.geocoder.PoiItem;
import com.fenrano.api.geocoder.RegeocodeResult;
import com.fenrano.api.geocoder.model.RegeocodeParam;
import com.fenrano.api.geocoder.model.RegeocodeResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

import java.util.Map;

/**
 * Reverse geocode over the signed map web service. The listener gets the result on the main
 * thread, or null when the request or the service failed.
 */
public class GeocodeSearchDelegate {
    static final String URL = RpcRequestUtils.BASE_URL + "/api/v2/sdk/rgeo";
    private static final String TAG = "GeocodeSearch";

    private final RpcClient client;
    /**
     * The field is volatile so a listener set on one thread is seen when the callback runs.
     * deliver copies it to a local so that a reset to null between the check and the call can't
     * throw.
     */
    private volatile GeocodeSearch.OnGeocodeSearchListener listener;

    public GeocodeSearchDelegate(Context context) {
        client = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    public void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void reverseGeocode(GeocodeOptions options) {
        RegeocodeParam param = new RegeocodeParam();
        param.selectLat = options.selectLat;
        param.selectLng = options.selectLng;
        RpcRequestUtils.enqueueWithParsing(client, getRequest(URL, param), RegeocodeResponse.class, null,
                new RpcRequestUtils.Callback<RegeocodeResponse>() {
                    @Override
                    public void onSuccess(RegeocodeResponse response) {
                        // A null response or one not marked success is delivered as null, exactly
                        // like a transport failure, so the listener can't tell the two apart.
                        deliver(response != null && response.isSuccess() ? toResult(response) : null);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        deliver(null);
                    }
                }, TAG);
    }

    private void deliver(RegeocodeResult result) {
        GeocodeSearch.OnGeocodeSearchListener l = listener;
        if (l != null) l.onRegeocodeSearched(result);
    }

    private static RegeocodeResult toResult(RegeocodeResponse response) {
        RegeocodeResult result = new RegeocodeResult();
        // A success without rgeo_result yields an empty result rather than null, so the listener
        // sees null only on failure.
        if (response.rgeo_result == null) return result;
        for (RegeocodeResponse.PoiInfo info : response.rgeo_result) {
            // Entries lacking base_info are skipped. For example, three entries with one null
            // base_info give two PoiItems.
            if (info == null || info.base_info == null) continue;
            RegeocodeResponse.BaseInfo base = info.base_info;
            PoiItem item = new PoiItem();
            item.name = base.displayname;
            item.address = base.address;
            item.lat = base.lat;
            item.lng = base.lng;
            // city falls back to city_name when the service leaves city null.
            item.city = base.city != null ? base.city : base.city_name;
            item.city_code = base.city_code;
            result.poiItemList.add(item);
        }
        return result;
    }

    /**
     * A GET request with the params as its query.
     */
    static HttpRequest getRequest(String url, RequestParams params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Each value goes through String.valueOf, so a null value becomes the text "null".
        // appendQueryParameter percent-encodes both keys and values.
        for (Map.Entry<String, Object> e : params.getParamMap().entrySet()) {
            builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        return new HttpRequest.HttpRequestBuilder().url(builder.build().toString()).get().build();
    }
}

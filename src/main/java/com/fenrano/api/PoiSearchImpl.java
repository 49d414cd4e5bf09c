/*
 * Runs a POI search. search copies the query, city, and selected and user coordinates into a
 * PoiSearchParam, builds the request through GeocodeSearchDelegate.getRequest and enqueues it with
 * no response checker. Both callback paths build a PoiResult and pass it to deliver, which reads
 * the listener at that moment.
 */
package com.fenrano.api;

import android.content.Context;

import com.fenrano.api.geocoder.PoiItem;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;
import com.fenrano.api.poisearch.IPoiSearch;
import com.fenrano.api.poisearch.PoiResult;
import com.fenrano.api.poisearch.PoiSearch;
import com.fenrano.api.poisearch.PoiSearchOptions;
import com.fenrano.api.poisearch.model.PoiSearchParam;
import com.fenrano.api.poisearch.model.PoiSearchResponse;

/**
 * POI search over the signed map web service. The listener gets every outcome on the main thread:
 * a failed request or service gives a result with a non-zero errorCode and no items.
 */
public class PoiSearchImpl implements IPoiSearch {
    static final String URL = RpcRequestUtils.BASE_URL + "/api/v2/sdk/poi/search";
    private static final String TAG = "PoiSearch";

    private final RpcClient client;
    /**
     * Volatile, so a listener set on one thread is seen by deliver on whatever thread the callback
     * runs. The listener present at delivery, not the one present at search, gets the result.
     */
    private volatile PoiSearch.OnPoiSearchListener listener;

    public PoiSearchImpl(Context context) {
        client = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    @Override
    public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void search(PoiSearchOptions options) {
        PoiSearchParam param = new PoiSearchParam();
        param.query = options.query;
        param.city = options.city;
        param.selectLat = options.selectLat;
        param.selectLng = options.selectLng;
        param.userLat = options.userLat;
        param.userLng = options.userLng;
        RpcRequestUtils.enqueueWithParsing(client, GeocodeSearchDelegate.getRequest(URL, param),
                PoiSearchResponse.class, null, new RpcRequestUtils.Callback<PoiSearchResponse>() {
                    @Override
                    public void onSuccess(PoiSearchResponse response) {
                        PoiResult result = new PoiResult();
                        if (response == null) {
                            // A null parsed body is reported as errorCode -1 with no message,
                            // which is the same code a transport failure gets.
                            result.errorCode = -1;
                        } else {
                            result.errorCode = response.errno;
                            result.errorMessage = response.errmsg;
                            // Items are added only when the service reports success and sends a
                            // result list. Otherwise only errno and errmsg are passed on.
                            if (response.isSuccess() && response.result != null) addItems(result, response);
                        }
                        deliver(result);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        PoiResult result = new PoiResult();
                        result.errorCode = -1;
                        // String.valueOf turns a null exception message into the text "null".
                        result.errorMessage = String.valueOf(e.getMessage());
                        deliver(result);
                    }
                }, TAG);
    }

    private static void addItems(PoiResult result, PoiSearchResponse response) {
        for (PoiSearchResponse.PoiInfo info : response.result) {
            // Null entries and entries without base_info are skipped, so the result can hold fewer
            // items than the response has entries.
            if (info == null || info.base_info == null) continue;
            PoiItem item = new PoiItem();
            item.name = info.base_info.displayname;
            item.address = info.base_info.address;
            item.lat = info.base_info.lat;
            item.lng = info.base_info.lng;
            item.city = info.base_info.city_name;
            result.poiItemList.add(item);
        }
    }

    private void deliver(PoiResult result) {
        // The field is read once, so the null check and the call use the same listener. If no
        // listener is set, the result is dropped.
        PoiSearch.OnPoiSearchListener l = listener;
        if (l != null) l.onPoiSearched(result);
    }
}

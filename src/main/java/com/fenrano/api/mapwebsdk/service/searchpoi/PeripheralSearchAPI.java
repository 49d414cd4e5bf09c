/*
 * Facade for nearby searches: one PlaceAroundPinger is created per instance from the given
 * context, and each call passes its params and callback straight to fireAroundSearch, which does
 * the validation and sends the request.
 */
package com.fenrano.api.mapwebsdk.service.searchpoi;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

public class PeripheralSearchAPI {

    private PlaceAroundPinger placeAroundPinger;

    public PeripheralSearchAPI(Context context) {
        this.placeAroundPinger = new PlaceAroundPinger(context);
    }

    /**
     * 搜索周边POI信息
     */
    public void searchForPlaceAround(SearchParams params, RpcRequestUtils.Callback<PlaceTextSearchResponse> callback) {
        placeAroundPinger.fireAroundSearch(params, callback);
    }
}

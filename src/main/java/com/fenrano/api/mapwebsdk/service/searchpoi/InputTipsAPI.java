/*
 * Facade for input-tip searches that creates one PlaceInputtipsPinger from the given context and
 * hands each search's params and callback to it, so validation, URL building and delivery all
 * happen there.
 */
package com.fenrano.api.mapwebsdk.service.searchpoi;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

public class InputTipsAPI {


    private PlaceInputtipsPinger placeInputtipsPinger;

    public InputTipsAPI(Context context) {

        placeInputtipsPinger = new PlaceInputtipsPinger(context);
    }


    /**
     * 搜索POI提示信息
     */
    public void searchForPlaceInputtips(SearchParams params, RpcRequestUtils.Callback<PlaceTextSearchResponse> callback) {
        placeInputtipsPinger.fireInputtipsSearch(params, callback);
    }

}

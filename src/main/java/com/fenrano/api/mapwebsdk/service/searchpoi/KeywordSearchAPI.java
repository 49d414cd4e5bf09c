/*
 * Holds a single PlaceTextPinger built from the given context and forwards each keyword search's
 * params and callback to its fireTextSearch, adding no checks or changes of its own.
 */
package com.fenrano.api.mapwebsdk.service.searchpoi;

import android.content.Context;

import com.fenrano.api.PlaceTextPinger;
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

public class KeywordSearchAPI {


    private final PlaceTextPinger pinger;

    public KeywordSearchAPI(Context context) {
        this.pinger = new PlaceTextPinger(context);
    }


    public void searchForPlaceText(SearchParams params, RpcRequestUtils.Callback<PlaceTextSearchResponse> callback) {
        this.pinger.fireTextSearch(params, callback);
    }

}

/*
 * Builds and sends a keyword place search. fireTextSearch checks the params, turns them into a GET
 * URL on the place/text endpoint, and passes the request, a field-based response checker and the
 * caller's callback to RpcRequestUtils.enqueueWithParsing.
 */
package com.fenrano.api;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.service.searchpoi.SearchParams;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * Keyword search: GET place/text with the keywords and the optional city, location, types and
 * city limit. A result counts as success only when status == 10000.
 */
public final class PlaceTextPinger {
    private static final String BASE_URL = RpcRequestUtils.BASE_URL + "/api/v2/sdk/place/text";
    private static final String TAG = "PlaceTextPinger";

    /**
     * An authenticated client made once per instance and reused by every search.
     */
    private final RpcClient httpClient;

    public PlaceTextPinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    public void fireTextSearch(SearchParams params, RpcRequestUtils.Callback<PlaceTextSearchResponse> callback) {
        // Null params or blank keywords fail at once through the callback, and no request is sent.
        // With a null callback, nothing is reported.
        if (params == null || RpcRequestUtils.isBlank(params.getKeywords())) {
            if (callback != null) callback.onFailure(new IllegalArgumentException("keywords required"));
            return;
        }
        Uri.Builder builder = Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("keywords", params.getKeywords().trim());
        appendIfPresent(builder, "city", params.getCity());
        appendIfPresent(builder, "location", params.getLocation());
        appendIfPresent(builder, "types", params.getPoiTypes());
        // city_limit is always sent, as "true" or "false". The optional keys above are left out
        // when blank.
        builder.appendQueryParameter("city_limit", params.getCityLimit() ? "true" : "false");
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(builder.build().toString())
                .method(HttpMethod.GET, null)
                .build();
        RpcRequestUtils.enqueueWithParsing(httpClient, request, PlaceTextSearchResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceId"), callback, TAG);
    }

    /**
     * Blank values add no key. Other values are trimmed first, so " Paris " goes out as "Paris".
     */
    private static void appendIfPresent(Uri.Builder builder, String key, String value) {
        if (!RpcRequestUtils.isBlank(value)) builder.appendQueryParameter(key, value.trim());
    }
}

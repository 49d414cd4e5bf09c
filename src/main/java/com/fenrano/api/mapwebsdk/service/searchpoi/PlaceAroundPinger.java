/*
 * Sends nearby-place searches: fireAroundSearch checks the keywords, turns SearchParams into a GET
 * URL on the around endpoint, and hands the request to RpcRequestUtils.enqueueWithParsing with a
 * checker that wants status 10000. The authenticated client is made once in the constructor and
 * reused for every search from this instance.
 */
package com.fenrano.api.mapwebsdk.service.searchpoi;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.RpcClient;
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

public final class PlaceAroundPinger {

    private static final String BASE_URL = RpcRequestUtils.BASE_URL + "/api/v2/sdk/place/around";
    private static final String TAG = "PlaceAroundPinger";

    private RpcClient httpClient;

    public PlaceAroundPinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }


    public void fireAroundSearch(SearchParams params, RpcRequestUtils.Callback<PlaceTextSearchResponse> callback) {
        // Null params, null keywords or whitespace-only keywords end here with onFailure, called
        // directly on the caller's thread rather than posted to the main thread, and no request is
        // sent.
        if (params == null || params.getKeywords() == null || params.getKeywords().trim().isEmpty()) {
            if (callback != null) callback.onFailure(new IllegalArgumentException("keywords required"));
            return;
        }
        // City limit always becomes "true" or "false", so city_limit is always appended; a max
        // distance of 500 becomes "500", while null stays null and is left out.
        String url = buildUrl(
                params.getKeywords(),
                params.getLocation(),
                params.getMaxDistance() != null ? String.valueOf(params.getMaxDistance()) : null,
                params.getCity(),
                params.getSortrule(),
                params.getPoiTypes(),
                params.getCityLimit() ? "true" : "false"
        );
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .method(HttpMethod.GET, null)
                .build();
        // Only a response whose declared status field is 10000 reaches onSuccess; any other
        // response goes to onBizError with its msg and traceId.
        RpcRequestUtils.enqueueWithParsing(
                httpClient,
                request,
                PlaceTextSearchResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceId"),
                callback,
                TAG
        );
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private String buildUrl(String keywords,
                            String location,
                            String maxDistance,
                            String city,
                            String sortrule,
                            String types,
                            String cityLimit) {
        // Every value is trimmed and added only when non-blank, so keywords " cafe " give
        // keywords=cafe and an empty city adds nothing; Uri.Builder encodes each value.
        Uri.Builder builder = Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("keywords", keywords.trim());
        if (!isBlank(location)) builder.appendQueryParameter("location", location.trim());
        if (!isBlank(maxDistance)) builder.appendQueryParameter("max_distance", maxDistance.trim());
        if (!isBlank(city)) builder.appendQueryParameter("city", city.trim());
        if (!isBlank(sortrule)) builder.appendQueryParameter("sortrule", sortrule.trim());
        if (!isBlank(types)) builder.appendQueryParameter("types", types.trim());
        if (!isBlank(cityLimit)) builder.appendQueryParameter("city_limit", cityLimit.trim());
        return builder.build().toString();
    }
}

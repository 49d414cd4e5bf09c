/*
 * Sends input-tip searches to the inputtips endpoint: fireInputtipsSearch rejects blank keywords,
 * builds a GET URL from SearchParams, and passes it to RpcRequestUtils.enqueueWithParsing with a
 * status-10000 checker. Unlike the around search, no sortrule is sent.
 */
package com.fenrano.api.mapwebsdk.service.searchpoi;

import android.content.Context;
import android.net.Uri;

import com.fenrano.api.HttpMethod;
import com.fenrano.api.HttpRequest;
import com.fenrano.api.RpcClient;
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

public class PlaceInputtipsPinger {
    private static final String BASE_URL = RpcRequestUtils.BASE_URL + "/api/v2/sdk/place/inputtips";
    private static final String TAG = "PlaceInputtipsPinger";

    private RpcClient httpClient;

    public PlaceInputtipsPinger(Context context) {
        this.httpClient = RpcRequestUtils.createAuthHttpRpcClient(context);
    }

    /**
     * 执行输入提示搜索
     */

    public void fireInputtipsSearch(SearchParams params, RpcRequestUtils.Callback<PlaceTextSearchResponse> callback) {
        // The failure for missing keywords is reported synchronously on the calling thread, not
        // posted to the main thread, and no network call is made.
        if (params == null || params.getKeywords() == null || params.getKeywords().trim().isEmpty()) {
            if (callback != null) {
                callback.onFailure(new IllegalArgumentException("keywords required"));
            }
            return;
        }

        // Argument order must match buildUrl's parameters: the max distance string lands in the
        // size parameter, and city limit is always "true" or "false".
        String url = buildUrl(
                params.getKeywords(),
                params.getLocation(),
                params.getCity(),
                params.getPoiTypes(),
                params.getMaxDistance() != null ? String.valueOf(params.getMaxDistance()) : null,
                params.getCityLimit() ? "true" : "false"
        );

        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .url(url)
                .method(HttpMethod.GET, null)
                .build();


        // Uses the client created in the constructor; results are parsed into
        // PlaceTextSearchResponse, the same type the other searches use.
        RpcRequestUtils.enqueueWithParsing(
                httpClient,
                request,
                PlaceTextSearchResponse.class,
                RpcRequestUtils.checker10000ByFields("status", "msg", "traceId"),
                callback,
                TAG
        );
    }

    /**
     * 构建请求URL
     */
    private String buildUrl(String keywords, String location, String city, String type, String size, String cityLimit) {
        // Keywords are always sent trimmed; each other value is trimmed and appended only if
        // non-blank, e.g. a null location and a city of " X " give ...&city=X with no location
        // parameter.
        Uri.Builder builder = Uri.parse(BASE_URL).buildUpon()
                .appendQueryParameter("keywords", keywords.trim());

        if (!isBlank(location)) builder.appendQueryParameter("location", location.trim());
        if (!isBlank(city)) builder.appendQueryParameter("city", city.trim());
        if (!isBlank(type)) builder.appendQueryParameter("types", type.trim());
        if (!isBlank(size)) builder.appendQueryParameter("max_distance", size.trim());
        if (!isBlank(cityLimit)) builder.appendQueryParameter("city_limit", cityLimit.trim());

        return builder.build().toString();
    }

    private static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }
}

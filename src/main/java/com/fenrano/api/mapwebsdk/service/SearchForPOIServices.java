package com.fenrano.api.mapwebsdk.service;

import android.content.Context;

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse;
import com.fenrano.api.mapwebsdk.service.searchpoi.InputTipsAPI;
import com.fenrano.api.mapwebsdk.service.searchpoi.KeywordSearchAPI;
import com.fenrano.api.mapwebsdk.service.searchpoi.PeripheralSearchAPI;
import com.fenrano.api.mapwebsdk.service.searchpoi.SearchParams;
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils;

/**
 * POI 搜索服务（关键字/周边/输入提示）；一次构造，多次调用。
 *<pre>
 *     SearchForPOIServices service = new SearchForPOIServices(context);
 *     service.keywordSearchApi(SearchParams.create()
 *             .setKeywords("星巴克")
 *             .setBbox("116.4212026,39.9500915,116.4397974,39.90613878")
 *             .setPage(1, 20), new Callback<PlaceTextSearchResponse>() {
 *         public void onSuccess(PlaceTextSearchResponse resp) { }
 *         public void onFailure(Exception e) { }
 *     });
 *</pre>
 */
public class SearchForPOIServices {
    /**
     * These fields are assigned only in the constructor, and all three clients share the same
     * Context.
     */
    private KeywordSearchAPI keywordSearchAPI;
    private PeripheralSearchAPI peripheralSearchAPI;
    private InputTipsAPI inputTipsAPI;

    public SearchForPOIServices(Context ctx) {
        this.keywordSearchAPI = new KeywordSearchAPI(ctx);
        this.peripheralSearchAPI = new PeripheralSearchAPI(ctx);
        this.inputTipsAPI = new InputTipsAPI(ctx);
    }


    /**
     * 1.单/多关键字模式
     *<pre>
     *      // 关键词模式
     *      service.keywordSearchApi(SearchParams.create()
     *              .setKeywords("海底捞 望京")
     *              .setBbox("116.4212026,39.9500915,116.4397974,39.90613878")
     *              .setPage(1, 5), new Callback<PlaceTextSearchResponse>() {
     *          @Override public void onSuccess(PlaceTextSearchResponse resp) {
     *              if (resp == null || !resp.isOk() || resp.results == null) return;
     *              for (PlaceTextSearchResponse.PlaceItem e : resp.results) {
     *                  Log.i("SearchConsoleUtil", "Name=" + e.name + " District=" + e.address + " Lng=" + e.location.lng + " Lat=" + e.location.lat);
     *              }
     *          }
     *          @Override public void onFailure(Exception e) { }
     *     });
     *
     *      // 多关键词模式（逗号分隔）
     *      service.keywordSearchApi(SearchParams.create()
     *              .setKeywords("肯德基,海底捞,星巴克")
     *              .setBbox("116.4212026,39.9500915,116.4397974,39.90613878")
     *              .setPage(1, 10), new Callback<PlaceTextSearchResponse>() {
     *          @Override public void onSuccess(PlaceTextSearchResponse resp) {
     *              if (resp == null || !resp.isOk() || resp.results == null) return;
     *              for (PlaceTextSearchResponse.PlaceItem e : resp.results) {
     *                  Log.i("SearchConsoleUtil", "Name=" + e.name + " District=" + e.address + " Lng=" + e.location.lng + " Lat=" + e.location.lat);
     *              }
     *          }
     *          @Override public void onFailure(Exception e) { }
     *     });
     *</pre>
     */
    public void keywordSearchApi(SearchParams searchParams,
                              RpcRequestUtils.Callback<PlaceTextSearchResponse> callback){
        // Params are passed unchanged. Several keywords in one comma-separated string, as in the
        // example, travel in a single request.
        keywordSearchAPI.searchForPlaceText(searchParams,callback);
    }

    /**
     * 2.周边模式
     *<pre>
     *      service.peripheralSearchAPI(SearchParams.create()
     *              .setLocation("116.474771,39.993157")
     *              .setKeywords("咖啡店")
     *              .setPage(1, 10),
     *              new Callback<PlaceTextSearchResponse>() {
     *          @Override public void onSuccess(PlaceTextSearchResponse resp) {
     *              if (resp == null || !resp.isOk() || resp.results == null) return;
     *              for (PlaceTextSearchResponse.PlaceItem e : resp.results) {
     *                  Log.i("SearchConsoleUtil", "Name=" + e.name + " District=" + e.address + " Lng=" + e.location.lng + " Lat=" + e.location.lat);
     *              }
     *          }
     *          @Override public void onFailure(Exception e) { }
     *      });
     *</pre>
     */
    public void peripheralSearchAPI(SearchParams searchParams,
                                    RpcRequestUtils.Callback<PlaceTextSearchResponse> callback){
        // Around mode. The example takes the centre from setLocation instead of a bbox.
        peripheralSearchAPI.searchForPlaceAround(searchParams,callback);
    }

    /**
     * 3.输入提示建议
     *<pre>
     *      service.inputTipsAPI(SearchParams.create()
     *              .setKeywords("咖啡店",5),
     *              new Callback<PlaceTextSearchResponse>() {
     *          @Override public void onSuccess(PlaceTextSearchResponse resp) {
     *              if (resp == null || !resp.isOk() || resp.results == null) return;
     *              for (PlaceTextSearchResponse.PlaceItem e : resp.results) {
     *                  Log.i("SearchConsoleUtil", "Name=" + e.name + " District=" + e.address + " Lng=" + e.location.lng + " Lat=" + e.location.lat);
     *              }
     *          }
     *          @Override public void onFailure(Exception e) { }
     *     });
     *</pre>
     */
    public void inputTipsAPI(SearchParams searchParams,
                             RpcRequestUtils.Callback<PlaceTextSearchResponse> callback){
        // Input tips return the same PlaceTextSearchResponse type as the other two modes. Callers
        // should check isOk() and a null results list before iterating, as the examples do.
        inputTipsAPI.searchForPlaceInputtips(searchParams,callback);
    }
}

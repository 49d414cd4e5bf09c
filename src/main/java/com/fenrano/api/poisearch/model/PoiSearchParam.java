/*
 * Holds the inputs of a place search and turns them into the request parameter map. Numeric fields
 * and the fixed values are always put in. Map type, query and city are added only when they are
 * non-empty.
 */
package com.fenrano.api.poisearch.model;

import android.text.TextUtils;

import com.fenrano.api.ParamMapProvider;

import java.io.Serializable;
import java.util.HashMap;

public class PoiSearchParam implements ParamMapProvider, Serializable {

    private String mapType = "dmap";

    private String lang = "zh-rCN";

    private int placeType = 900;

    // 选择点的经纬度
    public double selectLat;
    public double selectLng;

    // 请传入用户实时定位点的经纬度
    public double userLat;
    public double userLng;

    public String city;
    public String query;


    @Override
    public HashMap<String, Object> getParamMap() {
        HashMap<String, Object> mapParam = new HashMap<>();

        // Every map has place_type, lang and the four coordinates. Coordinates never assigned are
        // sent as 0.0, because double fields default to zero.
        mapParam.put("place_type", placeType);
        mapParam.put("lang", lang);

        // 选择点的经纬度
        mapParam.put("select_lng", selectLng);
        mapParam.put("select_lat", selectLat);

        // 请传入用户实时定位点的经纬度
        mapParam.put("user_loc_lng", userLng);
        mapParam.put("user_loc_lat", userLat);

        if (!TextUtils.isEmpty(mapType)) {
            mapParam.put("map_type", mapType);
        }

        // 坐标格式
        mapParam.put("coordinate_type", "gcj02");

        // TextUtils.isEmpty treats null and an empty string alike, so a blank query leaves the key
        // out rather than sending an empty value.
        if (!TextUtils.isEmpty(query)) {
            mapParam.put("query", query);
        }

        if (!TextUtils.isEmpty(city)) {
            mapParam.put("city", city);
        }

        return mapParam;
    }
}

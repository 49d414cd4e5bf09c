/*
 * Builds reverse geocode request parameters from one chosen coordinate pair.
 */
package com.fenrano.api.geocoder.model;

import com.fenrano.api.RequestParams;

import java.io.Serializable;
import java.util.HashMap;

public class RegeocodeParam implements RequestParams, Serializable {
    public double selectLng;
    public double selectLat;

    @Override
    public HashMap<String, Object> getParamMap() {
        // Only the two coordinates vary per request; language, map type and coordinate type are
        // the same fixed strings every time.
        HashMap<String, Object> params = new HashMap<>();
        params.put("select_lng", selectLng);
        params.put("select_lat", selectLat);
        params.put("lang", "zh-rCN");
        params.put("map_type", "dmap");
        params.put("coordinate_type", "gcj02");
        return params;
    }
}

/*
 * Holds a location service reply: return code, message, timestamp, coordinate system name and a
 * list of results. parse builds it from a JSON string through JsonUtils field lookups, and toJson
 * writes the same field names back out, so a parsed response serializes with the same keys.
 */
package com.fenrano.api;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务结果
 * <p/>
 *
 */
class LocationResponse implements Serializable {
    private final String WGS84 = "wgs84ll";
    private final String GCJ02 = "gcj02ll";
    /**
     * 返回码
     */
    int ret_code;
    /**
     * 错误信息
     */
    String ret_msg;
    /**
     * 时间戳
     */
    long timestamp;
    /**
     * 坐标系
     */
    private String coordSystem;

    /**
     * 定位点结果
     */
    List<GcjLocationResult> locations = new ArrayList<>();

    /**
     * Maps the coordinate system name to 0 for wgs84ll and 1 for gcj02ll; null, empty or any other
     * name gives -1. The empty check also keeps a null out of the string switch, which would
     * throw.
     */
    int getCoordSystemCode() {
        if (!TextUtils.isEmpty(coordSystem)) {
            switch (coordSystem) {
                case WGS84:
                    return 0;
                case GCJ02:
                    return 1;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Joins each result's JSON with commas inside brackets, so two results give [a,b] and none
     * gives []. ret_msg and coord_system go through JsonUtils.quote, while numbers are written
     * raw.
     */
    String toJson() {
        StringBuilder locationsString = new StringBuilder("[");
        for (int i = 0; i < locations.size(); i++) {
            if (i != 0) {
                locationsString.append(",");
            }
            locationsString.append(locations.get(i).toJson());
        }
        locationsString.append("]");
        return "{\"ret_code\":" + ret_code + ",\"ret_msg\":" + JsonUtils.quote(ret_msg) + ",\"timestamp\":"
                + timestamp + ",\"coord_system\":" + JsonUtils.quote(coordSystem) + ",\"locations\":" + locationsString + "}";
    }

    static LocationResponse parse(final String data) {
        try {
            LocationResponse _return = new LocationResponse();
            String code = JsonUtils.getRawValue(data, "\"ret_code\"");
            String time = JsonUtils.getRawValue(data, "\"timestamp\"");

            // A reply without ret_code or timestamp is rejected as a whole. A non-numeric value
            // for either throws in parseInt or parseLong and also ends in null through the catch.
            if (code.length() == 0 || time.length() == 0) {
                return null;
            }
            _return.ret_code = Integer.parseInt(code);
            _return.ret_msg = JsonUtils.getStringValue(data, "\"ret_msg\"");
            _return.timestamp = Long.parseLong(time);
            _return.coordSystem = JsonUtils.getStringValue(data, "\"coord_system\"");
            String loc = JsonUtils.getRawValue(data, "\"locations\"");
            for (String str : JsonUtils.splitArray(loc)) {
                // Entries that GcjLocationResult.fromJson cannot read come back null and are
                // skipped, so the list may hold fewer results than the reply listed.
                GcjLocationResult res = GcjLocationResult.fromJson(str);
                if (res != null) {
                    _return.locations.add(res);
                }
            }
            return _return;
        } catch (Exception e) {
            LogUtil.writeException(e);
            return null;
        }
    }


}

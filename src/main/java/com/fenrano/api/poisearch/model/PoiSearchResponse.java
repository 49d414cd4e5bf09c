/*
 * Response shape of a place search: a list of places, each with base details, extra details and a
 * list of sub-places. The nested types are holders with public fields and no initializers. Their
 * toString output nests inside the parent's, so printing the response prints the whole tree.
 */
package com.fenrano.api.poisearch.model;

import com.fenrano.api.BaseResponse;

import java.util.ArrayList;

public class PoiSearchResponse extends BaseResponse {
    /**
     * Has no initializer, so it stays null unless filled in; callers should check it before
     * iterating.
     */
    public ArrayList<PoiInfo> result;

    @Override
    public String toString() {
        return "PoiSearchResponse{" +
                "result=" + result +
                '}';
    }

    public static class PoiInfo {
        /**
         * This is the nested BaseInfo below, not com.fenrano.api.poibase.BaseInfo. It adds address
         * and city fields.
         */
        public BaseInfo base_info;

        public ExtendInfo extend_info;

        /**
         * Also null unless set, so a place without sub-places may carry no list at all rather than
         * an empty one.
         */
        public ArrayList<SubPoiInfo> sub_poi_list;

        @Override
        public String toString() {
            return "PoiInfo{" +
                    "base_info=" + base_info +
                    ", extend_info=" + extend_info +
                    ", sub_poi_list=" + sub_poi_list +
                    '}';
        }
    }

    /**
     * Separate from com.fenrano.api.poibase.BaseInfo and not interchangeable with it.
     */
    public static class BaseInfo {
        public String displayname;
        public String address;
        public String addressAll;
        public double lat;
        public double lng;
        public String city_name;

        @Override
        public String toString() {
            return "BaseInfo{" +
                    "displayname='" + displayname + '\'' +
                    ", address='" + address + '\'' +
                    ", addressAll='" + addressAll + '\'' +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    ", city_name='" + city_name + '\'' +
                    '}';
        }
    }

    public static class ExtendInfo {
        public String business_district;
        /**
         * Kept as a String, so any numeric comparison or arithmetic needs the caller to parse it.
         */
        public String distance;

        @Override
        public String toString() {
            return "ExtendInfo{" +
                    "business_district='" + business_district + '\'' +
                    ", distance='" + distance + '\'' +
                    '}';
        }
    }

    public static class SubPoiInfo {
        /**
         * Sub-places use the same nested BaseInfo as PoiInfo, so the same fields are read from a
         * place and from its sub-places.
         */
        public BaseInfo base_info;

        @Override
        public String toString() {
            return "SubPoiInfo{" +
                    "base_info=" + base_info +
                    '}';
        }
    }
}

/*
 * Holds a reverse geocode reply: two request identifiers and a list of places. Each place is split
 * into a base part and an extended part. The base part holds names, address, coordinates, and city
 * and county fields. The extended part holds a business district and a distance. The nested types
 * are plain public-field holders whose toString methods only concatenate their fields.
 */
package com.fenrano.api.geocoder.model;

import com.fenrano.api.BaseResponse;
import com.fenrano.api.JsonKey;

import java.util.ArrayList;

public class RegeocodeResponse extends BaseResponse {
    @JsonKey("trace_id")
    public String trace_id;

    @JsonKey("search_id")
    public String search_id;

    @JsonKey("rgeo_result")
    public ArrayList<PoiInfo> rgeo_result;

    public static class PoiInfo {

        public BaseInfo base_info;
        public ExtendInfo extend_info;

        @Override
        public String toString() {
            return "PoiInfo{" + "base_info=" + base_info + ", extend_info=" + extend_info + '}';
        }
    }

    public static class BaseInfo {

        public String displayname;
        public String address;
        public String addressAll;
        public double lat;
        public double lng;
        public String city_name;

        @JsonKey("city_code")
        public String city_code;

        @JsonKey("city")
        public String city;

        /**
         * The JSON key county_id is held under the camel-case name countyId, unlike the snake-case
         * field names around it.
         */
        @JsonKey("county_id")
        public String countyId;

        @JsonKey("county")
        public String county;

        @Override
        public String toString() {
            // city_code and countyId are printed without surrounding quotes, unlike the other
            // string fields.
            return "BaseInfo{" +
                    "displayname='" + displayname + '\'' +
                    ", address='" + address + '\'' +
                    ", addressAll='" + addressAll + '\'' +
                    ", lat=" + lat +
                    ", lng=" + lng +
                    ", city_name='" + city_name + '\'' +
                    ", city_code=" + city_code +
                    ", city='" + city + '\'' +
                    ", countyId=" + countyId +
                    ", county='" + county + '\'' +
                    '}';
        }
    }

    public static class ExtendInfo {
        public String business_district;
        /**
         * Kept as a String, not a number, so a caller must parse it before comparing or sorting
         * places by distance.
         */
        public String distance;

        @Override
        public String toString() {
            return "ExtendInfo{" + "business_district='" + business_district + '\'' + ", distance='" + distance + '\'' + '}';
        }
    }
}

/*
 * Holds one reverse-geocoding result together with the provider, time and coordinates it was
 * requested for, and derives a city id, a city name and a flat string key from them. City data is
 * always read from the first entry of the result's poiItemList; a missing or empty list falls back
 * to INVALID_CITY_ID or DEFAULT_CITY_NAME.
 */
package com.fenrano.api;

import com.fenrano.api.geocoder.RegeocodeResult;

public class AddressWrapper {

    /**
     * 不支持的city id
     */
    public static final int INVALID_CITY_ID = -1;
    /**
     * 默认的city名字
     */
    public static final String DEFAULT_CITY_NAME = "default";

    /**
     * Placed between the four fields that toKey joins.
     */
    public static final String SEPARATOR = ",";

    /**
     * 定位来源
     */
    private String provider;
    /**
     * 该地址反查出来的时间
     */
    private long reverseTime;

    /**
     * 定位结果的纬度
     */
    private double latitude;
    /**
     * 定位结果的经度
     */
    private double longitude;
    /**
     * 反查出的地址
     */
    private RegeocodeResult reverseAddress;

    public AddressWrapper(String provider, long reverseTime, double latitude, double longitude, RegeocodeResult address) {
        this.provider = provider;
        this.reverseTime = reverseTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.reverseAddress = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getReverseTime() {
        return reverseTime;
    }

    public String getProvider() {
        return provider;
    }

    public RegeocodeResult getReverseAddress() {
        return reverseAddress;
    }

    public int getCityId() {
        return parseCityId(reverseAddress);
    }

    /**
     * Parses city_code of the first POI as a decimal int, so "131" gives 131. A null result, a
     * null or empty list, or a code that Integer.parseInt rejects (such as "abc" or null) gives
     * INVALID_CITY_ID.
     */
    public static int parseCityId(RegeocodeResult reverseAddress) {
        if (reverseAddress == null || reverseAddress.poiItemList == null || reverseAddress.poiItemList.size() <= 0) {
            return INVALID_CITY_ID;
        }

        try {
            return Integer.parseInt(reverseAddress.poiItemList.get(0).city_code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return INVALID_CITY_ID;
    }

    /**
     * Returns the first POI's city as stored, which can itself be null; DEFAULT_CITY_NAME is used
     * only when there is no POI to read.
     */
    public String getCityName() {
        String cityName = DEFAULT_CITY_NAME;
        if (reverseAddress != null && reverseAddress.poiItemList != null && reverseAddress.poiItemList.size() > 0) {
            cityName = reverseAddress.poiItemList.get(0).city;
        }
        return cityName;
    }

    /**
     * Provider "gps", time 1000, latitude 30.5 and longitude 114.3 give "gps,1000,30.5,114.3".
     */
    public String toKey() {
        return provider + SEPARATOR + reverseTime + SEPARATOR + latitude + SEPARATOR + longitude;
    }

    @Override
    public String toString() {
        return "AddressWrapper{" +
                "mProvider='" + provider + '\'' +
                ", mReverseTime=" + reverseTime +
                ", mLatitude=" + latitude +
                ", mLongitude=" + longitude +
                ", mReverseAddress=" + reverseAddress +
                '}';
    }
}

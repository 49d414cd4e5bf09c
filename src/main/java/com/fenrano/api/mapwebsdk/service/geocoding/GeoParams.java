/*
 * Holds the request parameters for both geocoding directions. Reverse geocoding uses location,
 * while forward geocoding uses address and city. Callers start with create() and chain setters,
 * each of which returns this, and the pingers then read the values through the getters. Nothing is
 * validated here; blank or missing values are rejected by the pingers before any request is sent.
 */
package com.fenrano.api.mapwebsdk.service.geocoding;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理/逆地理编码请求参数：
 * - 逆地理：location
 * - 地理正向：address, city
 * <pre>
 * GeoParams p = GeoParams.create()
 *         .setLocation("116.397,39.908");
 * // 或地理正向：
 *         GeoParams f = GeoParams.create()
 *         .setCity("北京市")
 *         .setAddress("海淀区中关村");
 * </pre>
 */
public class GeoParams implements Parcelable {
    // 逆地理编码
    private String location;            // 坐标
    // 地理编码 - 正向
    private String address;             // 详细地址
    private String city;                // 城市名称

    /**
     * Private, so instances come only from create() or from a Parcel.
     */
    private GeoParams() {}

    public static GeoParams create() { return new GeoParams(); }

    public GeoParams setLocation(String location) { this.location = location; return this; }
    public GeoParams setAddress(String address) { this.address = address; return this; }
    public GeoParams setCity(String city) { this.city = city; return this; }
    public String getLocation() { return location; }
    public String getAddress() { return address; }
    public String getCity() { return city; }

    /**
     * Reads the three strings in the order writeToParcel writes them; a null field stays null.
     */
    protected GeoParams(Parcel in) {
        location = in.readString();
        address = in.readString();
        city = in.readString();
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeString(address);
        dest.writeString(city);
    }

    @Override public int describeContents() { return 0; }

    public static final Creator<GeoParams> CREATOR = new Creator<GeoParams>() {
        @Override public GeoParams createFromParcel(Parcel in) {
            return new GeoParams(in);
        }
        @Override public GeoParams[] newArray(int size) {
            return new GeoParams[size];
        }

    };


}

/*
 * Snapshot of one location fix or one location failure. The client in this package fills it
 * through package-private fields, and callers outside the package can only read it through
 * getters. A fix carries coordinates, accuracy, time, speed, bearing, a source type and a city. A
 * failure carries only an error code and message, and every other field keeps its default.
 */
package com.fenrano.api.location;

public class DMapLocation {

    /**
     * 错误码枚举类。
     */
    public enum ErrorCode {
        /**
         * 定位成功
         */
        SUCCESS,
        /**
         * 缺少定位权限
         */
        ERROR_LOCATION_PERMISSION,
        /**
         * 其他错误，详见getErrorInfo
         */
        ERROR_INNER,
    }

    public enum LocationType {
        FAIL, GPS, DIDI_FLP, DIDI_WIFI, DIDI_CELL, NLP;
    }

    /**
     * Defaults to SUCCESS, so an instance counts as a fix unless the client sets an error code.
     */
    ErrorCode errorCode = ErrorCode.SUCCESS;

    String errorInfo;


    double latitude;
    double longitude;
    double accuracy;
    /**
     * Stays FAIL when the provider matches none of the mapped providers, and error results also
     * keep FAIL.
     */
    LocationType locationType = LocationType.FAIL;
    long time;

    float mSpeed;
    float mBearing;

    /**
     * These placeholders remain when no reverse geocode result with at least one place is
     * available; cityName is then the text null, not a Java null.
     */
    String cityId = "-1";
    String cityName = "null";

    /**
     * Package-private so only classes in this package create instances.
     */
    DMapLocation() {
    }

    /**
     * 获取错误码，错误码说明参考{@link com.fenrano.api.location.DMapLocation.ErrorCode}
     */
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误调试信息
     */
    public String getErrorInfo() {
        return errorInfo;
    }

    /**
     * 获取纬度
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * 获取经度
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * 获取精度，单位是米
     */
    public double getAccuracy() {
        return accuracy;
    }

    /**
     * 获取定位类型
     */
    public LocationType getLocationType() {
        return locationType;
    }

    /**
     * 获取定位时间
     */
    public long getTime() {
        return time;
    }

    /**
     * 获取速度 米/秒
     */
    public float getSpeed() {
        return mSpeed;
    }

    /**
     * 获取方位
     */
    public float getBearing() {
        return mBearing;
    }

    /**
     * 获取行政区ID
     */
    public String getCityId() {
        return cityId;
    }

    /**
     * 获取行政区名称
     */
    public String getCityName() {
        return cityName;
    }

    @Override
    public String toString() {
        return "DMapLocation{" +
                "mErrorCode=" + errorCode +
                ", mErrorInfo='" + errorInfo + '\'' +
                ", mTime=" + time +
                ", mLocationType=" + locationType +
                ", mLatitude=" + latitude +
                ", mLongitude=" + longitude +
                ", mAccuracy=" + accuracy +
                ", mSpeed=" + mSpeed +
                ", mBearing=" + mBearing +
                ", mCityId='" + cityId + '\'' +
                ", mCityName='" + cityName + '\'' +
                '}';
    }
}

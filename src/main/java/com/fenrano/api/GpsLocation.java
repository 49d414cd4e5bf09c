/*
 * Holds one position fix as a mutable value object: coordinates, accuracy, bearing, speed, times,
 * provider and source, plus raw FLP readings and original values. Defaults differ by field: local
 * time, bearing, speed accuracy, satellite count, the FLP bearing, confidence and status, and the
 * original values start at -1, while the rest start at 0, false or an empty string. Most methods
 * pass fields straight through. The few with logic classify the provider by substring, compare two
 * fixes field by field, and format a fix for logs or as a coordinate pair.
 */
package com.fenrano.api;

public class GpsLocation {
    public static final String GPS_PROVIDER = "gps";
    public static final String NETWORK_PROVIDER = "network";

    public static final int SOURCE_GPS = 1;
    public static final int SOURCE_NETWORK = 2;
    public static final int SOURCE_VDR = 4;
    public static final int SOURCE_UNKNOWN = 0;

    public static final int STATUS_VALID = 1;
    public static final int STATUS_INVALID = 0;
    public static final int STATUS_NOT_FOUND = 404;
    public static final int STATUS_UNSET = -1;
    /*
     * 置信度
     */
    public final static int QUALITY_LOW = 2;
    public final static int QUALITY_MEDIUM = 3;
    public final static int QUALITY_HIGH = 4;

    /*
     * 接收到定位信息的本地时间戳
     */
    public long localTime = -1;
    /*
     * 纬度
     */
    public double latitude = 0;
    /*
     * 经度
     */
    public double longitude = 0;
    /*
     * 精确度
     */
    public float accuracy = 0;
    /*
     * 方向信息
     */
    public float bearing = -1;
    /*
     * 车辆速度
     */
    public float velocity = 0;
    /*
     * 定位时间戳
     */
    public long time = 0;
    /*
     * 海拔
     */
    public double altitude = 0;
    /*
     * 定位来源(如"gps")
     */
    public String provider = "";
    /*
     * 数据来源
     */
    public String source = "";
    /*
     * 车辆速度精度
     */
    public float speedAccuracy = -1;
    /*
     * 经纬度类型
     */
    public String coordinateType = "";

    public String getCoordinateType() {
        return coordinateType;
    }

    public void setCoordinateType(String coordinateType) {
        this.coordinateType = coordinateType;
    }

    /*
     * 卫星数
     */
    public int satellitesNum = -1;
    /*
     * FLP原始bearing
     */
    private float flpBearing = -1;
    /*
     * FLP置信度/nvdrc
     */
    private float flpConfidence = -1;
    /*
     * FLP状态信息
     */
    private int flpStatus = -1;
    /*
     * FLP VDR置信度
     */
    private int flpVdrConfidence = 0;
    /*
     * 原始经度
     */
    public double orgLng = -1;
    /*
     * 原始纬度
     */
    public double orgLat = -1;
    /*
     * 原始航向
     */
    public float orgDir = -1;
    /*
     * 原始精度
     */
    public float orgAcc = -1;

    public int getSatellitesNum() {
        return satellitesNum;
    }

    public void setSatellitesNum(int satellitesNum) {
        this.satellitesNum = satellitesNum;
    }

    public float getFlpBearing() {
        return flpBearing;
    }

    public void setFlpBearing(float flpBearing) {
        this.flpBearing = flpBearing;
    }

    public float getFlpConfidence() {
        return flpConfidence;
    }

    public void setFlpConfidence(float flpConfidence) {
        this.flpConfidence = flpConfidence;
    }

    public int getFlpVdrConfidence() {
        return flpVdrConfidence;
    }

    public void setFlpVdrConfidence(int flpVdrConfidence) {
        this.flpVdrConfidence = flpVdrConfidence;
    }

    public double getOrgLng() {
        return orgLng;
    }

    public void setOrgLng(double orgLng) {
        this.orgLng = orgLng;
    }

    public double getOrgLat() {
        return orgLat;
    }

    public void setOrgLat(double orgLat) {
        this.orgLat = orgLat;
    }

    public float getOrgDir() {
        return orgDir;
    }

    public void setOrgDir(float orgDir) {
        this.orgDir = orgDir;
    }

    public float getOrgAcc() {
        return orgAcc;
    }

    public void setOrgAcc(float orgAcc) {
        this.orgAcc = orgAcc;
    }

    public int getFlpStatus() {
        return flpStatus;
    }

    public void setFlpStatus(int flpStatus) {
        this.flpStatus = flpStatus;
    }

    public String getProvider() {
        return provider;
    }

    public String getSource() {
        return source;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * Returns the velocity field; there is no separate speed field.
     */
    public float getSpeed() {
        return velocity;
    }

    public long getTime() {
        return time;
    }

    /**
     * Matches by case-insensitive substring, not equality: a provider of "FLP_GPS" or "vdr" gives
     * true and "network" gives false. A provider that StringUtil.isEmpty reports as empty returns
     * false before toLowerCase runs.
     */
    public boolean isGpsOrVdr() {
        if (StringUtil.isEmpty(provider)) {
            return false;
        }
        return provider.toLowerCase().contains(GPS_PROVIDER) || provider.toLowerCase().contains("vdr");
    }

    /**
     * Runs the same substring test as isGpsOrVdr on a given name, but with no empty check; a null
     * name makes toLowerCase throw NullPointerException.
     */
    public static boolean isGpsOrVdrName(String providerName) {
        return providerName.toLowerCase().contains(GPS_PROVIDER)
                || providerName.toLowerCase().contains("vdr");
    }

    /**
     * Applies no check beyond isGpsOrVdr, so the result is always identical to it.
     */
    public boolean isValidGpsOrVdr() {
        return isGpsOrVdr();
    }

    /**
     * Compares only latitude, longitude, bearing, altitude, accuracy and velocity, using exact ==.
     * Time, provider and source are ignored, so the same point reported at two timestamps counts
     * as the same location. A NaN in any compared field makes the result false, even when a fix is
     * compared with itself.
     */
    public boolean isSameLocation(GpsLocation loc) {
        if (loc == null) {
            return false;
        }

        if (latitude == loc.latitude
                && longitude == loc.longitude
                && bearing == loc.bearing
                && altitude == loc.altitude
                && accuracy == loc.accuracy
                && velocity == loc.velocity) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Prints longitude before latitude, then speed, fix time, local time, provider, bearing,
        // FLP bearing, FLP confidence (tagged nvdrc), VDR confidence, FLP status, source,
        // satellite count and the BeiDou flag. Accuracy, altitude, speed accuracy, coordinate type
        // and the original values are not printed.
        return "[" + longitude + ", " + latitude + ", " + velocity + ", " +
                time + ", " + localTime + ", " + provider + ", " +
                bearing + ", " + flpBearing + ", nvdrc:" +
                flpConfidence + ", " + flpVdrConfidence + ", " +
                flpStatus + ", " + source + ", " + satellitesNum + ", " + isBeiDou + "]";
    }

    /*
     * 返回字符串格式"longitude,latitude"
     */
    public String toCoordString() {
        // Uses Java's default double formatting, so longitude 116.4 and latitude 39.9 give
        // "116.4,39.9".
        return longitude + "," + latitude;
    }

    /*
     * 是否为北斗定位
     */
    public boolean isBeiDou = false;

    /**
     * Always returns null, as does getName; a fix stores no city or place name.
     */
    public String getCity() {
        return null;
    }

    public String getName() {
        return null;
    }
}

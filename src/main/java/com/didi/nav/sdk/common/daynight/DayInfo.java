/*
 * Value holder for one day's sunrise and sunset hours at a place, which DayNightDB turns into a
 * stored string and rebuilds from it.
 */
package com.didi.nav.sdk.common.daynight;

import com.didi.map.outer.model.LatLng;

public class DayInfo {
    String day;//当前日期
    public double sunRise;//日出时间 小时
    public double sunSet;//日落时间 小时
    String cityName;//城市名称
    /**
     * May be null: DayNightDB.getInfo rebuilds it only when the stored record has six or more
     * comma-separated fields.
     */
    public LatLng location;

    public DayInfo(String day, double sunRise, double sunSet, String cityName, LatLng location) {
        this.day = day;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.cityName = cityName;
        this.location = location;
    }

    @Override
    public String toString() {
        return "DayInfo{" +
                "day='" + day + '\'' +
                ", sunRise=" + sunRise +
                ", sunSet=" + sunSet +
                ", cityName='" + cityName + '\'' +
                ", location=" + location +
                '}';
    }
}

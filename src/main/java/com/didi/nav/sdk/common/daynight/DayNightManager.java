/*
 * Decides whether it is night at a location by checking the current hour against a
 * sunrise-to-sunset window held in static fields. The window is computed with SunTimeCalculator
 * for today's date, optionally shifted by minute offsets from MapNavApollo. It is recomputed only
 * on the first call or once DaylightTimes reports a date other than the one stamped in sDate.
 * setSunRiseAndSet lets outside code store a window under the same date stamp, and init gives
 * DaylightTimes the application context.
 */
package com.didi.nav.sdk.common.daynight;

import android.content.Context;

import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.utils.MR2Log;
import com.didi.nav.sdk.common.utils.MapNavApollo;
import com.fenrano.api.DaylightTimes;
import com.fenrano.api.GeoUtils;
import com.fenrano.api.SunTimeCalculator;

import java.util.Date;

public class DayNightManager {
    private static final int DISTANCE = 50000;
    /**
     * sDate, sRise and sSunset form the cached window. Double.MIN_VALUE, the smallest positive
     * double, marks rise and set as not yet computed.
     */
    private static String sDate = "";
    private static double sRise = Double.MIN_VALUE;
    private static double sSunset = Double.MIN_VALUE;
    /**
     * Refreshed in each isNight call, so the date fed to the calculator matches the hour being
     * tested.
     */
    private static Date dt = new Date();
    private static LatLng sLastLocation = null;

    public static void init(Context context) {
        DaylightTimes.setContext(context.getApplicationContext());
    }

    /**
     * 获取地理位置日出日落
     * 参数为传入的需要获取日出日落的地理位置
     */
    public static boolean isNight(LatLng location) {
        if (!isLocationValid(location)) {

            // An unusable location reports day.
            return false;
        }
        dt = new Date();
        // Fractional hours: 18:30 gives 18.5. With rise 6.2 and set 18.4 that lies outside the
        // window, so isNight returns true.
        double time = dt.getHours() + dt.getMinutes() / 60.0;

        // A new location alone never triggers recomputation; only the first call or a date change
        // does.
        if (isRegain(location)) {
            calculateTwilightFromNative(location);
            sLastLocation = location;
        }

        // Both bounds are strict, so the exact sunrise or sunset hour counts as night.
        boolean isTime = time > sRise && time < sSunset;
        return !isTime;
    }

    private static boolean fromNet(LatLng location) {
        if (!MapNavApollo.getTwilightFromNet()) {
            return false;
        }
        DaylightTimes.refreshTimes(location);
        return true;
    }

    /**
     * 判断是否重新获取日出日落时间
     */
    private static boolean isRegain(LatLng location) {
        // 第一次获取坐标点
        if (sRise == Double.MIN_VALUE || sSunset == Double.MIN_VALUE) {
            return true;
        }
        // 判断日期
        boolean isCurDate = !sDate.equals(DaylightTimes.getCurrentDate());
        // 日期变更需要重新获取
        return isCurDate;
    }

    private static boolean calculateTwilightFromNative(LatLng location) {
        if (!isLocationValid(location)) {
            return false;
        }
        // Date's getYear counts from 1900 and getMonth from zero, hence the adjustments.
        double rise = calculateSunriseDate(location.latitude, location.longitude,
                dt.getYear() + 1900, dt.getMonth() + 1, dt.getDate());
        double set = calculateSunsetDate(location.latitude, location.longitude,
                dt.getYear() + 1900, dt.getMonth() + 1, dt.getDate());
        if (MapNavApollo.getTwilightFromNet()) {
            double setExtra = 0, riseExtra = 0;
            // Offsets are minutes turned into hours, so "-15" gives -0.25. If only the sunset
            // value fails to parse, the sunrise offset already read is still applied.
            try {
                riseExtra = Double.valueOf(MapNavApollo.getSunriseExtra()) / 60;
                setExtra = Double.valueOf(MapNavApollo.getSunsetExtra()) / 60;
                MR2Log.i("daynight", "FromNative" + "--setExtra:" + setExtra + " riseExtra:" + riseExtra);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            rise += riseExtra;
            set += setExtra;
        }
        setSunRiseAndSet(rise, set, location);
        MR2Log.i("daynight", "FromNative sRise : " + sRise + " sSunset : " + sSunset);
        return true;
    }

    public static void setSunRiseAndSet(double rise, double set, LatLng location) {
        // Stamping today's date stops isRegain from recomputing until DaylightTimes reports a
        // different date. A null location leaves sLastLocation unchanged.
        sDate = DaylightTimes.getCurrentDate();
        sRise = rise;
        sSunset = set;

        if (location != null) {
            sLastLocation = location;
        }
    }

    /**
     * 是否超过一定距离
     */
    static boolean isFarAway(LatLng lp1, LatLng lp2) {
        // Missing points never count as far apart.
        if (lp1 == null || lp2 == null) {
            return false;
        }

        double dis = GeoUtils.distanceBetween(lp1, lp2);
        return dis > DISTANCE;
    }

    /**
     * Calculates the sunrise time for the given day at the given location on
     * the earth.
     */
    private static double calculateSunriseDate(double latitude, double longitude, int year, int month, int day) {
        return SunTimeCalculator.calculateSunrise(latitude, longitude,
                year, month, day);
    }

    private static double calculateSunsetDate(double latitude, double longitude, int year, int month, int day) {
        return SunTimeCalculator.calculateSunset(latitude, longitude,
                year, month, day);
    }

    private static boolean isLocationValid(LatLng location) {
        if (location == null) {
            return false;
        }
        // The pair (-1, -1) is rejected just like null.
        if (location.latitude == -1 && location.longitude == -1) {
            return false;
        }
        return true;
    }

}

package com.fenrano.api;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Sunrise and sunset for a place and a day, as fractional hours of the device's local clock
 * (06:30 is 6.5), by the almanac sunrise equation with the sun's upper limb at the horizon.
 * Where the sun does not rise that day both times are 12 (night all day); where it does not set,
 * sunrise is 0 and sunset 24 (day all day).
 */
public final class SunTimeCalculator {

    private static final double ZENITH = 90.833;

    private SunTimeCalculator() {
    }

    public static double calculateSunrise(double latitude, double longitude, int year, int month, int day) {
        return calculate(latitude, longitude, year, month, day, true);
    }

    public static double calculateSunset(double latitude, double longitude, int year, int month, int day) {
        return calculate(latitude, longitude, year, month, day, false);
    }

    private static double calculate(double latitude, double longitude, int year, int month, int day, boolean rise) {
        Calendar date = Calendar.getInstance(TimeZone.getDefault());
        date.clear();
        date.set(year, month - 1, day, 12, 0);
        double lngHour = longitude / 15;
        double t = date.get(Calendar.DAY_OF_YEAR) + ((rise ? 6 : 18) - lngHour) / 24;
        double m = 0.9856 * t - 3.289;
        double l = mod(m + 1.916 * sin(m) + 0.020 * sin(2 * m) + 282.634, 360);
        double ra = mod(Math.toDegrees(Math.atan(0.91764 * Math.tan(Math.toRadians(l)))), 360);
        ra = (ra + Math.floor(l / 90) * 90 - Math.floor(ra / 90) * 90) / 15;
        double sinDec = 0.39782 * sin(l);
        double cosDec = Math.cos(Math.asin(sinDec));
        double cosH = (cos(ZENITH) - sinDec * sin(latitude)) / (cosDec * cos(latitude));
        if (cosH > 1) {
            return 12;
        }
        if (cosH < -1) {
            return rise ? 0 : 24;
        }
        double h = (rise ? 360 - Math.toDegrees(Math.acos(cosH)) : Math.toDegrees(Math.acos(cosH))) / 15;
        double ut = mod(h + ra - 0.06571 * t - 6.622 - lngHour, 24);
        double offset = TimeZone.getDefault().getOffset(date.getTimeInMillis()) / 3600000.0;
        return mod(ut + offset, 24);
    }

    private static double sin(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    private static double cos(double degrees) {
        return Math.cos(Math.toRadians(degrees));
    }

    private static double mod(double value, double range) {
        return ((value % range) + range) % range;
    }
}

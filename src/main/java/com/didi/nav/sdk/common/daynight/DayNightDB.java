/*
 * Keeps one day's sunrise and sunset record in the shared preferences from HWSharedPreference,
 * under a single key, so a later read on the same day can reuse it. save joins the DayInfo fields
 * with commas and shifts every byte up by one; getInfo shifts them back, splits on commas, and
 * returns a record only when the stored day equals the requested one. Loading the class also
 * deletes an older key.
 */
package com.didi.nav.sdk.common.daynight;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.hawaii.basic.HWSharedPreference;
import com.didi.map.outer.model.LatLng;

public class DayNightDB {
    /**
     * Only one record lives under this key, and each save replaces the previous one.
     */
    private static final String KEY_TWILIGHT_TIME = "twilightTime_encrypt";

    // 移除老Key
    static {
        // Runs once at class load, before the first save or getInfo; commit writes synchronously.
        SharedPreferences sp = HWSharedPreference.getSharePreference();
        if (sp != null) {
            sp.edit().remove("twilightTime").commit();
        }
    }

    public static boolean save(DayInfo info) {
        if (info == null) {
            return false;
        }
        SharedPreferences sp = HWSharedPreference.getSharePreference();
        if (sp != null) {
            StringBuilder timeInfo = new StringBuilder();
            // For day d, rise 6.5, set 18.25 and city c this builds "d,6.5,18.25,c", and a
            // location appends ",lat,lng" to make six fields.
            timeInfo.append(info.day)
                    .append(",").append(info.sunRise)
                    .append(",").append(info.sunSet)
                    .append(",").append(info.cityName);
            if (null != info.location) {
                timeInfo.append(",").append(info.location.latitude)
                        .append(",").append(info.location.longitude);
            }
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(KEY_TWILIGHT_TIME, simpleEncode(timeInfo.toString()));
            editor.commit();
            return true;
        }
        return false;
    }

    public static DayInfo getInfo(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }
        SharedPreferences sp = HWSharedPreference.getSharePreference();
        if (sp == null) {
            return null;
        }
        String result = sp.getString(KEY_TWILIGHT_TIME, null);
        if (result == null) {
            return null;
        }
        String resultDecode = simpleDecode(result);
        // Without a location the split gives four fields, and the returned location is left
        // null.
        String[] timeResult = resultDecode.split(",");
        String sDay = timeResult[0];
        if ((sDay == null) || !sDay.equals(day)) {
            return null;
        }

        double sunRise, sunSet;
        double lat, lng;
        try {
            sunRise = Double.valueOf(timeResult[1]);
            sunSet = Double.valueOf(timeResult[2]);

            LatLng location = null;
            // Six or more fields carry a location at indexes 4 and 5. Index 3, the city, is
            // skipped, so the returned city is empty.
            if (timeResult.length > 5) {
                lat = Double.valueOf(timeResult[4]);
                lng = Double.valueOf(timeResult[5]);
                location = new LatLng(lat, lng);
            }
            return new DayInfo(sDay, sunRise, sunSet, "", location);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 逐字节偏移的简单编解码
     */
    private static String simpleEncode(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        final byte[] bytes = source.getBytes();
        for (int i = 0, length = bytes.length; i < length; i++) {
            // Each byte moves up by one, so "6.5" becomes "7/6", and simpleDecode subtracts one to
            // restore it.
            bytes[i] += 1;
        }
        return new String(bytes);
    }

    private static String simpleDecode(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        final byte[] bytes = source.getBytes();
        for (int i = 0, length = bytes.length; i < length; i++) {
            bytes[i] -= 1;
        }
        return new String(bytes);
    }
}

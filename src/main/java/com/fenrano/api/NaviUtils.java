/*
 * Holds process-wide display helpers and small conversions. Density ratios, computed once from the
 * screen dpi, drive three bitmap rescaling methods. reportParams sends a key/value pair through
 * NavOmegaEvents, and two methods copy location fields into a new GpsLocation. initDensity must
 * run before the adapt methods can scale anything: until then both ratios are 1.0 and bitmaps come
 * back unchanged.
 */
package com.fenrano.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.didi.map.outer.model.LatLng;

import java.util.HashMap;

public class NaviUtils {
    public static float defaultZoom = 19.5f;
    public static float fallbackZoom = 16.0f;

    /**
     * 1.0f means both "not computed yet" and "no scaling needed". On a 320 dpi screen fDensityXH
     * is exactly 1.0, so initDensity recomputes it on each call and gets the same value.
     */
    private static float fDensityXH = 1.0f;
    private static float fDensityXXH = 1.0f;

    /**
     * Each ratio is reference dpi over screen dpi. At 480 dpi, fDensityXH = 320/480 ≈ 0.667 and
     * fDensityXXH = 480/480 = 1.0. Once a ratio differs from 1.0 it is not recomputed, even for
     * another context.
     */
    public static void initDensity(Context context) {
        if (fDensityXH == 1.0f) {
            fDensityXH = (float) 320 / (float) context.getResources().getDisplayMetrics().densityDpi;
        }
        if (fDensityXXH == 1.0f) {
            fDensityXXH = (float) 480 / (float) context.getResources().getDisplayMetrics().densityDpi;
        }
    }

    public static Bitmap adaptFromBaseResource( final Bitmap bitmap) {
        Bitmap tmpBmp = bitmap;
        float widthScope = 1.0f;
        float heightScope = 1.0f;
        if (null != tmpBmp && NaviUtils.fDensityXH != 1.0f) {
            // Dividing by the ratio enlarges on denser screens: at 640 dpi the ratio is 0.5, so a
            // 90 px side becomes 180 px. widthScope and heightScope are 1.0 and leave the size as
            // is.
            int width = (int)(bitmap.getWidth() /fDensityXH/widthScope);
            int height = (int)(bitmap.getHeight() /fDensityXH/heightScope);
            tmpBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return tmpBmp;
    }

    public static Bitmap adaptFromXhResource( final Bitmap bitmap) {
        Bitmap tmpBmp = bitmap;
        // Also skips zero-sized bitmaps, which Bitmap.createScaledBitmap would reject.
        if (tmpBmp != null &&
                NaviUtils.fDensityXH != 1.0f
                && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            int width = (int) (bitmap.getWidth() / fDensityXH);
            int height = (int) (bitmap.getHeight() / fDensityXH);
            tmpBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return tmpBmp;
    }

    public static Bitmap adaptFromXXhResource( final Bitmap bitmap) {
        Bitmap tmpBmp = bitmap;
        // Uses the 480 dpi ratio: at 640 dpi it is 0.75, so a 90 px side becomes 120 px. A new
        // bitmap is returned when scaled, the input itself otherwise.
        if (tmpBmp != null && NaviUtils.fDensityXXH != 1.0f) {
            int width = (int)(bitmap.getWidth() /fDensityXXH);
            int height = (int)(bitmap.getHeight() /fDensityXXH);
            tmpBmp = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return tmpBmp;
    }

    public static float getDensityXH() {
        return fDensityXH;
    }

    public static float getDensityXXH() {
        return fDensityXXH;
    }


    /**
     * A null eventID falls back to HAWII_PARAMS_OP, and a null key means nothing is sent. value is
     * optional and is left out of the map when null. Every Exception and Error raised while
     * building or tracking the event is printed and swallowed, so reporting never throws to the
     * caller.
     */
    public static void reportParams(String eventID, String key, String value) {
        if (eventID == null) {
            eventID = "HAWII_PARAMS_OP";
        }
        if (eventID == null || key == null) {
            return;
        }
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            if (key != null) {
                map.put("map_name", key);
            }
            if (value != null) {
                map.put("map_detail", value);
            }
            map.put("platform", "Android");
            NavOmegaEvents.trackEvent(eventID, map);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (java.lang.Error e) {
            e.printStackTrace();
        }

    }


    /**
     * A null loc yields a GpsLocation with default field values rather than null. Values missing
     * from the extra bundle come back as -1, except the VDR confidence, which is 0, and
     * coordinateType, which is an empty string.
     */
    public static GpsLocation toLocationInfo(DidiLocation loc) {
        GpsLocation ll = new GpsLocation();
        if (loc != null) {
            ll.longitude = loc.getLongitude();
            ll.latitude = loc.getLatitude();
            ll.time = loc.getTime();
            ll.accuracy = loc.getAccuracy();
            ll.altitude = loc.getAltitude();
            ll.bearing = loc.getBearing();
            ll.provider = loc.getProvider();
            ll.velocity = loc.getSpeed();
            ll.localTime = loc.getLocalTime();
            ll.source = loc.getSource();
            ll.isBeiDou = loc.isFromCache();
            Bundle extra = loc.getExtra();
            if (null != extra) {
                float flp_bearing = extra.getFloat("EXTRA_KEY_FLP_VDR_BEARING", -1);
                float flp_bearing_confidence =
                        extra.getFloat("EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE", -1);
                int flpStatus = extra.getInt("EXTRA_KEY_FLP_STATIC_STATUS", -1);
                int flpVdrConfidence = extra.getInt("com.didichuxing.bigdata" +
                        ".dp.locsdk.DIDILocation.EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE", 0);
                ll.coordinateType = extra.getString("EXTRA_KEY_FLP_STRATEGY", "");
                ll.satellitesNum = extra.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);
                ll.setFlpBearing(flp_bearing);
                ll.setFlpConfidence(flp_bearing_confidence);
                ll.setFlpStatus(flpStatus);
                ll.setFlpVdrConfidence(flpVdrConfidence);
            }
        }
        return ll;
    }

    /**
     * Copies only the two coordinates; every other field keeps its default, and a null input gives
     * an all-default object.
     */
    public static GpsLocation fromLatLng(LatLng loc) {
        GpsLocation ll = new GpsLocation();
        if (loc != null) {
            ll.longitude = loc.longitude;
            ll.latitude = loc.latitude;
        }
        return ll;
    }
}

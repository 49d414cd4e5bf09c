/*
 * Watches incoming locations for one that LocationUtils.isNlp accepts and that lies implausibly
 * far from a reference fix, and reports such a pair to Analytics. onLocationUpdate picks the
 * reference, and checkNlpDrift applies time, distance and speed thresholds from
 * LocsdkConfig.MonitorParams. reportDrift sends the event and stores its time in
 * SharedPreferences; the constructor reads that time, so an instance created on a day that already
 * had a report stays silent.
 */
package com.fenrano.api;

import com.didi.vdr.omegautils.OmegaUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.didi.sdk.util.SystemUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class LocDriftMonitor {
    private static final String TAG = "LocMonitorManager: ";
    //监控配置
    private final LocsdkConfig.MonitorParams config;
    private DidiLocation lastGps;  //上一个gps定位结果
    private DidiLocation lastNlp;  //上一个定位结果
    private int minSpeed;      //满足条件的最小速度m/s
    private int minTimeGap;
    private int minDistance;
    /**
     * Once true, onLocationUpdate returns at once for the rest of this instance's life.
     */
    private boolean driftReported;
    private Context mContext;

    public LocDriftMonitor(Context context) {
        mContext = context.getApplicationContext();
        config = LocsdkConfig.getMonitorParams();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(getDriftNlpTime());
        Calendar crt = Calendar.getInstance();
        // A stored time of 0, meaning nothing has been saved, falls on a different day, so checks
        // start enabled.
        driftReported = isSameDay(last, crt);
        log("init p:" + config + ", mSavedDay:" + last.get(Calendar.YEAR)
                + "-" + last.get(Calendar.MONTH)
                + "-" + last.get(Calendar.DAY_OF_MONTH)
                + ", mIsDriftNlpAleadyOmaged:" + driftReported);
    }

    /**
     * 传入最新定位点信息，检测网络定位是否漂移
     *
     */
    public void onLocationUpdate(DidiLocation location) {
        if (driftReported) {
            return;
        }
        if (config == null) {
            return;
        }
        if (location == null) {
            return;
        }
        //当前新定位为gps
        if (LocationUtils.isGps(location)) {
            lastGps = location;
            if (LocationUtils.isNlp(lastNlp)) {
                checkNlpDrift(lastGps, lastNlp);
            }
        } else if (LocationUtils.isNlp(location)) {
            if (lastGps != null) {
                checkNlpDrift(lastGps, location);
            } else {
                // Until a GPS fix has arrived, the previous location is the reference, which
                // selects the Ngps thresholds in checkNlpDrift.
                if (lastNlp != null) {
                    checkNlpDrift(lastNlp, location);
                }
            }
        }
        // Stores every location, GPS fixes included, so lastNlp is simply the previous location
        // whatever its provider.
        lastNlp = location;
    }

    /**
     * 检测漂移：两点间的时间差、距离和速度都超过阈值时上报
     *
     */
    private boolean checkNlpDrift(DidiLocation gps, DidiLocation nlp) {
        log("checkNlp last:" + gps + ", nlp:" + nlp);
        int disNlp = (int) GeoUtils.calcdistance(
                gps.getLongitude(), gps.getLatitude(),
                nlp.getLongitude(), nlp.getLatitude());
        // The reference's provider picks the threshold set, so pairs against GPS and against
        // non-GPS references are tuned separately.
        if (LocationUtils.isGps(gps)) {
            minSpeed = config.locDriftNlpMaxSpeedMs;
            minTimeGap = config.locDriftNlpMinGapTime;
            minDistance = config.locDriftNlpMinGapDis;
        } else {
            minSpeed = config.locDriftNlpMaxSpeedMsNgps;
            minTimeGap = config.locDriftNlpMinGapTimeNgps;
            minDistance = config.locDriftNlpMinGapDisNgps;
        }
        int nlpTimeGap = (int) Math.abs(gps.getTime() - nlp.getTime());
        // Returns early only when both the time gap and the distance are under their minimums;
        // going over either one moves on to the speed test.
        if (nlpTimeGap < minTimeGap && disNlp < minDistance) {
            return false;
        }
        // Gives metres per second from a gap in milliseconds: 600 m over 20000 ms gives 30. A zero
        // gap yields a float infinity or NaN, not an exception.
        float numSpeedNlp = disNlp / (nlpTimeGap / 1000.0f);
        if (numSpeedNlp < minSpeed) {
            return false;
        }
        if (!OmegaUtils.isSampledByPercent(config.locDriftNlpPercent)) {
            return false;
        }
        log("do trackLocDriftNlp, dis:" + disNlp + ", gapt:" + (nlpTimeGap / 1000.0f) + ", speed:" + numSpeedNlp);
        reportDrift(gps, nlp);
        return true;
    }

    private void reportDrift(DidiLocation gps, DidiLocation nlp) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gps_lat", gps.getLatitude());
        params.put("gps_lng", gps.getLongitude());
        params.put("gps_time", gps.getTime());
        params.put("gps_provider", gps.getProvider());
        params.put("nlp_lat", nlp.getLatitude());
        params.put("nlp_lng", nlp.getLongitude());
        params.put("nlp_time", nlp.getTime());
        params.put("nlp_provider", nlp.getProvider());
        params.put("ddfp", SystemUtil.getIMEI());
        params.put("gps_acc", gps.getAccuracy());
        Bundle gpsExtra = gps.getExtra();
        params.put("gps_sate", gpsExtra != null ? gpsExtra.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1) : -1);
        Analytics.trackEvent("map_locsdk_monitor_drift_nlp_bt", params);
        log("trackLocDriftNlp:" + params);
        // Set before the preference write so that later updates stop at once. apply writes in the
        // background, and the stored time is what a later constructor compares with today.
        driftReported = true;
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putLong(PREF_KEY_DRIFT_NLP_TIME, System.currentTimeMillis());
        ed.apply();
    }

    private static final String PREFS_NAME = "locsdk_monitor";
    private static final String PREF_KEY_DRIFT_NLP_TIME = "drift_nlp_omaged_time";

    public long getDriftNlpTime() {
        long result = 0;
        SharedPreferences sp = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        try {
            result = sp.getLong(PREF_KEY_DRIFT_NLP_TIME, 0);
        } catch (Exception e) {
            e.printStackTrace();
            log("getDriftNlpOmagedTime e:" + e.getMessage());
        }
        return result;
    }

    private boolean isSameDay(Calendar c1, Calendar c2) {
        if (c1 != null && c2 != null) {
            // Compares year and day of year in the Calendar's default time zone.
            return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }

    private void log(String str) {
        LogUtil.forceLogBamai(TAG + str);
    }
}

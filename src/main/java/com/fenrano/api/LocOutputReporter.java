/*
 * Counts location outputs delivered to navigation and the gaps between them, and reports the
 * totals through Analytics about every 15 minutes. All state is static and shared, and
 * onLocationOutput is the only method that advances it. The first call after resetUploadState only
 * opens a window. Later calls add to the count and the delay map until a call lands 15 or more
 * minutes after the window start. That call sends the event when VDRApolloProxy allows it, opens a
 * new window and clears the counters.
 */
package com.fenrano.api;

import com.didi.vdr.VDRApolloProxy;

import java.util.HashMap;

/**
 * 定位结果输出回掉给导航bt数等统计
 *
 */
public class LocOutputReporter {

    public static final String EVENT_LOC_OUTPUT = "pub_loc_output_to_nav_bt";
    //统计上报的采样间隔
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;
    //相邻两次定位间隔超过该阈值时记录为延迟
    public static final long DELAY_THRESHOLD_MS = 1500;
    public static long lastOmegaUploadTime = 0;
    public static int locTotalCount = 0;
    /**
     * Maps the time of the earlier fix to the gap that followed it: for fixes at 1000 and 3000 ms
     * the entry is 1000 -> 2000, because 2000 is at least 1500.
     */
    public static HashMap<Long, Long> delayInfo = new HashMap<>();
    public static long lastLocationTime = 0;

    public static void resetStats() {
        locTotalCount = 0;
        delayInfo.clear();
    }

    public static void resetUploadState() {
        lastOmegaUploadTime = 0;
        lastLocationTime = 0;
    }

    public static void onLocationOutput(final long curTime) {
        if (curTime <= 0) {
            return;
        }
        locTotalCount++;
        long delayTime = curTime - lastLocationTime;
        // A lastLocationTime of 0 means there was no earlier fix, so the first fix never records a
        // delay.
        if (lastLocationTime > 0 && delayTime >= DELAY_THRESHOLD_MS) {
            delayInfo.put(lastLocationTime, delayTime);
        }
        lastLocationTime = curTime;
        if (lastOmegaUploadTime != 0) {
            long omegaDeltaTime = curTime - lastOmegaUploadTime;
            if (omegaDeltaTime >= OG_UPLOAD_SAMPLE_TIME_MS) {
                if (VDRApolloProxy.isEskfOmegaUpload()) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The keys get a _vdr suffix unless LocationEngine.vdrDisabled is set, so the
                    // two modes report under separate fields.
                    if (LocationEngine.vdrDisabled) {
                        params.put("loc_total_count", locTotalCount);
                        if (!delayInfo.isEmpty()) {
                            params.put("delay_info_array", delayInfo.toString());
                        }
                    } else {
                        params.put("loc_total_count_vdr", locTotalCount);
                        if (!delayInfo.isEmpty()) {
                            params.put("delay_info_array_vdr", delayInfo.toString());
                        }
                    }

                    params.put("device_model", AppEnv.deviceManufacturer());
                    params.put("order_id", FlpManager.mOrderId);
                    params.put("driver_state", FlpManager.mDriverState);
                    params.put("is_back_ground", !LocationCallbacks.isActive());

                    Analytics.trackEvent(EVENT_LOC_OUTPUT, params);
                }
                // The window restarts and the counters clear even when the upload switch is off,
                // and the fix that closed the window is counted in the window just ended.
                lastOmegaUploadTime = curTime;
                resetStats();
            }
        } else {
            lastOmegaUploadTime = curTime;
        }
    }

}

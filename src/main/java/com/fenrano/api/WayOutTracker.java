/*
 * Measures and reports the delay between a trigger and its result. recordTrigger stores the index
 * and current time. finish stores the receive time, computes the difference and sends one event
 * through OmegaTracker with the index, ids, both times, the difference, a 1 or 0 result and the
 * error code.
 */
package com.fenrano.api;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;

/**
 * 类描述: 偏航重新算路事件上报
 */
public class WayOutTracker {
    private static final String TAG = "WayOutTrackerManager";
    public static final String eventName = "pub_map_navi_yaw_drawroute_bt";

    private long triggerTime;
    private long receiveTime;
    private int index;
    private long diffTime;

    //记录触发时间
    public void recordTrigger(int curIndex) {
        this.index = curIndex;
        this.triggerTime = HWSystem.currentTime();
    }

    //记录接收时间并上报
    public void finish(String ids, boolean hasRoute, String errorCode) {
        this.receiveTime = HWSystem.currentTime();
        // If finish runs before recordTrigger, triggerTime is 0, so diffTime equals receiveTime.
        this.diffTime = receiveTime - triggerTime;
        report(ids, hasRoute, errorCode);
    }

    private void report(String ids, boolean hasRoute, String errorCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("idx", index);
        params.put("routid", ids);
        params.put("trigger_time", triggerTime);
        params.put("receive_time", receiveTime);
        params.put("diff_time", diffTime);
        params.put("result", hasRoute?1:0);
        params.put("code", errorCode);
        OmegaTracker.trackEvent(eventName, params);
    }
}

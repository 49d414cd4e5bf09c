package com.didi.nav.sdk.common.pb.model;

import android.content.Context;

import com.didi.nav.sdk.common.NavigationGlobalInfo;
import com.fenrano.api.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The driver's answer to the yaw reason card (1 agrees with the reason, 2 does not), sent with the
 * order and the reason shown.
 */
public class UploadYawReasonModel {

    private final String packageName;

    public UploadYawReasonModel(Context context) {
        packageName = context.getPackageName();
    }

    public void uploadYawReason(Context context, String orderId, int feedback, String bubbleContent) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("feedback", feedback);
        params.put("content", bubbleContent);
        params.put("driver_id", NavigationGlobalInfo.getInstance().getUserId());
        params.put("app", packageName);
        params.put("time", System.currentTimeMillis());
        Analytics.trackEvent("map_navi_yaw_reason_feedback", params);
    }
}

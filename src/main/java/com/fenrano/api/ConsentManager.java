/*
 * Keeps per-SDK privacy-consent flags in a private SharedPreferences file and reports each change
 * through UsageReporter. setConsent and setAgreed store the flags, then reportConsent builds an
 * operation_contains value and skips the upload when it equals the last confirmed value for that
 * key. UsageReporter first returns the body with code 0, which is saved under the key plus
 * "-request"; a later confirmation clears it and records the value. syncPendingRequests resends
 * the saved bodies for the four known SDK keys.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenrano.api.auth.DiDiAuth;

/**
 * 隐私相关
 * 展示，查询，时时上报，重试
 * 1 调用setConsent设置是否show和contain等状态
 * 2 调用setAgreed设置是否agree状态
 * 3 没有网络或者上报失败，会保存本次request
 * 4 当有重试机会,调用syncPendingRequests
 */

public class ConsentManager {
    /**
     * One file holds the flags, pending bodies, last-reported values and the saved UID and DID;
     * entries are named as an SDK key plus a suffix.
     */
    private static final String PREFS_NAME = "dmap-local-cache";
    private static final String SHOW_SUFFIX = "-show";
    private static final String AGREE_SUFFIX = "-agree";
    private static final String CONTAINS_SUFFIX = "-contains";
    //待重试的请求
    private static final String REQUEST_SUFFIX = "-request";
    private static final String LAST_REPORTED_SUFFIX = "-last-reported";

    /**
     * Only these four keys map to a non-zero sdk code and are scanned by syncPendingRequests;
     * pending bodies saved under any other key are never resent.
     */
    private static final String SDK_LOCATION_KEY = "dmap-location-sdk";
    private static final String SDK_NAVIGATION_KEY = "dmap-navigation-sdk";
    private static final String SDK_MAPVIEW_KEY = "dmap-mapview-sdk";
    private static final String SDK_TRACKUP_KEY = "dmap-trackupload-sdk";

    private static final int SDK_LOCATION = 1;
    private static final int SDK_NAVIGATION = 2;
    private static final int SDK_MAPVIEW = 3;
    private static final int SDK_TRACKUP = 4;

    /**
     * Show and close are tracked under the "-show" entry, agree and disagree under the "-agree"
     * entry, each with its own pending body and history.
     */
    private static final int CONSENT_SHOW = 1;
    private static final int CONSENT_AGREE = 2;
    private static final int CONSENT_DISAGREE = 3;
    private static final int CONSENT_CLOSE = 4;

    /**
     * Flags are stored before reporting; for example, contains=true and show=false report
     * operation 4 with contains 1, compared as "4_1".
     */
    public static void setConsent(final String key, final Context context, final boolean contains, final boolean show) {
        saveBoolean(context, key + SHOW_SUFFIX, show);
        saveBoolean(context, key + CONTAINS_SUFFIX, contains);
        reportConsent(context, key, show ? CONSENT_SHOW : CONSENT_CLOSE, contains ? 1 : 0);
    }


    public static boolean isShown(String key, Context context) {
        return readBoolean(context, key + SHOW_SUFFIX);
    }

    public static boolean isContained(String key, Context context) {
        return readBoolean(context, key + CONTAINS_SUFFIX);
    }


    /**
     * contains comes from the stored flag, so without an earlier setConsent it reads false and is
     * sent as 0.
     */
    public static void setAgreed(final String key, final Context context, boolean agree) {
        saveBoolean(context, key + AGREE_SUFFIX, agree);
        reportConsent(context, key, agree ? CONSENT_AGREE : CONSENT_DISAGREE, isContained(key, context) ? 1 : 0);
    }

    public static boolean isAgreed(String key, Context context) {
        return readBoolean(context, key + AGREE_SUFFIX);
    }

    /**
     * A flag that was never written reads false, so this needs all three stored as true.
     */
    public static boolean isFullyConsented(String key, Context context) {
        return isShown(key, context)
                && isContained(key, context)
                && isAgreed(key, context);
    }

    /**
     * Each entry is an SDK key plus the suffix reportConsent picks, so adding "-request" gives the
     * exact name a pending body was saved under.
     */
    public static void syncPendingRequests(Context context) {
        String[] keys = {SDK_LOCATION_KEY + SHOW_SUFFIX,
                SDK_LOCATION_KEY + AGREE_SUFFIX,
                SDK_TRACKUP_KEY + SHOW_SUFFIX,
                SDK_TRACKUP_KEY + AGREE_SUFFIX,
                SDK_MAPVIEW_KEY + SHOW_SUFFIX,
                SDK_MAPVIEW_KEY + AGREE_SUFFIX,
                SDK_NAVIGATION_KEY + SHOW_SUFFIX,
                SDK_NAVIGATION_KEY + AGREE_SUFFIX,
        };
        for (String key : keys) {
            String request = readString(context, key + REQUEST_SUFFIX);
            // Empty covers both a missing entry and one cleared to "" after confirmation.
            if (TextUtils.isEmpty(request)) {
                continue;
            }
            uploadRequest(context, key, request);
        }
    }

    private static void saveBoolean(Context context, String key, boolean v) {
        prefs(context).edit().putBoolean(key, v).apply();
    }

    private static void saveString(Context context, String key, String s) {
        // Null is ignored, but "" is written, which is how pending bodies are cleared.
        if (s == null) {
            return;
        }
        prefs(context).edit().putString(key, s).apply();
    }

    private static boolean readBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static String readString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }


    private static String readLastReported(Context context, String key) {
        return readString(context, key + LAST_REPORTED_SUFFIX);
    }

    private static void saveLastReported(Context context, String key, String value) {
        saveString(context, key + LAST_REPORTED_SUFFIX, value);
    }

    private static void reportConsent(final Context context,
                                      final String key,
                                      final int operation,
                                      final int contains) {
        // Example: agreeing on SDK_LOCATION_KEY with contains stored true gives consentKey
        // "dmap-location-sdk-agree" and consentValue "2_1".
        final String consentKey = key + ((operation == CONSENT_SHOW || operation == CONSENT_CLOSE) ? SHOW_SUFFIX : AGREE_SUFFIX);
        final String consentValue = operation + "_" + contains;
        String lastReported = readLastReported(context, consentKey);
        if (consentValue.equals(lastReported)) {
            return;
        }
        final UsageReporter usageReporter = new UsageReporter(context, new UsageReporter.ResultCallback() {
            @Override
            public void onResult(String request, int code) {
                // 0: 尚未确认上报，保存请求待重试
                if (code == 0) {
                    saveString(context, consentKey + REQUEST_SUFFIX, request);
                } else {
                    //save empty
                    saveString(context, consentKey + REQUEST_SUFFIX, "");
                    // Only a confirmation records consentValue, so after a failed send the same
                    // choice is reported again rather than skipped.
                    saveLastReported(context, consentKey, consentValue);
                }
            }
        });

        int sdk;
        switch (key) {
            case SDK_MAPVIEW_KEY:
                sdk = SDK_MAPVIEW;
                break;
            case SDK_NAVIGATION_KEY:
                sdk = SDK_NAVIGATION;
                break;
            case SDK_TRACKUP_KEY:
                sdk = SDK_TRACKUP;
                break;
            case SDK_LOCATION_KEY:
                sdk = SDK_LOCATION;
                break;
            default:
                sdk = 0;
                break;
        }

        String uid = DiDiAuth.getUserId();
        String did = DiDiAuth.getOAID();

        // Without both ids nothing is sent and no pending body is saved, because the callback only
        // runs from inside upload.
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(did)) {
            return;
        }
        saveString(context, "DID", did);
        saveString(context, "UID", uid);


        usageReporter.reportUsage(uid, did, sdk, operation, contains);


    }

    /**
     * key already carries the "-show" or "-agree" suffix, and the stored body is resent unchanged.
     */
    private static void uploadRequest(final Context context,
                                      final String key,
                                      final String request) {
        if (TextUtils.isEmpty(request)) {
            return;
        }
        String lastReported = readLastReported(context, key);
        if (request.equals(lastReported)) {
            return;
        }

        final UsageReporter usageReporter = new UsageReporter(context, new UsageReporter.ResultCallback() {
            @Override
            public void onResult(String r, int code) {
                if (code == 0) {
                    saveString(context, key + REQUEST_SUFFIX, r);
                } else {
                    //save empty
                    saveString(context, key + REQUEST_SUFFIX, "");
                    // After confirmation the resent body itself, not an operation_contains value,
                    // becomes the last-reported entry.
                    saveLastReported(context, key, r);
                }
            }
        });

        usageReporter.upload(request);
    }

}

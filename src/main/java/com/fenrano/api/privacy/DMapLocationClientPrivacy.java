package com.fenrano.api.privacy;

import android.content.Context;

import com.fenrano.api.ConsentManager;

/**
 * Consent record for the location SDK. Every method goes through ConsentManager with KEY, keeping
 * this record apart from the other SDKs.
 */
public class DMapLocationClientPrivacy {

    /**
     * Renaming this string points every call at a different consent record.
     */
    public static final String KEY = "dmap-location-sdk";

    /**
     * 更新同意，并显示隐私
     *
     * @param context
     */
    public static void updatePrivacyShow(Context context, boolean agree, boolean show) {
        ConsentManager.setConsent(KEY, context, agree, show);
    }

    /**
     * 获取是否显示隐私
     *
     * @param context
     * @return
     */
    public static boolean isPrivacyShow(Context context) {
        return ConsentManager.isShown(KEY, context);
    }

    /**
     * 是否已记录隐私状态
     *
     * @param context
     * @return
     */
    static boolean isPrivacyContains(Context context) {
        // Package-private, so only code in com.fenrano.api.privacy can ask whether a record exists.
        return ConsentManager.isContained(KEY, context);
    }

    /**
     * 更新同意
     *
     * @param context
     */
    public static void updatePrivacyAgree(Context context, boolean agree) {
        ConsentManager.setAgreed(KEY, context, agree);
    }

    /**
     * 获取是否同意
     *
     * @param context
     * @return
     */
    public static boolean isPrivacyAgree(Context context) {
        return ConsentManager.isAgreed(KEY, context);
    }

    /**
     * 隐私协议是否ok
     *
     * @param context
     * @return
     */
    public static boolean isPrivacyOK(Context context) {
        return ConsentManager.isFullyConsented(KEY, context);
    }



}

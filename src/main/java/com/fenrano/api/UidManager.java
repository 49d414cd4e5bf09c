package com.fenrano.api;

import android.content.Context;

/**
 * Keeps the user id that the host app sets, for the location reports.
 */
class UidManager {

    private static final String KEY_UID = "uid";

    static void setUid(Context context, String uid) {
        context.getSharedPreferences(LocationUtils.PREFS, Context.MODE_PRIVATE).edit().putString(KEY_UID, uid).apply();
    }

    static String getUid(Context context) {
        return context == null ? "" : context.getSharedPreferences(LocationUtils.PREFS, Context.MODE_PRIVATE).getString(KEY_UID, "");
    }
}

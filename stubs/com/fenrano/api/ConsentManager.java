// TEMPORARY stand-in, in the location part's tree only, for the first-commit
// src/main/java/com/fenrano/api/ConsentManager.java, whose consent report needs the auth and
// HTTP infrastructure of another part. It keeps the same flags in the same preferences file and
// reports nothing. Delete this file when that first-commit file joins the build.
package com.fenrano.api;

import android.content.Context;
import android.content.SharedPreferences;

public class ConsentManager {
    private static final String PREFS_NAME = "dmap-local-cache";

    public static void setConsent(String key, Context context, boolean contains, boolean show) {
        prefs(context).edit().putBoolean(key + "-show", show).putBoolean(key + "-contains", contains).apply();
    }

    public static boolean isShown(String key, Context context) {
        return prefs(context).getBoolean(key + "-show", false);
    }

    public static boolean isContained(String key, Context context) {
        return prefs(context).getBoolean(key + "-contains", false);
    }

    public static void setAgreed(String key, Context context, boolean agree) {
        prefs(context).edit().putBoolean(key + "-agree", agree).apply();
    }

    public static boolean isAgreed(String key, Context context) {
        return prefs(context).getBoolean(key + "-agree", false);
    }

    public static boolean isFullyConsented(String key, Context context) {
        return isShown(key, context) && isContained(key, context) && isAgreed(key, context);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

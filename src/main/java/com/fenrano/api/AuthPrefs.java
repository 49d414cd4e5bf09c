/*
 * Stores and reads string and long values in one private SharedPreferences file named by
 * PREFS_NAME, so every caller shares the same key space.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthPrefs {

    private final static String PREFS_NAME = "com.didimap.api.auth";

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getString2 right after sees the new value even before the write finishes.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString2(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getString(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Same lookup for longs, falling back to defaultValue when the key is absent.
     */
    public static long getLong2(Context context, String key, long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return preferences.getLong(key, defaultValue);
    }

}

/*
 * Every MMKV call that reaches this shadow works on one static map guarded by its own lock,
 * whatever handle is passed, so every instance and every thread sees the same values. defaultMMKV
 * returns a single cached object, while initialize and clearAll empty the map. Each encode/decode
 * pair stores and reads boxed values by key, and a missing key yields the caller's fallback.
 */
package com.talrator.common;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV's native half (libmmkv loads on no test machine): initialize skips the library, and the
 * default instance keeps its values in memory; each application start (each test's) begins with an empty
 * store, as its SharedPreferences do.
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    private static final Map<String, Object> values = new HashMap<>();
    /**
     * Created once and never reset, so the same object serves every test while its values are
     * cleared.
     */
    private static MMKV instance;

    @Implementation
    protected static String initialize(Context context) {
        synchronized (values) {
            values.clear();
        }
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @Implementation
    protected static synchronized MMKV defaultMMKV() {
        if (instance == null) {
            // The object comes from MMKV's long-argument constructor, called by reflection, and is
            // reused on every later call.
            instance = ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        }
        return instance;
    }

    private static boolean put(String key, Object value) {
        synchronized (values) {
            values.put(key, value);
        }
        return true;
    }

    /**
     * A missing key returns the fallback. A key written with a different type is cast at the
     * caller, so calling decodeInt after encodeLong on the same key throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T fallback) {
        synchronized (values) {
            Object value = values.get(key);
            return value == null ? fallback : (T) value;
        }
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean fallback) {
        return get(key, fallback);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int fallback) {
        return get(key, fallback);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long fallback) {
        return get(key, fallback);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float fallback) {
        return get(key, fallback);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double fallback) {
        return get(key, fallback);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string removes the key, so containsKey then reports false and decodeString
        // returns its fallback.
        if (value == null) {
            removeValueForKey(handle, key);
            return true;
        }
        return put(key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String fallback) {
        return get(key, fallback);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        synchronized (values) {
            return values.containsKey(key);
        }
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        synchronized (values) {
            values.remove(key);
        }
    }

    @Implementation
    protected void clearAll() {
        synchronized (values) {
            values.clear();
        }
    }
}

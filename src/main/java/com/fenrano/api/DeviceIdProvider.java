/*
 * Supplies one identifier per app install, kept in default shared preferences. init stores the
 * application context once and can warm the value on a background thread. getImei resolves the
 * value in this order: an injected DeviceIdSource, then the in-memory cache, then the value stored
 * under IMEI_KEY, and finally a virtual id. The virtual id is kept under its own key, so the same
 * value is reused. The public getters are synchronized on the class, so the cache and preference
 * writes are not interleaved, and getDeviceId requires init first.
 */
package com.fenrano.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceIdProvider {

    public static final String IMEI_KEY = "imei_";
    private static final String VIRTUAL_ID_KEY = "virtual_device_id_";

    private static Context sContext;
    private static String cachedDeviceId;
    private static DeviceIdSource idSource;
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    public static void init(Context context) {
        initialize(context, true);
    }

    public static void initialize(Context context, boolean preload) {
        // getAndSet lets only the first call proceed, so a later call with another context or
        // preload flag has no effect.
        if (initialized.getAndSet(true)) {
            return;
        }
        // getApplicationContext can return null, in which case the passed context is kept instead.
        Context ctx = requireNonNull(context).getApplicationContext();
        sContext = ctx == null ? context : ctx;

        if (preload) {
            // The warm-up call goes through the synchronized getImei, so a getDeviceId issued
            // meanwhile waits for it and then reads the cached value.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    getImei(sContext);
                }
            });
        }
    }

    /**
     * A non-null source wins over the cache and stored values on every lookup; passing null
     * returns to the stored-id path.
     */
    public static synchronized void setIdSource(DeviceIdSource preferredIdSource) {
        DeviceIdProvider.idSource = preferredIdSource;
    }

    public static synchronized String getDeviceId() {
        if (!initialized.get()) {
            throw new IllegalStateException("Init not called");
        }

        return getImei(sContext);
    }

    public static synchronized String getLegacyDeviceId(Context context) {
        return "";
    }

    public static synchronized String getImei(Context context) {
        requireNonNull(context);
        if (idSource != null) {
            // The source's result is neither cached nor persisted, so it is asked again on each
            // call.
            return idSource.fetchDeviceId();
        } else if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        } else {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // A value found here is cached, so later calls skip the preference read.
            String id = sp.getString(IMEI_KEY, null);
            if (!TextUtils.isEmpty(id)) {
                cachedDeviceId = id;
                return id;
            } else {
                String deviceId = null;
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = getVirtualDeviceId(context);
                }
                // Writing the virtual id under IMEI_KEY too means the next lookup ends at the
                // stored-value branch; apply writes asynchronously.
                sp.edit().putString(IMEI_KEY, deviceId).apply();
                cachedDeviceId = deviceId;
                return deviceId;
            }
        }
    }

    /**
     * Accepts only strings of at least 15 characters that are not one repeated character, e.g.
     * "000000000000000" fails and "123456789012345" passes.
     */
    static boolean isValidImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return false;
        } else if (imei.length() < 15) {
            return false;
        } else {
            boolean allTheSame = true;
            for (int i = 0; i < imei.length() - 1; i++) {
                if (imei.charAt(i) != imei.charAt(i + 1)) {
                    allTheSame = false;
                    break;
                }
            }
            return !allTheSame;
        }
    }

    /**
     * Hex-encodes the MD5 digest as 32 lowercase characters, two per byte; null means MD5 was
     * unavailable.
     */
    private static String md5Hex(String src) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(src.getBytes());
            byte[] bytes = md5.digest();
            StringBuilder result = new StringBuilder();

            for (byte b : bytes) {
                // The shift sign-extends negative bytes, but masking with 15 keeps only the high
                // nibble, so byte -1 yields "f" then "f".
                result.append(Integer.toHexString(b >> 4 & 15).toLowerCase());
                result.append(Integer.toHexString(b & 15).toLowerCase());
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    private static String generateVirtualDeviceId() {
        SecureRandom rnd = new SecureRandom();

        // The nano time and random long make each generation differ even on identical hardware, so
        // persisting the result is what keeps it stable.
        String deviceId = md5Hex(AppEnv.getCpuAbi(sContext) + AppEnv.getDeviceManufacturer(sContext) + Build.FINGERPRINT + System.nanoTime() + rnd.nextLong());
        // isEmpty also catches the null from md5Hex, which selects the fallback below.
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        } else {
            // The fallback is "35" followed by 13 digits, each the last decimal digit of a
            // string's length (a 12-character board name gives 2), for 15 characters in total.
            StringBuilder deviceIdBuilder = new StringBuilder("35").append(Build.BOARD.length() % 10).append(AppEnv.getCpuAbi(sContext).length() % 10).append(Build.CPU_ABI.length() % 10).append(Build.DEVICE.length() % 10).append(Build.DISPLAY.length() % 10).append(Build.HOST.length() % 10).append(Build.ID.length() % 10).append(Build.MANUFACTURER.length() % 10).append(AppEnv.getDeviceManufacturer(sContext).length() % 10).append(Build.PRODUCT.length() % 10).append(Build.TAGS.length() % 10).append(Build.TYPE.length() % 10).append(Build.USER.length() % 10);
            return deviceIdBuilder.toString();
        }
    }

    private static String getVirtualDeviceId(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String deviceId = sp.getString(VIRTUAL_ID_KEY, null);
        // A new id is generated only when none is stored, so clearing this preference changes the
        // id.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateVirtualDeviceId();
            sp.edit().putString(VIRTUAL_ID_KEY, deviceId).apply();
        }

        return deviceId;
    }

    private static <T> T requireNonNull(T input) {
        if (input == null) {
            throw new NullPointerException();
        } else {
            return input;
        }
    }

    /**
     * Imei的占位
     */
    public interface DeviceIdSource {

        String fetchDeviceId();
    }
}

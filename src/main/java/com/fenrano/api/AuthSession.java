/*
 * Wraps a native authorization handle together with the auth info string, a per-install device
 * identifier and optional hooks for user data, logging and failure reporting. init must run first:
 * it stores the auth info, asks AuthNative for a handle and loads or creates the device id.
 * destroy releases the handle and resets the id to 0. Apart from the device id, all state sits in
 * static fields, so every instance reads and replaces the same values. Loading the class lowers
 * logging to warnings and registers a config provider that allows only the item named by rootName.
 */
package com.fenrano.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenrano.api.auth.AuthNative;
import com.fenrano.api.auth.DiDiAuth;

import java.util.UUID;

public class AuthSession {

    private static final String DEVICE_ID_KEY = "DEVICE_ID";

    /**
     * Static handle from AuthNative.createAuthorization; 0 both before init and after destroy.
     */
    private static long id = 0;
    private static String authInfo;
    /**
     * Per instance, unlike the other fields, so getDeviceId on an instance that never ran init
     * returns null.
     */
    private String deviceId;

    public long getId() {
        return id;
    }

    /**
     * new String(authInfo) throws NullPointerException on null before any native call. The device
     * id is read from AuthPrefs, and a random UUID is generated and saved only when the stored
     * value is empty, so the same id comes back on later runs until the prefs are cleared.
     */
    public void init(Context context, String authInfo) {
        AuthSession.authInfo = new String(authInfo);
        id = AuthNative.createAuthorization(context, authInfo);
        deviceId = AuthPrefs.getString2(context, DEVICE_ID_KEY, "");
        if (TextUtils.isEmpty(deviceId)){
            deviceId = UUID.randomUUID().toString();
            AuthPrefs.putString(context, DEVICE_ID_KEY, deviceId);
        }
    }

    /**
     * Releases the current handle, then sets id to 0 so getId reports no authorization afterwards.
     */
    public void destroy() {
        AuthNative.destroyAuthorization(id);
        id = 0;
    }

    /**
     * Static like logger and authFailCallback: a setter call on any instance replaces the hook for
     * all instances.
     */
    private static DiDiAuth.Getter getter = null;

    public void setGetter(DiDiAuth.Getter getter) {
        AuthSession.getter = getter;
    }

    private static DiDiAuth.Logger logger = null;

    public void setLogger(DiDiAuth.Logger logger) {
        AuthSession.logger = logger;
    }

    private static DiDiAuth.AuthFailCallback authFailCallback = null;

    public void setAuthFailCallback(DiDiAuth.AuthFailCallback callback) {
        AuthSession.authFailCallback = callback;
    }

    public DiDiAuth.AuthFailCallback getAuthFailCallback() {
        return AuthSession.authFailCallback;
    }

    /**
     * The message is dropped when no logger has been set.
     */
    public void print(String level, String msg) {
        if (AuthSession.logger != null) {
            AuthSession.logger.print(level, msg);
        }
    }

    /**
     * Null when no getter is set; getOAID and getDevHost follow the same rule.
     */
    public String getUserId() {
        if (getter != null) {
            return getter.getUserId();
        }
        return null;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOAID() {
        return getter != null ? getter.getOAID() : null;
    }

    public String getDevHost() {
        return getter != null ? getter.getDevHost() : null;
    }

    static {
        // Runs once when the class loads, so the log level and the provider are in place before
        // any instance method runs.
        LogConfig.setLevel(Log.WARN);

        // Answers every key: the rootName key gets pinningItem and anything else gets
        // disallowedItem; a null key throws from key.equals.
        ConfigManager.getInstance().register(new ConfigProvider() {

            private String rootName = "root_ca_pinning";

            // Shared by every rejected key: empty text, and each option falls back to the caller's
            // default.
            private ConfigProvider.ConfigValue emptyValue = new ConfigProvider.ConfigValue() {
                @Override
                public String getText() {
                    return "";
                }

                @Override
                public <T> T getOption(String key, T defaultValue) {
                    return defaultValue;
                }
            };

            // allow() returns false, so consumers see every key other than rootName as not
            // allowed.
            private ConfigProvider.ConfigItem disallowedItem = new ConfigProvider.ConfigItem() {

                @Override
                public ConfigProvider.ConfigValue getValueProvider() {
                    return emptyValue;
                }

                @Override
                public Integer getPriority() {
                    return -1;
                }

                @Override
                public boolean allow() {
                    return false;
                }

                @Override
                public String getName() {
                    return "";
                }
            };

            // Reports 1 for the option named async and the caller's default for any other key.
            // Because the cast is unchecked, a caller reading async into a non-Integer type gets
            // ClassCastException at its own assignment.
            private ConfigProvider.ConfigValue asyncValue = new ConfigProvider.ConfigValue() {
                @Override
                public <T> T getOption(String key, T defaultValue) {
                    if (key.equals("async")) {
                        return (T) Integer.valueOf(1);
                    }
                    return defaultValue;
                }

                @Override
                public String getText() {
                    return "";
                }
            };

            // The only item whose allow() returns true.
            private ConfigProvider.ConfigItem pinningItem = new ConfigProvider.ConfigItem() {
                @Override
                public String getName() {
                    return rootName;
                }

                @Override
                public ConfigProvider.ConfigValue getValueProvider() {
                    return asyncValue;
                }

                @Override
                public Integer getPriority() {
                    return -1;
                }

                @Override
                public boolean allow() {
                    return true;
                }
            };

            @Override
            public ConfigProvider.ConfigItem getItem(String key) {
                if (key.equals(rootName)) {
                    return pinningItem;
                }
                return disallowedItem;
            }

            // defaultValue is ignored, so the result matches getItem for every key.
            @Override
            public ConfigProvider.ConfigItem getItemOrDefault(String key, boolean defaultValue) {
                if (key.equals(rootName)) {
                    return pinningItem;
                }
                return disallowedItem;
            }
        });

    }

}

/*
 * Exposes a static facade over one shared AuthSession, forwarding setup, hooks and lookups to it
 * while keeping the debug flag itself. init starts the session and the other SDK pieces; the
 * setters hand the getter, logger and fail callback to the session.
 */
package com.fenrano.api.auth;

import android.content.Context;
import android.text.TextUtils;

import com.fenrano.api.ApolloSdk;
import com.fenrano.api.AuthSession;
import com.fenrano.api.ConsentManager;
import com.fenrano.api.DriverLogger;

public class DiDiAuth {
    private static boolean isDebug;
    private static AuthSession diDiAuth;

    static {
        // Created at class load, so every static method below has a session to delegate to even
        // before init runs.
        diDiAuth = new AuthSession();
    }

    public interface Getter {
        String getUserId();

        String getOAID();

        String getDevHost();
    }

    public interface Logger {
        void print(String key, String info);
    }


    public interface AuthFailCallback {
        /**
         * 认证失败回调
         *
         * @param code  错误码
         * @param msg   错误信息
         * @param rigId 错误日志ID
         */
        void onFail(String code, String msg, String rigId);
    }

    public static void init(Context context, String appKey) {
        // An empty or null appKey skips session setup, but the remaining steps still run.
        if (!TextUtils.isEmpty(appKey)) {
            diDiAuth.init(context, appKey);
        }

        try {
            // Any Throwable here is printed and swallowed so logger setup and consent syncing
            // still happen; the two calls after it have no such guard.
            ApolloSdk.init(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        DriverLogger.init(context);
        ConsentManager.syncPendingRequests(context);
    }

    public static void setGetter(Getter getter) {
        diDiAuth.setGetter(getter);
    }

    public static void setLogger(Logger logger) {
        diDiAuth.setLogger(logger);
    }

    public static void setAuthFailCallback(AuthFailCallback cb) {
        diDiAuth.setAuthFailCallback(cb);
    }

    public static AuthFailCallback getAuthFailCallback() {
        return diDiAuth.getAuthFailCallback();
    }

    public static void print(String key, String value) {
        diDiAuth.print(key, value);
    }

    public static void destroy() {
        diDiAuth.destroy();
    }

    public static String getUserId() {
        return diDiAuth.getUserId();
    }

    public static long getId() {
        return diDiAuth.getId();
    }

    @Deprecated
    public static String getAuthInfo() {
        return diDiAuth.getAuthInfo();
    }

    /**
     * Returns the same value as the deprecated getAuthInfo.
     */
    public static String getKey() {
        return diDiAuth.getAuthInfo();
    }

    public static String getDeviceId() {
        return diDiAuth.getDeviceId();
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        // Stored only here and not passed to the session; AuthRpcInterceptor reads it when it is
        // constructed.
        DiDiAuth.isDebug = isDebug;
    }

    public static String getOAID() {
        return diDiAuth.getOAID();
    }

    public static String getDevHost() {
        return diDiAuth.getDevHost();
    }

}

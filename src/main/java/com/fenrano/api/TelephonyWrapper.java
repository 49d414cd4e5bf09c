/*
 * Supplies one shared TelephonyProvider proxy whose calls reach a TelephonyWrapper around the
 * system TelephonyManager through CachingInvocationHandler. Repeated calls to the same method
 * within the cache window return the first stored result.
 */
package com.fenrano.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class TelephonyWrapper implements TelephonyProvider {
    private static final String TAG = "DIDITelephonyManager";
    private static TelephonyProvider instance = null;
    private TelephonyManager mTelephonyManager;

    private TelephonyWrapper(TelephonyManager telephonyManager) {
        mTelephonyManager = telephonyManager;
    }

    public static TelephonyProvider getInstance(Context context) {
        if (instance == null) {
            // Double-checked creation, locked on WifiWrapper.class. WifiWrapper.getInstance uses
            // the same monitor, so the two singletons are never built at the same time.
            synchronized (WifiWrapper.class) {
                if (instance == null) {
                    TelephonyManager telephonyManager = (TelephonyManager)
                            LocationUtils.getSystemService(context, Context.TELEPHONY_SERVICE);
                    TelephonyWrapper proxyManager = new TelephonyWrapper(telephonyManager);
                    InvocationHandler cachingHandler = new CachingInvocationHandler(proxyManager);
                    instance = (TelephonyProvider) Proxy.newProxyInstance(
                            TelephonyProvider.class.getClassLoader(),
                            new Class[]{TelephonyProvider.class},
                            cachingHandler);
                }
            }
        }

        return instance;
    }
}

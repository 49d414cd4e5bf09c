/*
 * Writes exception stack traces to HWLog under one tag; logCrash also reports them to EventTracker
 * and, when ApolloHawaii's crash switch is on, rethrows them wrapped.
 */
package com.fenrano.api;

import android.util.Log;

import com.didi.hawaii.log.HWLog;
import com.didi.map.common.ApolloHawaii;

public class ErrorLogger {
    public static final String CRASH_TAG = "hawaii_crash";
    
    public static void logCrash(Exception e) {
        // A null argument is replaced by a new Exception so the logged stack still shows where
        // logCrash was called.
        String stack = Log.getStackTraceString(e == null ? new Exception() : e);
        HWLog.i(CRASH_TAG, stack);
        EventTracker.track(CRASH_TAG, stack);
        if (ApolloHawaii.isHawaiiLogCrashOpen()) {
            // Logging and tracking happen first, so the record exists even though the caller is
            // then interrupted.
            throw new RuntimeException(e);
        }
    }

    public static void logException(Exception e) {
        HWLog.i(CRASH_TAG, Log.getStackTraceString(e));
    }

    public static void logError(Exception e) {
        logException(e);
    }
}

/*
 * Tracks how many ms the trace has run on the current local day, so callers can stop at a daily
 * limit. Finished runs are added into a preferences entry keyed by the day as yyyyMMdd, and a run
 * in progress is timed from startTime. start() and stop() must pair up, and startTime 0 means
 * nothing is running. All non-static methods except the constructor are synchronized on the single
 * instance.
 */
package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the time the VDR trace ran today, so it stops at the daily limit. The count is kept per
 * day in preferences.
 */
class TraceTimeManger {

    private static final String PREFS = "vdr_trace_time";
    private static volatile TraceTimeManger instance;

    private final SharedPreferences prefs;
    /**
     * Daily limit of 30 min, that is 1,800,000 ms, unless setMaxTraceTimeOneDay changes it.
     */
    private long maxTraceTimeOneDay = 30L * 60 * 1000;
    private long startTime = 0;

    private TraceTimeManger(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    static TraceTimeManger getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceTimeManger.class) {
                if (instance == null) {
                    instance = new TraceTimeManger(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Drops the counts of earlier days.
     */
    synchronized void init() {
        String today = today();
        for (String key : prefs.getAll().keySet()) {
            if (!key.equals(today)) {
                prefs.edit().remove(key).apply();
            }
        }
    }

    synchronized void setMaxTraceTimeOneDay(long maxTime) {
        maxTraceTimeOneDay = maxTime;
    }

    synchronized void start() {
        // A second start() while running keeps the first start time, so time is not counted twice.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }

    synchronized void stop() {
        if (startTime != 0) {
            // The stored total plus the running part is written back, so a run that spans midnight
            // is credited wholly to the day on which stop() is called.
            prefs.edit().putLong(today(), getCollectedTime()).apply();
            startTime = 0;
        }
    }

    /**
     * Today's trace time in ms, the running part included.
     */
    synchronized long getCollectedTime() {
        long running = startTime != 0 ? System.currentTimeMillis() - startTime : 0;
        return prefs.getLong(today(), 0) + running;
    }

    synchronized boolean canTrace() {
        // E.g. with 1,200,000 ms stored and 600,000 ms running, the total of 1,800,000 is not
        // below the default limit, so this returns false.
        return getCollectedTime() < maxTraceTimeOneDay;
    }

    private static String today() {
        // Locale.US keeps the key in ASCII digits; the date follows the default time zone, so days
        // roll over at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}

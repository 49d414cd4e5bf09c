// Stand-in for the navigation engine's network time (com.didi.hawiinav.common.utils.TimeTips, not served): no NTP
// server is asked, so the device clock stands for network time.
package com.didi.hawiinav.common.utils;

import android.os.SystemClock;

import java.util.Calendar;

public class TimeTips {
    /** Network time (ms) taken at NTP_BOOST_TIME (elapsed realtime, ms). */
    public static long NTP_TIME = System.currentTimeMillis();
    public static long NTP_BOOST_TIME = SystemClock.elapsedRealtime();

    /** Whether NTP_TIME came from a time server; never here. */
    public static boolean isNtpAvailable() {
        return false;
    }

    /** Seconds since local midnight, now. */
    public int getSecondsOfDay() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(NTP_TIME + SystemClock.elapsedRealtime() - NTP_BOOST_TIME);
        return c.get(Calendar.HOUR_OF_DAY) * 3600 + c.get(Calendar.MINUTE) * 60 + c.get(Calendar.SECOND);
    }
}

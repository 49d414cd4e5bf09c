// Stand-in for the navigation engine's clock (com.didi.hawiinav.common.utils.TimeTips, not in the tree). The engine
// would set the NTP time; without it the device clock at start stands in and NTP is reported unavailable.
package com.didi.hawiinav.common.utils;

import android.os.SystemClock;

import java.util.Calendar;

public class TimeTips {
    /** The NTP time in ms, taken at NTP_BOOST_TIME (elapsed realtime in ms). */
    public static long NTP_TIME = System.currentTimeMillis();
    public static long NTP_BOOST_TIME = SystemClock.elapsedRealtime();

    public static boolean isNtpAvailable() {
        return false;
    }

    /** Seconds since local midnight, by the NTP time carried forward. */
    public int getSecondsOfDay() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(NTP_TIME + SystemClock.elapsedRealtime() - NTP_BOOST_TIME);
        return now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND);
    }
}

// Stand-in for the map engine's log facade (com.didi.hawaii.log.HWLog, not served): writes to android.util.Log.
package com.didi.hawaii.log;

import android.util.Log;

public final class HWLog {
    private HWLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** The level argument picks no sink here: every message goes to the debug log. */
    public static void d(int level, String tag, String msg) {
        d(tag, msg);
    }

    /** The level argument picks no sink here: every message goes to the info log. */
    public static void b(int level, String tag, String msg) {
        i(tag, msg);
    }

    /** Writes a line at the given level, as i does. */
    public static void write(int level, String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Installs an extra receiver of the log; the stand-in keeps writing to android.util.Log only. */
    public static void a(com.fenrano.api.MessageListener listener) {
    }

    /** Binary log records are not kept by the stand-in. */
    public static void logBinary(byte type, byte[] data, long time) {
    }
}

/*
 * Routes tagged messages at four levels to a LogSink from LoggerFactory and, while debug mode is
 * on, also to Android's Log. The minimum level for the sink is read once at class load from a
 * remote switch and defaults to INFO. Android output ignores that level and depends only on the
 * debug flag, which setDebugModeEnabled also passes on to the MR2Log class in another package.
 */
package com.fenrano.api.nav.utils;

import android.util.Log;

import com.didi.sdk.logging.LoggerFactory;
import com.fenrano.api.ApolloSdk;
import com.fenrano.api.ApolloSwitch;
import com.fenrano.api.LogSink;

import java.io.CharArrayWriter;
import java.io.PrintWriter;

public class MR2Log {

    private static final String APOLLO_BM_LOG_LEVEL = "maprouterv2_bamai_log_level";
    /**
     * These level numbers equal android.util.Log's DEBUG to ERROR values, 3 to 6, so a configured
     * level compares directly against them.
     */
    private final static int DEBUG = 3;
    private final static int INFO = 4;
    private final static int WARN = 5;
    /**
     * Threshold for the sink: a message is written when its level is at least this value. For
     * example, a level of 5 keeps WARN and ERROR and drops DEBUG and INFO.
     */
    private static int logLevel;
    private final static int ERROR = 6;
    /**
     * Volatile, so a change made on one thread is seen by threads that are logging.
     */
    private volatile static boolean mDebugModeEnabled = false;
    private static LogSink mNewLogger = LoggerFactory.getLogger("logback", "maprouter2");

    static {
        ApolloSwitch apolloSwitch = ApolloSdk.getSwitch(APOLLO_BM_LOG_LEVEL);
        if (apolloSwitch.allow()) {
            // A switch that is on but has no level parameter also yields INFO.
            logLevel = apolloSwitch.getParams().getInt("level", INFO);
        } else {
            logLevel = INFO;
        }
    }

    public static void d(String tag, String message) {
        log(DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        log(INFO, tag, message);
    }

    public static void e(String tag, String message) {
        log(ERROR, tag, message);
    }

    public static void w(String tag, String message) {
        log(WARN, tag, message);
    }

    public static void e(String tag, Throwable tr) {
        CharArrayWriter charArrayWriter = new CharArrayWriter();
        // A null message is appended as the text "null", and the stack trace follows it.
        charArrayWriter.append(tr.getMessage());
        PrintWriter pw = new PrintWriter(charArrayWriter);
        tr.printStackTrace(pw);
        // Closing flushes the PrintWriter into the CharArrayWriter before toString reads it.
        pw.close();
        log(ERROR, tag, charArrayWriter.toString());
    }

    private static void log(int type, String tag, String message) {
        // A type outside the four constants matches no case and logs nothing.
        switch (type) {
            case DEBUG:
                if (type >= logLevel) {
                    // Sink lines carry a level letter and a bracketed tag, for example
                    // "I/[TaskPool] : ListPlayTask  size2".
                    mNewLogger.debug(new StringBuilder().append("D/[").append(tag).append("] : ").append(message).toString());
                }
                if (mDebugModeEnabled) {
                    Log.d(tag, message);
                }
                break;
            case INFO:
                if (type >= logLevel) {
                    mNewLogger.info(new StringBuilder().append("I/[").append(tag).append("] : ").append(message).toString());
                }
                if (mDebugModeEnabled) {
                    Log.i(tag, message);
                }
                break;
            case WARN:
                if (type >= logLevel) {
                    mNewLogger.warn(new StringBuilder().append("W/[").append(tag).append("] : ").append(message).toString());
                }
                if (mDebugModeEnabled) {
                    Log.w(tag, message);
                }
                break;
            case ERROR:
                if (type >= logLevel) {
                    mNewLogger.error(new StringBuilder().append("E/[").append(tag).append("] : ").append(message).toString());
                }
                if (mDebugModeEnabled) {
                    Log.e(tag, message);
                }
                break;
        }
    }

    public static void setDebugModeEnabled(boolean enabled) {
        mDebugModeEnabled = enabled;
        // Both loggers get the same flag, so their Android output is switched on or off together.
        com.didi.nav.sdk.common.utils.MR2Log.setDebugModeEnabled(enabled);
    }
}

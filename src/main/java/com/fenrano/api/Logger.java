/*
 * Static logging front end: each level method forwards to LogUtils and, when asked to keep
 * history, also sends the line to an Appender. The appender is accepted and used only when
 * TrackConstants.DEBUG is true, and lines reach it through the main thread's Handler, so it can
 * touch UI. The level methods without a history flag never append.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    /**
     * Stays null in non-debug builds, because setAppender ignores calls then.
     */
    private static Appender appender;
    /**
     * Bound to the main looper, so appended lines always arrive on the main thread in posting
     * order.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The leading # and trailing space frame the time before the tag in each appended line.
     */
    private static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("#HH:mm:ss.SSS ", Locale.getDefault());

    static {
        // Runs once when the class loads, so LogUtils is configured before any Logger call reaches
        // it.
        LogUtils.setDebug(TrackConstants.DEBUG);
        LogUtils.setLogEnabled(true);
    }

    public static void setAppender(Appender appender) {
        if(TrackConstants.DEBUG) {
            Logger.appender = appender;
        }
    }

    public static void setLogDir(File logFile) {
        LogUtils.setLogDir(logFile);
    }

    public static void verbose(String tag, String msg) {
        verbose(tag, msg, false);
    }

    public static void verbose(String tag, String msg, boolean history) {
        LogUtils.verbose(tag, msg);
        if(history) {
            appendLog(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, false);
    }

    public static void debug(String tag, String msg, boolean history) {
        LogUtils.debug(tag, msg);
        if(history) {
            appendLog(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        info(tag, msg, false);
    }

    public static void info(String tag, String msg, boolean history) {
        LogUtils.info(tag, msg);
        if(history) {
            appendLog(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        warn(tag, msg, false);
    }

    public static void warn(String tag, String msg, boolean history) {
        LogUtils.warn(tag, msg);
        if(history) {
            appendLog(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        error(tag, msg, false);
    }

    public static void error(String tag, String msg, boolean history) {
        LogUtils.error(tag, msg);
        if(history) {
            appendLog(tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        // Always passes false, so this overload never adds to the history.
        logThrowable(tag, msg, e, false);
    }

    public static void logThrowable(String tag, String msg, Throwable e, boolean history) {
        // The throwable goes to LogUtils, and with history also to the appender as its stack
        // trace.
        LogUtils.error(tag, e, msg);
        if(history) {
            appendLog(tag, msg, e);
        }
    }

    public static void appendLog(String tag, String msg) {
        appendLog(tag, msg, null);
    }

    public static void appendLog(final String tag, final String msg, final Throwable e) {
        // Checked before formatting, so nothing is built when no appender can receive it.
        if(!TrackConstants.DEBUG || appender == null) {
            return;
        }

        final String time;
        // The shared formatter is not thread-safe and callers may log from any thread.
        synchronized (timeFormat) {
            time = timeFormat.format(new Date());
        }
        // For tag "net" and msg "timeout" the appended text is "#12:00:01.000 [net] timeout",
        // ending with a newline, followed by the stack when a throwable is given.
        final String content = "[" + tag + "] " + msg + "\n";
        final String stack = e != null ?
                "Throwable=" + Log.getStackTraceString(e) + "\n" : "";

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, because setAppender may have replaced or
                // cleared the appender after posting.
                if (appender != null) {
                    appender.append(time + content + stack);
                }
            }
        });
    }

    public interface Appender {
        void append(CharSequence log);
    }
}

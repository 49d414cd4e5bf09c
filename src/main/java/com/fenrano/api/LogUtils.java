/*
 * Every level method funnels into write, which drops everything while logging is disabled,
 * otherwise prints to logcat and, when a folder is set, appends a line to trackupload.log in it.
 * write is synchronized, so lines from different threads do not interleave in the file.
 */
package com.fenrano.api;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Logcat output for the track SDK, optionally copied to trackupload.log in a log folder. Verbose
 * and debug lines are written only in debug mode.
 */
public final class LogUtils {
    private static volatile boolean debug;
    private static volatile boolean enabled = true;
    private static volatile File logDir;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void setLogEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }

    public static void setLogDir(File dir) {
        logDir = dir;
    }

    public static void verbose(String tag, String msg) {
        if (debug) write(Log.VERBOSE, tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) write(Log.DEBUG, tag, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void error(String tag, Throwable e, String msg) {
        // The stack trace follows the message after a newline, so both land in one log entry.
        write(Log.ERROR, tag, msg + '\n' + Log.getStackTraceString(e));
    }

    private static synchronized void write(int priority, String tag, String msg) {
        if (!enabled) return;
        Log.println(priority, tag, msg);
        File dir = logDir;
        // With no folder set, the line goes to logcat only.
        if (dir == null) return;
        // Opens the file in append mode for each line; an IOException is dropped so logging never
        // throws to the caller.
        try (Writer w = new FileWriter(new File(dir, "trackupload.log"), true)) {
            // Each line reads as epoch milliseconds, tag and message separated by spaces.
            w.write(System.currentTimeMillis() + " " + tag + " " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}

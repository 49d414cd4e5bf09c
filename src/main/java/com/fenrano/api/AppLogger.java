/*
 * Sends log text to a LogSink that is fetched from LoggerFactory on first use and then cached in a
 * static field. printLine and info prefix the current thread name. info also prefixes a page tag
 * and drops null or empty messages, while error joins tag and message with a space. Each method
 * does nothing when no sink is available.
 */
package com.fenrano.api;

import com.didi.sdk.logging.LoggerFactory;

public final class AppLogger {
    private static LogSink logger;

    AppLogger() {
    }

    /**
     * Print current line
     */
    static void printLine(String msg) {
        LogSink logSink = getLogger();
        if (logSink != null) {
            String threadName = getThreadName();
            logSink.println("[" + threadName + "] " + msg);
        }
    }

    public static void error(String tag, String msg) {
        LogSink logSink = getLogger();
        if (logSink != null) {
            logSink.error(tag + " " + msg);
        }
    }

    public static void info(int page, String msg) {
        LogSink logger = getLogger();
        if (logger != null && msg != null && !msg.isEmpty()) {
            String tag = getTagPrefix(page);
            logger.info(tag + "[" + getThreadName() + "] " + msg);
        }
    }

    private static synchronized LogSink getLogger() {
        if (logger != null) {
            return logger;
        }
        logger = LoggerFactory.getLogger("", "hawaii");
        return logger;
    }

    private static String getThreadName() {
        return Thread.currentThread().getName();
    }

    /**
     * Page 0 maps to "[NAV]"; every other value, negative ones included, maps to "[BM]".
     */
    private static String getTagPrefix(int page) {
        if (page == 0) {
            return "[NAV]";
        }
        return "[BM]";
    }
}

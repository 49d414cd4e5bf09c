/*
 * Offers log-style static methods whose bodies are empty, so every call discards its tag and
 * message; because they are synchronized, concurrent callers still take the class lock in turn.
 */
package com.fenrano.api;

public final class NoOpLogUtil {

    public static synchronized void trace(final String tag, final String message) {
    }

    public static synchronized void d(final String tag, final String message) {
    }

    public static synchronized void i(final String tag, final String message) {
    }

    public static synchronized void w(final String tag, final String message) {
    }

    public static synchronized void e(final String tag, final String message) {
    }

}

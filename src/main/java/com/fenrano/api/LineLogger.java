package com.fenrano.api;

/**
 * A sink for one log line.
 */
interface LineLogger {
    void log(String msg);
}

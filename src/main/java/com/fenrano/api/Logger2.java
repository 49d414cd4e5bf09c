package com.fenrano.api;

/**
 * A sink for one log line.
 */
interface Logger2 {
    void log(String msg);
}

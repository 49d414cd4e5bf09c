package com.fenrano.api;

/**
 * Levels of a file log line; the first letter of the name marks the line.
 */
enum LogLevel {
    INFO,
    WARN,
    ERROR
}

/*
 * Two output lengths; DriverLogger.getLevel always reports SHORT.
 */
package com.fenrano.api;

public enum LogLength {
    /**
     * 短输出
     */
    SHORT,
    /**
     * 长输出
     */
    LONG
}

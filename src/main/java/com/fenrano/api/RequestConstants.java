/*
 * Shared integer constants: a default interval in milliseconds, a no-route error code and several
 * error types, two of which share the value 0x104.
 */
package com.fenrano.api;

public class RequestConstants {

    public static final int DEFAULT_INTERVAL_MS = 1000;

    public static final int ERROR_CODE_NO_ROUTE = 30023;

    public final static int ERROR_TYPE_0X102 = 0x102;
    public final static int ERROR_TYPE_0X103 = 0x103;
    public final static int ERROR_TYPE_0X104 = 0x104;
    public final static int ERROR_TYPE_0X104_ALT = 0x104;
}

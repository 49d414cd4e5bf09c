/*
 * Events WifiStateMonitor hands its listener; INVAILD marks unrecognised state codes.
 */
package com.fenrano.api;

public enum StateEvent {
    USER_DRIVER_START_OFF,
    USER_DRIVER_END_OFF,
    ORDER_PICKUP,
    ORDER_WAIT,
    ORDER_ONTRIP,
    ORDER_COMPLETE,
    ORDER_CANCEL,
    INVAILD ,
}

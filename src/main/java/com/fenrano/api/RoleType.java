/*
 * Names the driver, passenger and unknown roles as plain constants.
 */
package com.fenrano.api;

public enum RoleType {
    DRIVER_COMMON,
    PASSENGER_COMMON,
    UNKNOWN
}

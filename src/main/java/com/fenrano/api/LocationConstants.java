package com.fenrano.api;

/**
 * Timing constants of the location loop.
 */
class LocationConstants {
    /**
     * How long a network location result serves the loop before a new request, in ms.
     */
    static final long gpsExpirationTime = 30000;
}

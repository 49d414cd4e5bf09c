package com.fenrano.api;

/**
 * Listener between the location sources: a fix or an error, each with its time in ms.
 */
interface LocationSourceListener {
    void onLocation(DidiLocation location, long time);

    void onError(LocationResult error, long time);
}

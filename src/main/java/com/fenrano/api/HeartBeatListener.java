package com.fenrano.api;

/**
 * Told by a HeartBeat when a frame is due.
 */
interface HeartBeatListener {
    void onHeartBeat();
}

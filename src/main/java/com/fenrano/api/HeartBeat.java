package com.fenrano.api;

/**
 * Drives a renderer's frames: while running it calls its HeartBeatListener at the set rate
 * (1 = every display frame, 2 = every second one, ...).
 */
interface HeartBeat {
    void start(int rate);

    void resume(int rate);

    void pause();

    void setRate(int rate);

    void stop();
}

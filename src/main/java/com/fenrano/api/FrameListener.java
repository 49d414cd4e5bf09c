package com.fenrano.api;

/**
 * Told before and after each frame a map host draws.
 */
public interface FrameListener {

    void onFrameBefore();

    void onFrameFinish(boolean redrawn);
}

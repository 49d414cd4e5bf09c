package com.fenrano.api;

/**
 * Receives the timings of each frame a map host draws, and of each frame slower than its threshold.
 */
public interface RenderProfile {

    /** The slow-frame threshold in ms; 0 or less keeps the host's own. */
    int getFrameTimeThreshold();

    void onFrame(long total, long dispatchTime, long timeAfter);

    void onSlowFrame(long total, long dispatchTime, long timeAfter);
}

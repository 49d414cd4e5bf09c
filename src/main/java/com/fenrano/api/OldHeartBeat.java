/*
 * Runs a repeating beat on the main looper. start and resume set the interval from the rate and
 * post this runnable. Each run calls the listener and posts itself again. pause and stop clear the
 * running flag and drop any pending post.
 */
package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;

/**
 * The heartbeat used when the Choreographer one (FrameRateController) is off: a timer on the main
 * thread that beats every 1000 / (60 / rate) ms while running.
 */
final class OldHeartBeat implements HeartBeat, Runnable {

    private static final int TARGET_FPS = 60;

    private final HeartBeatListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile long intervalMs = 1000 / TARGET_FPS;

    OldHeartBeat(HeartBeatListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(int rate) {
        setRate(rate);
        schedule();
    }

    @Override
    public void resume(int rate) {
        start(rate);
    }

    @Override
    public void pause() {
        running = false;
        handler.removeCallbacks(this);
    }

    @Override
    public void setRate(int rate) {
        // Rates below 1 count as 1. For example, rate 1 gives 1000 / 60, about 16 ms, and rate 2
        // gives 1000 / 30, about 33 ms.
        intervalMs = (long) (1000.0f / (TARGET_FPS / (float) Math.max(rate, 1)));
    }

    @Override
    public void stop() {
        pause();
    }

    private void schedule() {
        running = true;
        // Removing before posting keeps at most one pending post when start or resume is called
        // again while running.
        handler.removeCallbacks(this);
        handler.postDelayed(this, intervalMs);
    }

    @Override
    public void run() {
        // Catches a run that was already dequeued when pause cleared the flag.
        if (!running) {
            return;
        }
        listener.onHeartBeat();
        // Reads intervalMs on every repost, so a setRate call takes effect from the next beat.
        handler.postDelayed(this, intervalMs);
    }
}

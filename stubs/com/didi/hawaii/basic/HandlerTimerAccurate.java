// Stand-in for the map engine's accurate timer (com.didi.hawaii.basic.HandlerTimerAccurate, not served): runs a task
// at a fixed rate on a timer thread until cancelled.
package com.didi.hawaii.basic;

import java.util.Timer;
import java.util.TimerTask;

public class HandlerTimerAccurate {
    private final Timer timer = new Timer("HandlerTimerAccurate", true);

    public void schedule(final Runnable task, long delayMs, long periodMs) {
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, delayMs, periodMs);
    }

    public void cancel() {
        timer.cancel();
    }
}

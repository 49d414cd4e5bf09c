package com.fenrano.api;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A named worker thread with a handler. Each getter hands out one started runner; stop() ends the
 * thread and start(), or the next post, starts a new one.
 */
public class LocationTaskRunner {

    private static final LocationTaskRunner TASK_RUNNER = new LocationTaskRunner("LocTaskRunner");
    private static final LocationTaskRunner NETWORK_THREAD = new LocationTaskRunner("LocNetworkThread");

    private final String name;
    private HandlerThread thread;
    private Handler handler;

    LocationTaskRunner(String name) {
        this.name = name;
        start();
    }

    public static LocationTaskRunner getInstance() {
        return TASK_RUNNER;
    }

    public static LocationTaskRunner getNetworkThread() {
        return NETWORK_THREAD;
    }

    public synchronized void start() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread(name);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            thread = null;
        }
    }

    public synchronized boolean isAlive() {
        return thread != null && thread.isAlive();
    }

    public synchronized Handler getHandler() {
        start();
        return handler;
    }

    public Looper getLooper() {
        return getHandler().getLooper();
    }

    public boolean isCurrentThread() {
        return Looper.myLooper() == getLooper();
    }

    public boolean post(Runnable task) {
        return getHandler().post(task);
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        return getHandler().postDelayed(task, delayMillis);
    }

    /**
     * Posts the task as a message with the given what, so hasMessages(what) finds it queued.
     */
    public boolean postDelayed(int what, Runnable task, long delayMillis) {
        Handler h = getHandler();
        android.os.Message message = android.os.Message.obtain(h, task);
        message.what = what;
        return h.sendMessageDelayed(message, delayMillis);
    }

    public void removeCallbacks(Runnable task) {
        getHandler().removeCallbacks(task);
    }

    /**
     * Runs the task at once when called on this thread, else posts it.
     */
    public void run(Runnable task) {
        if (isCurrentThread()) {
            task.run();
        } else {
            post(task);
        }
    }
}

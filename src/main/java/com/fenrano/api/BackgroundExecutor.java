/*
 * Holds one long-lived task runner per location role, built once when the class loads, and each
 * getter returns that same runner every time, so all callers of a getter such as getDispatchThread
 * share its ordering. The class is itself the manager's runner, so getInstance returns a
 * BackgroundExecutor, while the other roles are plain LocationTaskRunner objects. One-off jobs go
 * instead to a shared cached pool.
 */
package com.fenrano.api;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The location SDK's worker threads: the manager's own thread (getInstance) and the threads of
 * GPS, dispatch, callbacks, FLP and tasks.
 */
public class BackgroundExecutor extends LocationTaskRunner {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor("LocManagerThread");
    private static final LocationTaskRunner LOC_THREAD = new LocationTaskRunner("LocGpsThread");
    private static final LocationTaskRunner DISPATCH_THREAD = new LocationTaskRunner("LocDispatchThread");
    private static final LocationTaskRunner CALLBACK_THREAD = new LocationTaskRunner("LocCallbackThread");
    private static final LocationTaskRunner FLP_THREAD = new LocationTaskRunner("LocFlpThread");
    private static final LocationTaskRunner TASK_THREAD = new LocationTaskRunner("LocTaskThread");
    private static final LocationTaskRunner WORKER = new LocationTaskRunner("LocWorkerThread");

    /**
     * A cached pool starts a new thread whenever none is idle and reuses idle ones, so concurrent
     * execute calls are not queued behind one another.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private BackgroundExecutor(String name) {
        super(name);
    }

    /** Runs a one-off background job (a download) off the location threads. */
    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public static LocationTaskRunner getLocThread() {
        return LOC_THREAD;
    }

    public static LocationTaskRunner getDispatchThread() {
        return DISPATCH_THREAD;
    }

    public static LocationTaskRunner getCallbackThread() {
        return CALLBACK_THREAD;
    }

    public static LocationTaskRunner getFlpThread() {
        return FLP_THREAD;
    }

    public static LocationTaskRunner getTaskThread() {
        return TASK_THREAD;
    }

    public static LocationTaskRunner getWorkerHandler() {
        return WORKER;
    }
}

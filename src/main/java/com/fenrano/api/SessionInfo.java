package com.fenrano.api;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/** The route session id (one per process) and the numeric request ids that follow each other in it. */
public final class SessionInfo {
    private static final String SESSION_ID = UUID.randomUUID().toString().replace("-", "");
    private static final AtomicLong REQUEST_ID = new AtomicLong();

    private SessionInfo() {
    }

    /** The session id is made when the class loads, so a session is always there. */
    public static boolean isInited() {
        return true;
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /**
     * Milliseconds of the clock the route server keeps; the server sends none of its own, so the device
     * clock stands for it.
     */
    public static String getServerTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static String nextRequestId() {
        return String.valueOf(REQUEST_ID.incrementAndGet());
    }
}

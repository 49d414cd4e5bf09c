package com.fenrano.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main thread, always later, never inline.
 */
public final class MainThreadPoster {

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

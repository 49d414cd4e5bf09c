package com.didi.vdr.TraceSensorData;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * Uploads the stored VDR trace once per interval. The trace server is not part of this build, so
 * each round only reports how many records wait.
 */
class UploadManager {

    private static volatile UploadManager instance;

    private final Context context;
    private volatile Handler workHandler;
    private long uploadInterval = 24L * 60 * 60 * 1000L;

    private final Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            Log.i("new_vdr", "trace records waiting for upload: " + DBHandler.getInstance(context).count());
            Handler handler = workHandler;
            if (handler != null) {
                handler.postDelayed(this, uploadInterval);
            }
        }
    };

    private UploadManager(Context context) {
        this.context = context;
    }

    static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    void setWorkHandler(Handler handler) {
        workHandler = handler;
    }

    /**
     * Sets the interval and schedules the next round after it.
     */
    void setUploadInterval(long interval) {
        uploadInterval = interval;
        Handler handler = workHandler;
        if (handler != null) {
            handler.removeCallbacks(uploadTask);
            handler.postDelayed(uploadTask, interval);
        }
    }
}

/*
 * Judges whether GPS fixes pushed in from outside arrive often enough and accurately enough, and
 * reports status changes and waiting or lost events to a listener. start checks location
 * permission and then replaces any running GpsSignalWatcher thread. That thread polls once per
 * second and moves between INVALID and OK, based on the fixes that onGpsLocation hands it. The
 * watcher's monitor guards its state, and notifyAll cuts a poll wait short. setListener and
 * onGpsLocation reach only the current watcher, so a listener must be set again after each start.
 */
package com.fenrano.api;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 最大化模拟GPS接口的行为
 */
public final class TunnelSimulator
{
    private static final String TAG = "TunnelSimulator";

    private final Context context;

    private GpsSignalWatcher gpsWatcher;

    private volatile boolean started = false;

    public TunnelSimulator(@NonNull Context context)
    {
        this.context = context.getApplicationContext();
    }

    public synchronized void start()
    {
        try
        {
            // Start goes ahead only when fine or coarse location is granted; an exception thrown
            // by the check also returns without logging.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                HWLog.d(1, TAG, this + "Failed to get ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
                return;
            }
        }
        catch (Exception e)
        {
            return;
        }

        try
        {
            // The old thread is shut down first so that its loop ends rather than polling
            // alongside the new watcher.
            if (gpsWatcher != null && gpsWatcher.isAlive())
            {
                gpsWatcher.shutdown();
            }

            gpsWatcher = new GpsSignalWatcher(this);
            gpsWatcher.start();

            logInfo(this + " started.");

            // started becomes true only once the new thread has been started.
            started = true;
        }
        catch (Exception e)
        {
            logInfo(this + "Failed requestLocation of GPS " + e.getMessage());
            e.printStackTrace();
        }
    }

    public synchronized void stop()
    {
        started = false;
        if (gpsWatcher != null && gpsWatcher.isAlive())
        {
            gpsWatcher.shutdown();
        }
    }

    public void onGpsLocation(GpsFix gpsFix)
    {
        if (gpsWatcher != null)
        {
            gpsWatcher.onLocation(gpsFix);
        }
    }

    public synchronized boolean isStart()
    {
        return started;
    }

    public void setListener(GpsStatusListener listener)
    {
        if (gpsWatcher != null)
        {
            gpsWatcher.setListener(listener);
        }
    }

    public interface GpsStatusListener
    {
        int TYPE_GPS_OK = 1;
        int TYPE_GPS_INVALID = 2;

        void onStatusChanged(int status);

        /**
         * Both callbacks receive an estimated current GPS time: the last fix's GPS timestamp plus
         * the system time elapsed since that fix arrived. For example, a fix stamped 100000
         * received at system time 50000 gives 102500 when polled at 52500.
         */
        void onGpsWaiting(long eta);
        void onGpsLost(long eta);
    }

    /**
     * GPS信号监听线程
     */
    static final class GpsSignalWatcher extends Thread
    {
        private static final AtomicInteger threadCounter = new AtomicInteger(0);

        private static final long NO_FIX_TIME = -1;

        private static final int POLL_INTERVAL_MS = 1000;

        /**
         * Fixes whose accuracy is above this limit are rejected; the value comes from
         * NaviFeatureFlags with 70 passed in.
         */
        private static final int MAX_ACCURACY_M = NaviFeatureFlags.getSimulatedAccLimit(70);

        private static final int FIX_TIMEOUT_MS = 5000; // 5秒

        /**
         * Set just above POLL_INTERVAL_MS, so fixes that arrive about once per poll never count as
         * stale.
         */
        private static final int FIX_STALE_MS = 1100;

        private static final int STATUS_INITIAL = 0;

        private volatile boolean isRun = true;

        private final WeakReference<TunnelSimulator> ownerRef;

        private GpsStatusListener listener;

        /**
         * Set when onGpsWaiting fired during this poll, which suppresses onGpsLost for the same
         * poll.
         */
        private boolean locationReported = false;

        /**
         * Starting at 0, outside both valid statuses, makes the first setStatus call always count
         * as a change.
         */
        private int status = 0; // 初始状态

        private static final int STATUS_GPS_OK_VALUE = 1;

        private volatile long lastFixTime = NO_FIX_TIME; // 最近一次获取到GPS定位数据的时间

        // index 0: 系统时间
        // index 1: GPS时间
        private final long[] fixTimes = new long[2];

        GpsSignalWatcher(TunnelSimulator owner)
        {
            super("GPSSignalWatcher" + threadCounter.getAndIncrement());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void run()
        {
            setStatus(GpsStatusListener.TYPE_GPS_INVALID, "Initial Status as STATUS_GPS_NOT_VALID");

            // The initial wait ends early when onLocation or setStatus notifies. If the wait is
            // interrupted, the flag is restored, so the loop's first wait throws and the thread
            // exits.
            try
            {
                // 开始轮询前最多等待5秒
                synchronized (this)
                {
                    wait(FIX_TIMEOUT_MS);
                }
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }

            while (isRun)
            {
                synchronized (this)
                {
                    locationReported = false;

                    try
                    {
                        // 在监听过程中，如果成功变为非当前状态，则状态回调完成后不会直接调用location callback
                        switch (status)
                        {
                            case GpsStatusListener.TYPE_GPS_INVALID:
                            {
                                // 此时为“等待初次定位”状态，如果已有定位数据，则可以完成状态转换
                                if (lastFixTime != NO_FIX_TIME)
                                {
                                    // 至少有一次定位，完成状态转换
                                    setStatus(GpsStatusListener.TYPE_GPS_OK, "Received GPS Location.");
                                    // continue skips the poll wait, so the new status is checked
                                    // again at once.
                                    continue;
                                }
                                else
                                {
                                    // 尚无定位，不变更状态，尝试回调
                                    if (listener != null)
                                    {
                                        locationReported = true;
                                        listener.onGpsWaiting(fixTimes[1] + (HWSystem.currentTime() - fixTimes[0]));
                                    }
                                }
                            }
                            break;
                            case GpsStatusListener.TYPE_GPS_OK:
                            {
                                // With no accepted fix, polls from 1.1 s to 5 s report onGpsLost;
                                // after 5 s the status drops to INVALID, and later polls report
                                // onGpsWaiting instead.
                                if (HWSystem.currentTime() - lastFixTime > FIX_TIMEOUT_MS)
                                {
                                    // 超过5秒无数据，说明GPS状态异常
                                    setStatus(GpsStatusListener.TYPE_GPS_INVALID, "GPS Location timeout");
                                    lastFixTime = NO_FIX_TIME;
                                    continue;
                                }
                            }
                            break;
                        }

                        if (!locationReported && isLocationStale())
                        {
                            if (listener != null)
                            {
                                listener.onGpsLost(fixTimes[1] + (HWSystem.currentTime() - fixTimes[0]));
                            }
                        }

                        // 每秒轮询一次
                        wait(POLL_INTERVAL_MS);
                    }
                    catch (InterruptedException e)
                    {
                        // Interruption from shutdown exits at the next wait, not only at the isRun
                        // check.
                        break;
                    }
                }
            }
        }

        /**
         * Clearing isRun and interrupting together stop the thread whether it is mid-poll or
         * waiting; ownerRef is used only to prefix this log line.
         */
        void shutdown()
        {
            logInfo(ownerRef.get() + "Shutdown");
            isRun = false;
            interrupt();
        }

        void onLocation(GpsFix gpsFix)
        {
            synchronized (this)
            {
                // Fixes that reach a watcher whose thread has not started, or has already ended,
                // are dropped.
                if (!isAlive())
                {
                    return;
                }

                // A rejected fix leaves fixTimes unchanged and clears lastFixTime, so the INVALID
                // branch waits for a new good fix instead of switching straight back to OK.
                if (gpsFix.accuracy > MAX_ACCURACY_M)
                {
                    // Runs on the caller's thread, so onStatusChanged can arrive there as well as
                    // on the watcher thread.
                    setStatus(GpsStatusListener.TYPE_GPS_INVALID, "GPS accuracy > " + MAX_ACCURACY_M + ".");
                    lastFixTime = NO_FIX_TIME;
                    return;
                }

                lastFixTime = HWSystem.currentTime();

                fixTimes[0] = HWSystem.currentTime();
                fixTimes[1] = gpsFix.timestamp;

                synchronized (this)
                {
                    // Wakes run so that a first good fix in INVALID switches the status to OK
                    // without waiting out the poll interval.
                    this.notifyAll();
                }
            }
        }

        boolean isLocationStale()
        {
            return (HWSystem.currentTime() - fixTimes[0] > FIX_STALE_MS);
        }

        synchronized void setListener(GpsStatusListener listener)
        {
            this.listener = listener;
        }

        private void setStatus(int status, String reason)
        {
            if (status < GpsStatusListener.TYPE_GPS_OK || status > GpsStatusListener.TYPE_GPS_INVALID)
            {
                throw new IllegalArgumentException("Status should be greater or equal to STATUS_GPS_OK and less or equal to STATUS_GPS_NOT_VALID");
            }

            // Requests for the current status do nothing, so listeners see only transitions.
            if (this.status != status)
            {
                HWLog.i(TunnelSimulator.TAG, "MoveStatus to " + (status == GpsStatusListener.TYPE_GPS_OK ? "STATUS_GPS_OK" : "STATUS_GPS_NOT_VALID") + " because of " + reason);
                this.status = status;

                if (listener != null)
                {
                    listener.onStatusChanged(status);
                }

                // notifyAll needs this monitor, which the first call from run does not already
                // hold.
                synchronized (this)
                {
                    this.notifyAll();
                }
            }
        }
    }

    /**
     * Shared by the simulator and its watcher for start, shutdown and failure messages under this
     * class's tag.
     */
    private static void logInfo(String message)
    {
        HWLog.b(1, TAG, message);
    }
}

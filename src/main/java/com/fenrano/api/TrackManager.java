/*
 * Process-wide singleton: init stores the context and config that every client reads at each
 * round, and createClient hands out clients that share one lazily started HandlerThread. A client
 * posts a gather runnable and a delayed upload runnable, and each re-posts itself after it runs.
 * The points a client gathers stay in it until a send succeeds, so they outlive failed rounds and
 * a stop followed by a start. Call init before start, and setConfig before start, since start
 * reads the config.
 */
package com.fenrano.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.didi.trackupload.sdk.datachannel.protobuf.CollectSvrCoordinateReq;
import com.didi.trackupload.sdk.datachannel.protobuf.TrackCoordinate;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the track clients on one worker thread: each running client takes the device's newest
 * position at its gather interval and uploads the positions it holds at its upload interval,
 * with the caller's custom data, through the data channel given to init.
 */
public final class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();

    private volatile Context context;
    /**
     * Volatile because clients read it on the worker thread while init may run on another.
     */
    private volatile TrackInitConfig initConfig;
    /**
     * Created and read only inside the synchronized handler().
     */
    private Handler handler;

    private TrackManager() {
    }

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later init replaces the config for all clients, since they read initConfig at each round.
     */
    public synchronized void init(Context context, TrackInitConfig config) {
        this.context = context;
        if (config.dataChannel != null && !config.dataChannel.isInited()) config.dataChannel.init(context);
        this.initConfig = config;
    }

    public TrackInitConfig getOptions() {
        return initConfig;
    }

    /**
     * Scene and name are not used; each call returns a separate client on the shared worker
     * thread.
     */
    public ITrackClient createClient(TrackScene scene, String name) {
        return new Client();
    }

    /**
     * The thread is started once and never quit, so every client posts to the same looper.
     */
    private synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("TrackManager");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /** The newest last-known fix of the device's providers, or null without one or without permission. */
    @SuppressLint("MissingPermission")
    private Location lastLocation() {
        // Uses the context from init, so this needs init to have run first.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : lm.getAllProviders()) {
            try {
                Location l = lm.getLastKnownLocation(provider);
                // Keeps the fix with the largest time; for example, one fix at 1000 and another at
                // 2000 leaves the 2000 one.
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException ignored) {
                continue;
            }
        }
        return best;
    }

    private final class Client implements ITrackClient {
        private volatile TrackConfig config;
        private volatile TrackDataProvider dataProvider;
        private volatile TrackEventCallback eventCallback;
        private volatile boolean running;
        /**
         * Changed only by gather and uploadPending, which both run on the worker thread, so it
         * takes no lock.
         */
        private final List<TrackCoordinate> points = new ArrayList<>();
        /**
         * Kept as fields so that removeCallbacks in stop matches the same Runnable instances that
         * were posted.
         */
        private final Runnable gather = this::gather;
        private final Runnable upload = this::upload;

        @Override
        public void setConfig(TrackConfig config) {
            this.config = config;
        }

        @Override
        public synchronized int start() {
            if (initConfig == null || initConfig.dataChannel == null) {
                return UploadResult.ERR_STATE_DATA_CHANNEL_NOT_INITED.getCode();
            }
            // A second start while running posts nothing, so the loops are not doubled.
            if (!running) {
                running = true;
                // The first gather runs at once, while the first upload waits a full interval, for
                // example 9000 ms for NORMAL.
                if (config.getGatherInterval().millis >= 0) handler().post(gather);
                handler().postDelayed(upload, config.getUploadInterval().millis);
            }
            return UploadResult.ERR_OK.getCode();
        }

        @Override
        public synchronized int stop() {
            // Removes pending rounds; gather and upload also return at once when running is false.
            // The held points are kept.
            running = false;
            handler().removeCallbacks(gather);
            handler().removeCallbacks(upload);
            return UploadResult.ERR_OK.getCode();
        }

        @Override
        public boolean isRunning() {
            return running;
        }

        @Override
        public void setDataProvider(TrackDataProvider provider) {
            dataProvider = provider;
        }

        @Override
        public void setEventCallback(TrackEventCallback callback) {
            eventCallback = callback;
        }

        private void gather() {
            if (!running) return;
            Location l = lastLocation();
            // A fix with the same timestamp as the last stored point is skipped, so an unchanged
            // last-known fix is stored once.
            if (l != null && (points.isEmpty() || points.get(points.size() - 1).timestamp != l.getTime())) {
                points.add(new TrackCoordinate.Builder().lat(l.getLatitude()).lng(l.getLongitude())
                        .accuracy(l.getAccuracy()).timestamp(l.getTime()).build());
            }
            long interval = config.getGatherInterval().millis;
            // After a switch to NEVER, the gather loop ends and only a stop followed by a start
            // posts it again.
            if (interval >= 0) handler().postDelayed(gather, interval);
        }

        private void upload() {
            if (!running) return;
            // A result is reported every round, including ERR_STATE_LAST_LOCATION when nothing is
            // held.
            notifyResult(uploadPending());
            handler().postDelayed(upload, config.getUploadInterval().millis);
        }

        private UploadResult uploadPending() {
            if (points.isEmpty()) return UploadResult.ERR_STATE_LAST_LOCATION;
            if (!initConfig.dataChannel.isConnected()) return UploadResult.ERR_STATE_DATA_CHANNEL_NOT_CONNECTED;
            // The batch size comes from a remote switch, with 500 as getInt's default. For
            // example, 1200 held points go out as 500, 500 and 200 over three successful rounds.
            int perPatch = ApolloSdk.getSwitch("tracksdk_count_per_patch_param").getParams().getInt("count_per_patch", 500);
            // Copied so the batch does not change when points is later modified.
            List<TrackCoordinate> batch = new ArrayList<>(points.subList(0, Math.min(perPatch, points.size())));
            byte[] payload;
            try {
                TrackDataProvider provider = dataProvider;
                byte[] custom = provider != null ? provider.getCustomData() : null;
                // The caller's custom data becomes the base message, and the batch is then set as
                // its coordinates.
                CollectSvrCoordinateReq base = custom != null ? new Wire().parseFrom(custom, CollectSvrCoordinateReq.class) : null;
                CommonInfoProvider info = initConfig.commonInfoProvider;
                CollectSvrCoordinateReq.Builder builder = new CollectSvrCoordinateReq.Builder(base).coordinates(batch);
                // When info is present, its uid and city id are set over any values from the
                // custom data.
                if (info != null) builder.uid(info.getUid()).city_id(info.getCityId());
                payload = builder.build().toByteArray();
            } catch (Exception e) {
                return UploadResult.ERR_STATE_BUILD_UPLOAD_REQ;
            }
            UploadResult result = initConfig.dataChannel.send(TrackConstants.NO_RSP_MSG_TYPE, payload);
            // Only after ERR_OK are the sent points dropped from the front. Any other result keeps
            // them so the next round resends them.
            if (result == UploadResult.ERR_OK) points.subList(0, batch.size()).clear();
            return result;
        }

        private void notifyResult(UploadResult result) {
            // The volatile field is read once, so a concurrent setEventCallback(null) cannot clear
            // it between the check and the call.
            TrackEventCallback callback = eventCallback;
            if (callback != null) callback.onUpload(result);
        }
    }
}

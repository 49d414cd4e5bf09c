/*
 * Wraps a track client obtained from TrackManager and exposes setup, start/stop and interval
 * settings through one default instance, the only one created since the constructor is private.
 * init and start each check the track upload consent and throw a RuntimeException when it is not
 * OK, so consent must be recorded before either call. init sets up the shared TrackManager with a
 * data channel and a common-info provider. Delegates and listeners given here are wrapped in
 * adapters for the underlying client, while the raw objects are kept for the getters.
 */
package com.fenrano.api.track;

import android.content.Context;

import com.fenrano.api.ITrackClient;
import com.fenrano.api.Logger;
import com.fenrano.api.TrackConfig;
import com.fenrano.api.TrackInitConfig;
import com.fenrano.api.TrackManager;
import com.fenrano.api.TrackScene;
import com.fenrano.api.privacy.DMapTrackUploadClientPrivacy;
import com.fenrano.api.track.internal.TrackApolloAgent;
import com.fenrano.api.track.internal.TrackCommonInfoDelegate;
import com.fenrano.api.track.internal.TrackDataChannel;
import com.fenrano.api.track.internal.TrackDataDelegate;
import com.fenrano.api.track.internal.TrackEventListener;

/**
 * 上报管理器的client，包含一组上报管理策略
 */
public class DMapTrackClient {

    /**
     * Created once from TrackManager for the scene and name given to the constructor; every
     * lifecycle and config call below forwards to it.
     */
    private final ITrackClient mClient;

    /**
     * Volatile, so a delegate set on one thread is visible to getters on another. The client
     * itself receives a TrackDataDelegate wrapper, not this object.
     */
    private volatile IDMapTrackDataDelegate mTrackDataDelegate;
    private volatile IDMapTrackEventListener mTrackEventListener;

    private DMapTrackClient(TrackScene scene, String name) {
        mClient = TrackManager.getInstance().createClient(scene, name);
        // The starting config gathers nothing locally and uploads at high frequency, until
        // setTrackOptions replaces it.
        mClient.setConfig(new TrackConfig(TrackConfig.GatherInterval.NEVER, TrackConfig.UploadInterval.HIGH_FREQUENCY));
    }

    /**
     * 初始化引擎
     *
     * @param context
     */
    public void init(Context context, IDMapCommonInfoDelegate commonInfoDelegate) {
        // Consent is checked before TrackApolloAgent or TrackManager is touched, so nothing is set
        // up without it; the exception propagates to the caller.
        if (!DMapTrackUploadClientPrivacy.isPrivacyOK(context)) {
            Logger.info("DMapTrackClient", "init(), DMapTrackUploadClientPrivacy is not ok");
            throw new RuntimeException("Track Upload privacy agreement is not allowed!");
        }
        // Both setups receive the application context rather than the context the caller passed.
        TrackApolloAgent.init(context.getApplicationContext());

        TrackManager.getInstance().init(context.getApplicationContext(), new TrackInitConfig.Builder()
                .setDataChannel(new TrackDataChannel())
                .setCommonInfoProvider(new TrackCommonInfoDelegate(commonInfoDelegate))
                .build());
    }

    public void setTrackOptions(DMapTrackGatherIntervalMode gatherIntervalMode,
                                DMapTrackUploadIntervalMode uploadIntervalMode) {
        // Modes without a case keep these defaults. For example, gather mode NEVER hits no case
        // and stays NEVER, and upload mode HIGH_FREQUENCY hits no case and stays HIGH_FREQUENCY. A
        // null mode throws NullPointerException at the switch.
        TrackConfig.GatherInterval gatherInterval = TrackConfig.GatherInterval.NEVER;
        switch (gatherIntervalMode) {
            case HIGH_FREQUENCY:
                gatherInterval = TrackConfig.GatherInterval.HIGH_FREQUENCY;
                break;
            case NORMAL:
                gatherInterval = TrackConfig.GatherInterval.NORMAL;
                break;
            case LOW_FREQUENCY:
                gatherInterval = TrackConfig.GatherInterval.LOW_FREQUENCY;
                break;
            case BATTERY_SAVE:
                gatherInterval = TrackConfig.GatherInterval.BATTERY_SAVE;
                break;
            default:
                break;
        }

        TrackConfig.UploadInterval uploadInterval = TrackConfig.UploadInterval.HIGH_FREQUENCY;
        switch (uploadIntervalMode) {
            case ULTRAHIGH_FREQUENCY:
                uploadInterval = TrackConfig.UploadInterval.ULTRAHIGH_FREQUENCY;
                break;
            case NORMAL:
                uploadInterval = TrackConfig.UploadInterval.NORMAL;
                break;
            case LOW_FREQUENCY:
                uploadInterval = TrackConfig.UploadInterval.LOW_FREQUENCY;
                break;
            case BATTERY_SAVE:
                uploadInterval = TrackConfig.UploadInterval.BATTERY_SAVE;
                break;
            default:
                break;
        }

        // Replaces the previous config wholesale. Only which mode was chosen is carried over; the
        // millisecond values of the public enums are not passed.
        mClient.setConfig(new TrackConfig(gatherInterval, uploadInterval));
    }

    /**
     * SingletonHolder is initialised on first access, and the JVM makes that initialisation
     * thread-safe, so every caller gets the same instance.
     */
    public static DMapTrackClient getDefaultClient() {
        return SingletonHolder.defaultClient;
    }

    public int start(Context context) {
        if (!DMapTrackUploadClientPrivacy.isPrivacyOK(context)) {
            Logger.info("DMapTrackClient", "start(), DMapTrackUploadClientPrivacy is not ok");
            throw new RuntimeException("Track Upload privacy agreement is not allowed!");
        }
        return mClient.start();
    }

    /**
     * stop has no consent check, so a running client can still be stopped after consent is
     * withdrawn.
     */
    public int stop() {
        return mClient.stop();
    }

    public boolean isRunning() {
        return mClient.isRunning();
    }

    public void setTrackDataDelegate(IDMapTrackDataDelegate trackDataDelegate) {
        mTrackDataDelegate = trackDataDelegate;
        // Each call builds a new wrapper and replaces the provider on the client, so only the most
        // recent delegate is used.
        mClient.setDataProvider(new TrackDataDelegate(trackDataDelegate));
    }

    public void setTrackEventListener(IDMapTrackEventListener trackEventListener) {
        mTrackEventListener = trackEventListener;
        mClient.setEventCallback(new TrackEventListener(trackEventListener));
    }

    public IDMapTrackDataDelegate getTrackDataDelegate() {
        return mTrackDataDelegate;
    }

    public IDMapTrackEventListener getTrackEventListener() {
        return mTrackEventListener;
    }

    public String getVersion() {
        return "1.2.2.46";
    }

    static class SingletonHolder {
        /**
         * Both the scene and the name come from TrackScene.OPEN_SDK; the name is its toString.
         */
        static final DMapTrackClient defaultClient = new DMapTrackClient(TrackScene.OPEN_SDK, TrackScene.OPEN_SDK.toString());

        private SingletonHolder() {
        }
    }
}

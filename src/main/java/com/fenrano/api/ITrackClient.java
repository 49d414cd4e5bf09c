package com.fenrano.api;

/**
 * One track client: gathers positions while running and uploads them at its upload interval.
 * start and stop return an UploadResult code, ERR_OK when done.
 */
public interface ITrackClient {
    void setConfig(TrackConfig config);

    int start();

    int stop();

    boolean isRunning();

    void setDataProvider(TrackDataProvider provider);

    void setEventCallback(TrackEventCallback callback);
}

/*
 * Pairs a gather interval and an upload interval for one track client. TrackManager's client reads
 * both millis values in start and again after each round, so a config set on a running client
 * takes effect when the next round is scheduled.
 */
package com.fenrano.api;

/**
 * How often a track client gathers a position and uploads what it gathered (milliseconds; a
 * negative gather interval gathers nothing).
 */
public class TrackConfig {
    private final GatherInterval gatherInterval;
    private final UploadInterval uploadInterval;

    public TrackConfig(GatherInterval gatherInterval, UploadInterval uploadInterval) {
        this.gatherInterval = gatherInterval;
        this.uploadInterval = uploadInterval;
    }

    public GatherInterval getGatherInterval() {
        return gatherInterval;
    }

    public UploadInterval getUploadInterval() {
        return uploadInterval;
    }

    public enum GatherInterval {
        /**
         * NEVER's -1 is the only negative gather value, and TrackManager posts no gather round for
         * it.
         */
        NEVER(-1), HIGH_FREQUENCY(1000), NORMAL(3000), LOW_FREQUENCY(9000), BATTERY_SAVE(36000);

        public final long millis;

        GatherInterval(long millis) {
            this.millis = millis;
        }
    }

    public enum UploadInterval {
        ULTRAHIGH_FREQUENCY(1000), HIGH_FREQUENCY(3000), NORMAL(9000), LOW_FREQUENCY(36000), BATTERY_SAVE(72000);

        public final long millis;

        UploadInterval(long millis) {
            this.millis = millis;
        }
    }
}

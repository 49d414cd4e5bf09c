/*
 * Gather intervals in milliseconds, with NEVER marked by -1; toString shows the name and the
 * value, for example NORMAL(3000).
 */
package com.fenrano.api.track;

/**
 * 本地轨迹的采集间隔
 */
public enum DMapTrackGatherIntervalMode {

    NEVER(-1L),

    HIGH_FREQUENCY(1 * 1000L),

    NORMAL(3 * 1000L),

    LOW_FREQUENCY(9 * 1000L),

    BATTERY_SAVE(36 * 1000L);


    private String mName;
    private long mIntervalMillis;

    DMapTrackGatherIntervalMode(long millis) {
        // Assigned before the name is built, because value() reads it there; in the other order
        // the name would show 0.
        mIntervalMillis = millis;
        mName = name() + "(" + value() + ")";
    }

    /**
     * 获取真实的值
     *
     * @return 毫秒单位的间隔时间
     */
    public long value() {
        return mIntervalMillis;
    }

    @Override
    public String toString() {
        return mName;
    }
}

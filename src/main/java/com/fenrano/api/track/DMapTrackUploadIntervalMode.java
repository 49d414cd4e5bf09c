/*
 * Upload intervals in milliseconds, from 1000 for ULTRAHIGH_FREQUENCY to 72000 for BATTERY_SAVE;
 * toString shows the name and the value, for example NORMAL(9000).
 */
package com.fenrano.api.track;

/**
 * 轨迹上报的间隔时间，单位是毫秒
 */
public enum DMapTrackUploadIntervalMode {

    ULTRAHIGH_FREQUENCY(1 * 1000L),

    HIGH_FREQUENCY(3 * 1000L),

    NORMAL(9 * 1000L),

    LOW_FREQUENCY(36 * 1000L),

    BATTERY_SAVE(72 * 1000L);

    /**
     * Built once in the constructor, so toString keeps the original interval even if
     * mIntervalMillis is changed later.
     */
    private String mName;

    private long mIntervalMillis;

    DMapTrackUploadIntervalMode(long millis) {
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

    private void configValue(long millis) {
        mIntervalMillis = millis;
    }

    @Override
    public String toString() {
        return mName;
    }
}

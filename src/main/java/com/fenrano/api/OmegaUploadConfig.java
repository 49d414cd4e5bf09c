/*
 * Holds the sampling window and per-window cap for sensor-interruption uploads, plus shared static
 * counters; resetUploadCount zeroes the count but leaves the last upload time unchanged.
 */
package com.fenrano.api;

/**
 * omega打点上传配置
 */
public class OmegaUploadConfig {

    /**
     * 蓝牙干扰-丢失信号-数据打点上传Omega TAG
     */
    public static final String SENSOR_INTERRUPTION_TAG = "pub_sensor_interruption_bt";

    // 采样间隔: 15分钟
    public static final long OG_UPLOAD_SAMPLE_TIME_MS = 15 * 60 * 1000;

    public static int maxUploadsPerSample = 900;
    public static int omegaUploadCount = 0;
    public static long lastOmegaUploadTime = 0L;

    public static void resetUploadCount() {
        OmegaUploadConfig.omegaUploadCount = 0;
    }

}

/*
 * Holds tuning values for RTT sampling and detection. Each getter clamps to a floor on every read,
 * so a stored value below the floor never reaches callers; probeInterval set to 500 reads as 1000.
 * WeakNetDetector reads probeInterval, transRatio and maxBodyBytes from here.
 */
package com.fenrano.api

/**
 * 网络质量观察者配置参数类
 *
 * trans RTT 的计算：RTT * transRatio
 */
class ObserverConfig {
    /** 请求失败且没有RTT时以此值作为RTT（毫秒），默认：7000ms */
    var probeInterval: Int = 7000
        get() = field.coerceAtLeast(1000)

    /** 采样窗口大小，默认值：30 */
    val sampleCount: Int = 30
        get() = field.coerceAtLeast(10)

    /** 采样最大时间范围，默认值：15000ms */
    val maxDurationMillis: Int = 15000
        get() = field.coerceAtLeast(5000)

    /** http和trans比例系数，默认值：1.0d */
    val transRatio: Double = 1.0
        get() = field.coerceAtLeast(0.1)

    /** http记录缓冲区长度，默认值：500 */
    var httpBufferSize: Int = 500
        get() = field.coerceAtLeast(100)

    /** trans记录缓冲区长度，默认值：500 */
    var transBufferSize: Int = 500
        get() = field.coerceAtLeast(100)

    /** 缓存刷新时间，默认值：7000ms */
    var updateInterval = 7000
        get() = field.coerceAtLeast(1000)

    /**
     * Reads never go below 5, so a stored 3 reads as 5.
     */
    var rttSampleCount = 10
        get() = field.coerceAtLeast(5)

    /**
     * Floored at 5 on read.
     */
    var transSampleCount = 10
        get() = field.coerceAtLeast(5)

    /**
     * Floored at 1000 on read.
     */
    var sessionTimeoutMillis = 10000
        get() = field.coerceAtLeast(1000)

    /** 请求体达到该大小（字节）时不参与检测 */
    var maxBodyBytes = 1024 * 512
        get() = field.coerceAtLeast(1024)
}

/*
 * Classifies HTTP round-trip quality as UNKNOWN, WEAK or NORMAL from a time-decayed weighted mean
 * of recent CallRecord samples. addRecord drops samples above the session timeout and queues the
 * rest on a single-thread executor. That executor is the only thread that touches the sample list,
 * counters and weighted value, including the clearing done by reset. Only rttType is read from
 * outside.
 */
package com.fenrano.api

import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.math.pow

/**
 * 测速观察者
 */
object RttObserver {
    /**
     * Replaced whole by setParams and read on both the caller's thread and the executor, so each
     * read sees whichever object is current at that moment.
     */
    @Volatile
    private var params = ObserverConfig() // 配置

    /**
     * 上次刷新计算的时间
     */
    private var lastRefreshTime = 0L

    /**
     * 新增加的样本数量
     */
    private var rttCount = 0

    /**
     * 测速结果集
     */
    private var rttRecords = ArrayList<CallRecord>()

    /**
     * Http加权平均耗时 WMHttpRTT，按时间衰减权重计算，未计算时为-1
     */
    private var weightedRtt = -1

    /**
     * 任务序号，只有最新的任务才会触发刷新
     */
    private val sequence = AtomicInteger(0)

    /**
     * 测速类型
     */
    @Volatile
    var rttType = NetQuality.UNKNOWN
        private set

    /**
     * 单线程执行
     */
    private val executor: ExecutorService by lazy(SingleThreadExecutorFactory)

    /**
     * 设置参数
     */
    fun setParams(params: ObserverConfig) {
        this.params = params
    }

    /**
     * 执行异步任务
     */
    private fun execute(block: () -> Unit) {
        executor.submit {
            try {
                block.invoke()
            } catch (e: Throwable) {
                WeakNetLog.logError("Observer, single thread error", e)
            }
        }
    }

    /**
     * 重置
     */
    fun reset() {
        execute(ResetTask)
    }

    /**
     * Record处理，上报测速数据， 异步线程处理
     */
    fun addRecord(record: CallRecord) {
        // Checked on the caller's thread before a sequence number is taken, so a rejected record
        // never affects which task refreshes.
        if (record.httpRtt > params.sessionTimeoutMillis) {
            WeakNetLog.logWarn("Observer, onHttpRTT, 脏数据过率, httpRTT=${record.httpRtt}")
            return
        }
        // 记录进入队列的顺序
        val seq = sequence.incrementAndGet()
        execute {
            // The timestamp is set when the task runs, not when addRecord was called, and it
            // drives the decay weight.
            record.timestamp = WeakNetLog.uptimeMillis()
            rttRecords.add(record)
            rttCount++

            if (sequence.get() == seq) {
                // 与加权平均耗时的相对差异
                val percent = if (weightedRtt > 0) abs((record.httpRtt - weightedRtt).toFloat() / weightedRtt) else 0f
                // If a later addRecord has already incremented sequence, this task only stores its
                // record and leaves the refresh to that later task, so a burst yields one refresh.
                // Example: weightedRtt 200 and httpRtt 320 give a percent of 0.6; before any
                // weighted value exists it is 0.
                refreshType(record, percent)
            }
        }
    }

    /**
     * 刷新Type类型
     */
    private fun refreshType(newRecord: CallRecord, httpRttDiff: Float) {
        // The first matching condition names the reason: UNKNOWN always refreshes, then elapsed
        // time, sample count and relative difference; transSampleCount 50 gives a 0.5 threshold
        // that a percent of 0.6 exceeds.
        val reason = when {
            rttType == NetQuality.UNKNOWN -> "当前Type为UNKNOWN"
            WeakNetLog.uptimeMillis() - lastRefreshTime > params.updateInterval -> "时间阈值"
            rttCount > params.rttSampleCount -> "个数阈值"
            httpRttDiff > params.transSampleCount.toFloat() / 100 -> "数值差异阈值"
            else -> ""
        }

        if (reason.isNotEmpty()) {
            rttCount = 0
            lastRefreshTime = WeakNetLog.uptimeMillis()

            val values = ArrayList<Int>()
            val weights = ArrayList<Double>()

            // 剔除样本队列多余数据
            while (rttRecords.size > params.sampleCount) {
                // Oldest samples are dropped only here, so between refreshes the list can grow
                // beyond sampleCount.
                rttRecords.removeAt(0)
            }

            // 扫描样本队列，生成value, weight
            val now = WeakNetLog.uptimeMillis()
            // Iterates newest first; a sample as old as maxDurationMillis weighs 0.5, one twice as
            // old weighs 0.25, and samples with httpRtt of 0 or less are skipped.
            for (i in rttRecords.size - 1 downTo 0) {
                val thisRecord = rttRecords[i]
                if (thisRecord.httpRtt > 0) { // 只有httpRtt>0才参与计算
                    values.add(thisRecord.httpRtt)
                    // 时间衰减权重：timestamp越小，该数据生成的越早，重要性越弱
                    // timestamp越大，该数据生成的越晚，重要性越强
                    // 使用的是时间衰减算法 2 ^ (-(当前时间 - 生成时间) / 半衰期)
                    weights.add(MathUtil.round(0.5.pow(((now - thisRecord.timestamp).toDouble() / params.maxDurationMillis)), 3))
                }
            }

            weightedRtt = weightedMedian(values, weights)
            // A value exactly equal to httpBufferSize matches no branch, leaving rttType
            // unchanged.
            when {
                weightedRtt <= 0 -> {
                    rttType = NetQuality.UNKNOWN
                }
                weightedRtt > params.httpBufferSize -> {
                    rttType = NetQuality.WEAK
                }
                weightedRtt < params.httpBufferSize -> {
                    rttType = NetQuality.NORMAL
                }
            }

            // 输出结论
            WeakNetLog.logInfo(
                "Observer, tryRefresh, WMHttpRTT=$weightedRtt," +
                        " type=${rttType.name}, reason=$reason, rttRecordList.size=${rttRecords.size}" +
                        ", values=${GsonHolder.gson.toJson(values)}, weights=${GsonHolder.gson.toJson(weights)}"
            )
        }
    }

    /**
     * 计算加权平均值
     */
    private fun weightedMedian(values: List<Int>, weights: List<Double>): Int {
        // Returns sum(v*w)/sum(w) truncated to Int: values 100 and 300 with weights 1.0 and 0.5
        // give 250/1.5, so 166. A non-positive sum gives -1, which refreshType maps to UNKNOWN.
        if (values.isEmpty()) return -1
        if (values.size != weights.size) {
            WeakNetLog.logWarn("Observer, weightedMedian error, values.size != weights.size")
            return -1
        }
        val totalWeight = weights.sum()
        val weightedSum = values.zip(weights).sumOf { (v, w) -> v * w }
        return if (weightedSum > 0 && totalWeight > 0) (weightedSum / totalWeight).toInt() else -1
    }

    private object ResetTask : () -> Unit {

        /**
         * Runs on the executor like every record task, so it cannot interleave with a refresh in
         * progress.
         */
        override fun invoke() {
            WeakNetLog.logInfo("Observer, reset")
            // 重置参数
            rttType = NetQuality.UNKNOWN
            weightedRtt = -1
            lastRefreshTime = 0
            rttCount = 0

            // 删除队列数据
            rttRecords.clear()
        }
    }

}

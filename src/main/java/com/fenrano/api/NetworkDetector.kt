/*
 * Watches in-flight calls and, when enough stay unanswered, probes the network by resolving a
 * configured host and opening two TCP connections to port 443. Callers register each call with
 * onCallStart and drop it with onRtt, while a once-per-second timer set up by start prunes old
 * records and counts the lingering ones. Crossing the threshold runs reachThreshold, which clears
 * the counters and launches ping under a fresh session id. Probe results go into successCount and
 * failCount, which getNetworkType reads, and reset or a newer probe bumps the session id so that
 * late results from an older probe are dropped.
 */
package com.fenrano.api

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

object NetworkDetector {

    /**
     * Generation counter: each probe captures its value, and its counts are only applied while the
     * value is unchanged.
     */
    private var sessionId = AtomicInteger(0)
    private val records = ConcurrentLinkedQueue<CallRecord>()
    private val running = AtomicBoolean(false)

    /**
     * successCount and failCount add up to 2 only once both connect attempts of the current probe
     * end, or when DNS yields no address.
     */
    private var successCount = AtomicInteger(0)
    private var failCount = AtomicInteger(0)
    private var params: DetectorParams = DetectorParams()
    /**
     * Uptime when the last probe was launched, with 0 meaning none yet; reachThreshold uses it to
     * limit how often probes run.
     */
    private var lastCheckTime = 0L


    fun start(detectorParams: DetectorParams) {
        // Only the first call takes effect. With an empty host no timer is scheduled, yet running
        // stays true, so later calls are ignored too.
        if (running.compareAndSet(false, true)) {
            params = detectorParams
            if (params.host.isEmpty()) {
                return
            }
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    // 定时器回调代码
                    try {
                        // Iterates a snapshot so concurrent onCallStart and onRtt calls don't
                        // disturb the loop.
                        val originalRecords = ArrayList(records)
                        val now = WeakNetLog.uptimeMillis()
                        val invalidRecords = mutableListOf<CallRecord>()
                        var recentRecordCount = 0
                        // Example with staleAfterMs 10000 and recentWindowMs 3000: a record aged
                        // 12000 ms is removed, one aged 5000 ms is counted, and one aged 1000 ms
                        // is left alone.
                        for (record in originalRecords) {
                            // 移除过时的记录
                            if (now - record.startTime > params.staleAfterMs) {
                                invalidRecords.add(record)
                            } else if (now - record.startTime >= params.recentWindowMs) {
                                recentRecordCount++
                            }
                        }
                        records.removeAll(invalidRecords.toSet())

                        if (recentRecordCount >= params.minRecentCount) {
                            reachThreshold()
                        }
                    } catch (e: Throwable) {
                        WeakNetLog.logError("Detector, timer error", e)
                    }
                }
            }, 0, 1_000)
        }
    }

    fun reset() {
        try {
            WeakNetLog.logInfo("Detector, reset")
            // Bumping the id makes any probe still running discard its results.
            sessionId.incrementAndGet()
            records.clear()
            lastCheckTime = 0
            successCount.set(0)
            failCount.set(0)
        } catch (e: Throwable) {
            WeakNetLog.logError("Detector, reset error", e)
        }
    }

    fun getNetworkType(): NetQuality {
        try {
            val sCount = successCount.get()
            // Both attempts must have finished. Two successes give NORMAL and any failure gives
            // WEAK, while a partial or zero total falls through to UNKNOWN.
            if (failCount.get() + sCount == 2) {
                if (sCount == 2) {
                    return NetQuality.NORMAL
                } else {
                    return NetQuality.WEAK
                }
            }
        } catch (e: Throwable) {
            WeakNetLog.logError("Detector, type error", e)
        }
        return NetQuality.UNKNOWN
    }

    fun onCallStart(record: CallRecord) {
        WeakNetLog.logInfo("Detector, onCallStart, id=${record.id}")
        records.add(record)
    }

    fun onRtt(record: CallRecord) {
        WeakNetLog.logInfo("Detector, onRTT, id=${record.id}")
        // 主动请求响应, 从盯着列表中移除
        records.remove(record)
    }

    /**
     * Probing is skipped when there is no context or no connection, when the passive RTT result is
     * not UNKNOWN, or when the last probe began less than params.interval ago.
     */
    private fun reachThreshold() {
        val context = WeakNetDetector.context
        if (context != null) {
            if (!AppEnv.isNetworkConnected(context)) {
                WeakNetLog.logInfo("Detector, reachThreshold, return_无网")
                return
            }
            if (RttObserver.rttType != NetQuality.UNKNOWN) {
                WeakNetLog.logInfo("Detector, reachThreshold, return_被动监测结果不为UNKNOWN")
                return
            }
        } else {
            return
        }
        val now = WeakNetLog.uptimeMillis()
        if (now - lastCheckTime < params.interval) {
            WeakNetLog.logInfo("Detector, reachThreshold, return_时间频控")
            return
        }
        WeakNetLog.logInfo("Detector, reachThreshold")
        // Clearing records stops the timer from re-triggering on the same calls, and zeroing the
        // counts makes getNetworkType report UNKNOWN until this probe finishes.
        records.clear()
        lastCheckTime = WeakNetLog.uptimeMillis()
        successCount.set(0)
        failCount.set(0)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The freshly incremented id ties this probe's counts to the new session.
                ping(sessionId.incrementAndGet())
            } catch (e: Throwable) {
                WeakNetLog.logError("Detector, ping error", e)
            }
        }
    }

    suspend fun ping(sessionId: Int) {
        val host = params.host
        WeakNetLog.logInfo("Detector, ping, host=$host")
        // A lookup failure or timeout yields null, which becomes an empty list.
        var addresses = withTimeoutOrNull(params.pingTimeout) {
            try {
                WeakNetLog.logInfo("Detector, ping, dns解析 开始,")
                val addr = WeakNetDetector.dns.lookup(host)
                addr
            } catch (t: Throwable) {
                WeakNetLog.logError("Detector, ping, dns解析 失败", t)
                null
            }
        }?.toMutableList() ?: mutableListOf()

        if (addresses.isEmpty()) {
            WeakNetLog.logError("Detector, ping, address.isEmpty")
            // The parameter shadows the field, so the field is read through the object name.
            if (NetworkDetector.sessionId.get() == sessionId) {
                // Recording two failures at once lets getNetworkType report WEAK without any
                // connect attempts.
                failCount.set(2)
            }
        } else {
            // There are always exactly two attempts so the total can reach 2: a single address is
            // tried twice, and any beyond the first two are dropped.
            if (addresses.size == 1) {
                addresses.add(addresses[0])
            } else if (addresses.size > 2) {
                addresses = addresses.subList(0, 2)
            }

            // 并发 socket connect
            for (address in addresses) {
                // Each connect runs in its own coroutine, so both attempts proceed in parallel.
                GlobalScope.launch(Dispatchers.IO) {
                    connect(sessionId, address)
                }
            }
        }
    }

    private fun connect(sessionId: Int, address: InetAddress) {
        val ipAddress = address.hostAddress
        WeakNetLog.logInfo("Detector, 建连, 开始, ip=${ipAddress}")
        val start = WeakNetLog.uptimeMillis()
        var socket: Socket? = null
        try {
            socket = Socket()
            // Blocks until connected or until connectTimeout ms pass. Timeouts and refusals land
            // in the catch and are counted as failures.
            socket.connect(InetSocketAddress(address, 443), params.connectTimeout)
            // 计数
            if (NetworkDetector.sessionId.get() == sessionId) {
                successCount.getAndIncrement()
            }
            WeakNetLog.logInfo("Detector, 建连, 成功, 耗时=${WeakNetLog.uptimeMillis() - start}ms, ip=${ipAddress}")
        } catch (t: Throwable) {
            WeakNetLog.logError("Detector, 建连, 失败, ip=${ipAddress}", t)
            // 计数
            if (NetworkDetector.sessionId.get() == sessionId) {
                failCount.getAndIncrement()
            }
        } finally {
            try {
                // Shutdown is only attempted on a live connection, while close below always runs.
                // Each sits in its own try, so one failing doesn't skip the other.
                if (socket != null && socket.isConnected && !socket.isClosed) {
                    socket.shutdownInput()
                    socket.shutdownOutput()
                    WeakNetLog.logInfo("Detector, 关闭连接, 成功, ip=${ipAddress}")
                }
            } catch (t: Throwable) {
                WeakNetLog.logError("Detector, 关闭连接, 失败, ip=${ipAddress}", t)
            } finally {
                try {
                    socket?.close()
                } catch (t: Throwable) {
                    WeakNetLog.logError("Detector, 关闭连接, 失败, ip=${ipAddress}", t)
                }
            }
        }
    }

}

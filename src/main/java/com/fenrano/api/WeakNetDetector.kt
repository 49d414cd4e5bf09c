/*
 * Estimates network quality from request timings. OkHttp call callbacks open a record on start and
 * complete it with an HTTP RTT, a scaled transport RTT or a fixed failure value, and each sample
 * goes to both NetworkDetector and RttObserver. Nothing happens until init parses settings with
 * open set to true. init then configures both components, registers a default-network callback
 * that resets them, and sets the open flag last. detect can be called from any thread: it checks
 * for offline first, then asks RttObserver, then falls back to NetworkDetector.
 */
package com.fenrano.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Call
import okhttp3.Dns
import okhttp3.RequestBody

/**
 * 弱网检测代理类
 *
 * 在初始化接口获取到配置之后才可以使用
 */
object WeakNetDetector {
    //上下文
    var context: Context? = null

    //DNS解析代理
    var dns: Dns = Dns.SYSTEM

    //请求记录
    private val callRecords = ConcurrentHashMap<String, CallRecord>()

    //初始化时候的参数（下发的json）
    private var params = DetectParams(ObserverConfig(), DetectorParams())

    /**
     * True only after an init call completed every setup step.
     */
    val isOpen: Boolean
        get() = open.get()

    private val open = AtomicBoolean(false)

    //注册默认网络状态监听事件
    private fun registerNetworkCallback() {
        // With no context, or a null service, no network callback is registered and samples
        // survive network changes.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            connectivityManager.registerDefaultNetworkCallback(NetworkChangeCallback())
        }
    }

    /**
     * 必须调用初始化，之后检测器才会工作
     *
     * @param context    上下文
     * @param dns        dns代理
     * @param paramsJson 配置参数（json）
     */
    fun init(context: Context, dns: Dns, paramsJson: String) {
        // Any throw, including unparsable JSON, is only logged, and this call does not set open.
        try {
            //反序列化参数
            val p: DetectParams = GsonHolder.gson.a<DetectParams>(
                paramsJson,
                DetectParams::class.java
            )
            printInfo(
                "init, paramsJson=" + paramsJson
            )
            // Returning here leaves context, dns and params as they were, so a closed config
            // changes nothing.
            if (!p.open) {
                return  //默认false
            }

            //记录必要内容
            this.context = context
            this.dns = dns

            //配置项下发
            RttObserver.setParams(p.observer)
            NetworkDetector.start(p.detect)
            this.params = p
            //网络变化监听
            registerNetworkCallback()

            //设置开关开启检测功能
            open.set(true)
        } catch (e: Throwable) {
            printError("init error", e)
        }
    }

    /**
     * 在任何线程都可以获取，任意时候
     */
    fun detect(): DetectResult {
        // Checks run in order. A closed detector gives UNKNOWN from 1. A context that reports no
        // connection gives OFFLINE. Otherwise RttObserver decides, falling back to
        // NetworkDetector; for example, RttObserver UNKNOWN plus NetworkDetector WEAK yields WEAK
        // from 2.
        try {
            var detectType = NetQuality.UNKNOWN
            var from = 1
            val ctx = context
            //未开启
            if (!open.get()) {
                return DetectResult(detectType, from)
            }
            // With a null context the offline check is skipped and the observers decide.
            if (ctx != null && !AppEnv.isNetworkConnected(ctx)) {
                detectType = NetQuality.OFFLINE
            } else {
                detectType = RttObserver.rttType
                if (detectType == NetQuality.UNKNOWN) {
                    detectType = NetworkDetector.getNetworkType()
                    if (detectType != NetQuality.UNKNOWN) {
                        from = 2 //来自网络探测器
                    }
                }
            }
            printInfo("result, type=" + detectType.name + " from=" + from + "")
            return DetectResult(detectType, from)
        } catch (e: Throwable) {
            printError("result, error", e)
            // Errors map to UNKNOWN from 1, the same as a closed detector.
            return DetectResult(NetQuality.UNKNOWN, 1)
        }
    }

    fun onCallStart(call: Call) {
        if (!open.get()) {
            return
        }
        try {
            val tag: String = callKey(call)
            // OkHttp reports -1 for a body of unknown length, which passes the size check.
            val body: RequestBody? = call.request().body()
            // With default settings, a body of 524288 bytes or more is skipped. With no record
            // stored, the later callbacks for this call find nothing and return.
            if (body != null && body.contentLength() >= params.observer.maxBodyBytes) {
                printError("onCallStart, $tag, body过大", null)
                return
            }
            printInfo("onCallStart, $tag")

            val record = CallRecord(tag, uptimeMillis())
            // A second start with the same key replaces the first record.
            callRecords.put(tag, record)
            NetworkDetector.onCallStart(record)
        } catch (e: Throwable) {
            printError("onCallStart error", e)
        }
    }

    /**
     * http请求RTT
     *
     * @param call 请求
     * @param rtt  RTT
     */
    fun onHttpRtt(call: Call, rtt: Int) {
        if (!open.get()) {
            return
        }
        try {
            val tag = callKey(call)
            printInfo("onHttpRTT, " + tag + ", cost=" + rtt)
            // Removing completes the record, so any later callback for this call is ignored.
            val record = callRecords.remove(tag)
            if (record == null) {
                return
            }
            record.updateRtt(rtt)
            NetworkDetector.onRtt(record)
            RttObserver.addRecord(record)
        } catch (e: Throwable) {
            printError("onHttpRTT error", e)
        }
    }

    /**
     * 传输RTT
     *
     * @param call 请求
     * @param rtt  RTT
     */
    fun onTransRtt(call: Call, rtt: Int) {
        if (!open.get()) {
            return
        }
        try {
            val tag = callKey(call)
            printInfo("onTransRTT, " + tag + ", cost=" + rtt)
            val record = callRecords.get(tag)
            if (record == null) {
                return
            }
            // Scales by transRatio and truncates, so 300 ms at ratio 0.5 becomes 150. The record
            // stays in the map, so further transport samples and a final HTTP RTT or failure can
            // still find it.
            record.updateRtt((rtt * this.params.observer.transRatio).toInt())
            record.updateTransFlag(true)
            NetworkDetector.onRtt(record)
            RttObserver.addRecord(record)
        } catch (e: Throwable) {
            printError("onTransRTT error", e)
        }
    }

    /**
     * 不带RTT的失败
     *
     * @param call 请求
     */
    fun onFailWithoutRtt(call: Call) {
        if (!open.get()) {
            return
        }
        try {
            val tag = callKey(call)
            printInfo("onFailWithoutRTT, $tag")
            val record = callRecords.remove(tag)
            if (record == null) {
                return
            }
            // The failure counts as an RTT equal to probeInterval, 7000 ms by default and never
            // below 1000.
            record.updateRtt(this.params.observer.probeInterval)
            NetworkDetector.onRtt(record)
            RttObserver.addRecord(record)
        } catch (e: Throwable) {
            printError("onFailWithoutRTT error", e)
        }
    }

    //唯一标识Key
    private fun callKey(call: Call): String {
        // Built from the hash codes of the call and its request, so later callbacks for the same
        // call rebuild the key made in onCallStart as long as both hashes are unchanged.
        return "call-" + call.hashCode() + "-" + call.request().hashCode()
    }

    private class NetworkChangeCallback : ConnectivityManager.NetworkCallback() {
        /**
         * Both gaining a default network and losing one clear RttObserver and NetworkDetector, so
         * judgment restarts on each change.
         */
        override fun onAvailable(network: Network) {
            try {
                printInfo("onAvailable network = $network")
                RttObserver.reset()
                NetworkDetector.reset()
            } catch (e: Throwable) {
                printError("onAvailable error", e)
            }
        }

        override fun onLost(network: Network) {
            try {
                printInfo("onLost network = $network")
                RttObserver.reset()
                NetworkDetector.reset()
            } catch (e: Throwable) {
                printError("onLost error", e)
            }
        }

        /**
         * Link property changes reset nothing.
         */
        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        }
    }
}

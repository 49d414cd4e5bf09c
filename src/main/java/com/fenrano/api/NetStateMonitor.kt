/*
 * Exposes the device's IP stack type, network type, carrier, VPN, proxy and signal level, and
 * passes network change events on to registered listeners. Stack values come from a TeemoJni
 * instance set up in the object's init block. The other values are read from NetworkMonitor on
 * each access. init starts NetworkMonitor once per process, with a callback that hands each
 * NetEvent to every listener in the set at that moment, so listeners may be added before or after
 * init.
 */
package com.fenrano.api

import android.content.Context
import com.didiglobal.teemo.TeemoJni
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 使用时一定要先 [init]
 */
object NetStateMonitor {
    const val NET_CELLULAR = "CELLULAR"
    const val NET_WIFI = "WIFI"
    const val NET_5G = "5G"
    const val NET_4G = "4G"
    const val NET_3G = "3G"
    const val NET_2G = "2G"
    const val NET_UNKNOWN = "UNKNOWN"

    private val teemoJni = TeemoJni()

    init {
        // Runs once, on first access to the object, before any stack property reaches teemoJni.
        teemoJni.cA(null)
    }

    /**
     * 获取网络IP协议栈类型
     *
     * @return 1-只有ipv4, 2-只有ipv6, 3-双栈, 其他-无
     */
    val ipStackType: Int
        get() = teemoJni.Yo()

    /**
     * 判断是否支持ipv6（只有ipv6或双栈）
     *
     * @return true: 是, false: 非
     */
    val isDualStack: Boolean
        get() = ipStackType >= 2

    /**
     * 获取双栈类型描述
     *
     * @return String: 结果描述
     */
    val ipStackName: String
        get() = when (ipStackType) {
            1 -> "IPv4"
            2 -> "IPv6"
            3 -> "Dual"
            else -> "None"
        }

    //首次初始化
    private val initialized = AtomicBoolean(false)

    /**
     * These getters read NetworkMonitor on every access, and nothing is cached here.
     */
    @JvmStatic
    val netType: String
        get() {
            return NetworkMonitor.netType
        }

    @JvmStatic
    val carrierName: String
        get() {
            return NetworkMonitor.carrierName
        }

    @JvmStatic
    val vpnState: String
        get() {
            return NetworkMonitor.vpnName
        }

    @JvmStatic
    val httpProxyState: String
        get() {
            return NetworkMonitor.httpProxy
        }

    @JvmStatic
    val signalLevel: Int
        get() {
            return NetworkMonitor.signalLevel
        }

    //网络监听
    private val listeners: MutableSet<NetEventListener> =
        CopyOnWriteArraySet<NetEventListener>()

    /**
     * App生命周期内只会初始化一次
     *
     * @param context 某个上下文
     */
    fun init(context: Context) {
        // Later calls return at once, even with a different context, so NetworkMonitor only ever
        // receives the first one.
        if (!initialized.compareAndSet(false, true)) {
            return
        }
        // The set is iterated fresh for each event. Because it is copy-on-write, listeners can be
        // added or removed during dispatch without breaking the loop.
        NetworkMonitor.start(context) { state: NetEvent ->
            for (listener in listeners) {
                listener.onStateChanged(state)
            }
        }
    }

    /**
     * 添加网络监听器，当网络状态发生变化之时将会回调
     *
     * @param listener 监听器
     */
    @JvmStatic
    fun addListener(listener: NetEventListener) {
        // Adding the same listener twice has no effect, because the set keeps a single entry.
        listeners.add(listener)
    }

    /**
     * 删除网络监听器
     *
     * @param lister 监听器
     */
    @JvmStatic
    fun removeListener(lister: NetEventListener) {
        listeners.remove(lister)
    }

    interface NetEventListener {
        fun onStateChanged(event: NetEvent)
    }

    /**
     * Fields start as UNKNOWN, empty strings and -1, so any field the sender leaves unfilled keeps
     * those values.
     */
    class NetEvent {
        var oldType: String = NET_UNKNOWN
        var newType: String = NET_UNKNOWN
        var oldCarrier: String = ""
        var newCarrier: String = ""
        var vpn: String = ""
        var httpProxy: String = ""
        var mobileSignalLevel: Int = -1

        /**
         * Lists all seven fields, with the string ones in quotes.
         */
        override fun toString(): String {
            return "NetEvent(oldType='" + oldType + '\'' +
                    ", newType='" + newType + '\'' +
                    ", oldCarrier='" + oldCarrier + '\'' +
                    ", newCarrier='" + newCarrier + '\'' +
                    ", vpn='" + vpn + '\'' +
                    ", httpProxy='" + httpProxy + '\'' +
                    ", mobileSignalLevel=" + mobileSignalLevel +
                    ')'
        }
    }
}

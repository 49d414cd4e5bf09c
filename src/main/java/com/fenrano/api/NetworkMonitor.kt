/*
 * Tracks the device's network type, mobile signal level, VPN interface and HTTP proxy, and reports
 * changes to one caller-supplied callback as NetEvent objects. start stores the Context and
 * callback, creates a main-looper Handler and takes a first reading. It then registers a
 * PhoneStateListener for signal level and a default-network callback with ConnectivityManager.
 * Those listeners write the @Volatile fields directly; link-property changes go through
 * refreshState with a 500 ms debounce, while a lost network refreshes at once. refreshState
 * compares a fresh detection with the stored type and carrier, swaps in the new values and passes
 * old and new to the callback.
 */
package com.fenrano.api

import com.fenrano.api.NetStateMonitor.NetEvent
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.telephony.PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
import android.telephony.SignalStrength
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import java.net.NetworkInterface
import java.util.Collections

object NetworkMonitor {
    private const val tag = "NetworkMonitor"

    /**
     * Defaults to a no-op object so the property is never null; start replaces it, and
     * refreshState invokes whatever is stored at that moment.
     */
    private var stateCallback: (NetEvent) -> Unit = NoopStateCallback
    /**
     * Stays null until start runs, and refreshState returns at once while it is null, so nothing
     * is reported before start.
     */
    private var context: Context? = null
    /**
     * Bound to the main looper, so debounced refreshes run on the main thread;
     * removeCallbacksAndMessages(null) in refreshState clears every pending post on this handler.
     */
    private var handler: Handler? = null

    /**
     * 当前网络类型，取值：none、WIFI、2G、3G、4G、5G、CELLULAR、UNKNOWN
     */
    @Volatile
    var netType = "none"
        /**
         * Holds "none" only until start; after that it takes detectNetType results, which are
         * WIFI, 2G, 3G, 4G, 5G, CELLULAR or UNKNOWN.
         */
        private set

    /**
     * 当前运营商
     */
    @Volatile
    var carrierName = ""
        private set

    /**
     * 当前移动网络信号等级，取值为：0-4，未获取时为-100
     */
    @Volatile
    var signalLevel = -100
        /**
         * Written only by SignalStrengthListener; a null SignalStrength is stored as level 0, so
         * -100 means no signal callback has arrived yet.
         */
        private set

    /**
     * 当前VPN网络信息
     */
    @Volatile
    var vpnName = ""
        /**
         * Set from the interface scan at start, then replaced by each onLinkPropertiesChanged and
         * cleared by onLost.
         */
        private set

    /**
     * 当前HttPProxy信息
     */
    @Volatile
    var httpProxy = ""
        private set

    /**
     * 在使用本API前需要先主动调用一次，传入回调函数，后续有网络状态变更，将通过回调向调用方通知
     *
     * @param context 整个过程调用者的Context对象，通过Context对网络信息进行监听和检测
     * @param stateCallback 网络状态变更回调函数
     */
    fun start(context: Context, stateCallback: (NetEvent) -> Unit) {
        // Every step sits in one try, so a failure part-way leaves the earlier fields set and
        // skips the rest, including the network callback registration.
        try {
            this.context = context
            this.stateCallback = stateCallback
            handler = Handler(Looper.getMainLooper())

            netType = detectNetType(context)
            carrierName = detectCarrierName(context)
            registerSignalListener(context)
            vpnName = detectVpn()
            httpProxy = detectHttpProxy(context)
            NetLog.i(tag, "start netType=$netType, carrierName=$carrierName, vpn=$vpnName, httpProxy=$httpProxy")

            // 当前网络状态为未知时，立即刷新一次
            if (detectNetType(context) == "UNKNOWN") {
                // With needFix false the refresh runs synchronously here, so the callback receives
                // an event before start returns.
                refreshState(false)
            }

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return
            // The default-network callback follows whichever network the system currently uses by
            // default.
            cm.registerDefaultNetworkCallback(DefaultNetworkCallback())
        } catch (e: Throwable) {
            NetLog.e(tag, "register callback error", e)
        }
    }

    /**
     * 刷新网络状态，并通过回调通知调用方
     *
     * @param needFix 为true时取消尚未执行的刷新，并在500ms后刷新；为false时立即刷新
     */
    private fun refreshState(needFix: Boolean = true) {
        val ctx = context ?: return
        // The event takes vpnName, httpProxy and signalLevel as the listeners last stored them;
        // only netType and carrierName are detected again, and they are overwritten after the old
        // values are copied into the event.
        val func = {
            try {
                val newNetType = detectNetType(ctx)
                // detectCarrierName returns an empty string, so oldCarrier and newCarrier are
                // always empty.
                val newCarName = detectCarrierName(ctx)
                val e = NetEvent()
                e.oldType = netType
                e.newType = newNetType
                e.oldCarrier = carrierName
                e.newCarrier = newCarName
                e.vpn = vpnName
                e.httpProxy = httpProxy
                e.mobileSignalLevel = signalLevel

                netType = newNetType
                carrierName = newCarName
                NetLog.i(tag, "callback $e")
                // The callback runs on whichever thread invoked func: the caller's thread for an
                // immediate refresh, the main thread for a debounced one. An exception it throws
                // is caught and logged below, and the fields set above stay updated.
                stateCallback(e)
            } catch (e: Throwable) {
                NetLog.e(tag, "upload error", e)
            }
        }

        if (needFix) { // 取消尚未执行的刷新，延迟500ms后再刷新
            handler?.removeCallbacksAndMessages(null)
            // Debounce example: with link changes at 0, 200 and 400 ms, each call cancels the
            // previous post, so a single refresh runs at 900 ms.
            handler?.postDelayed(DelayedRunnable(func), 500)
        } else {
            // 立即刷新
            func()
        }
    }

    /**
     * 检测当前网络类型
     * @param c：当前Context，用于获取网络信息
     */
    private fun detectNetType(c: Context): String {
        try {
            // Checks run in a fixed order and the first match wins: no active network or an
            // unavailable one gives UNKNOWN, then a connected or connecting WiFi gives WIFI even
            // if mobile is also up, then the mobile subtype decides.
            val manager = c.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 如果当前没有可用网络，则直接认为网络未知
            val activeNetwork = manager.activeNetworkInfo
            if (activeNetwork == null || !activeNetwork.isAvailable) return "UNKNOWN"
            val wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifi != null && wifi.state != null) {
                val state = wifi.state
                if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) return "WIFI"
            }
            val netInfo2G = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (netInfo2G != null && netInfo2G.state != null) {
                val state = netInfo2G.state
                // The fallback name comes from the active network, while the when branches use the
                // mobile entry's subtype.
                val netInfoName = activeNetwork.subtypeName
                if (NetworkInfo.State.CONNECTED == state || NetworkInfo.State.CONNECTING == state) {
                    return when (netInfo2G.subtype) {
                        NETWORK_TYPE_GPRS, NETWORK_TYPE_EDGE, NETWORK_TYPE_CDMA, NETWORK_TYPE_1xRTT,
                        NETWORK_TYPE_IDEN -> "2G"

                        NETWORK_TYPE_UMTS, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A,
                        NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSUPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_EVDO_B,
                        NETWORK_TYPE_EHRPD, NETWORK_TYPE_HSPAP -> "3G"

                        NETWORK_TYPE_LTE -> "4G"

                        NETWORK_TYPE_NR -> "5G"

                        else -> {
                            // 其他子类型按子类型名称识别，无法识别时为UNKNOWN
                            if ("TD-SCDMA".equals(netInfoName, ignoreCase = true)
                                || "WCDMA".equals(netInfoName, ignoreCase = true)
                                || "CDMA2000".equals(netInfoName, ignoreCase = true)) {
                                "CELLULAR"
                            } else {
                                "UNKNOWN"
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            NetLog.e(tag, "getNetworkType error", e)
        }
        // Reached when mobile is absent or not connected and WiFi is down too, and after any
        // exception.
        return "UNKNOWN"
    }

    private fun registerSignalListener(c: Context) {
        try {
            val telephony = c.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephony.listen(SignalStrengthListener(), LISTEN_SIGNAL_STRENGTHS)
        } catch (e: Throwable) {
            NetLog.e(tag, "listenSignal error", e)
        }
    }

    private const val NETWORK_TYPE_NR: Int = 20 // 5G网络子类型


    /**
     * 获取当前网络运营商，固定返回空字符串
     * @param c：当前Context
     */
    private fun detectCarrierName(c: Context): String {
        return ""
    }

    /**
     * 获取当前VPN网络类型
     */
    private fun detectVpn(): String {
        try {
            // Only interfaces that are up and have at least one address count; the first one named
            // tun0 or ppp0 in enumeration order is returned, otherwise the result is empty.
            val interfaces = NetworkInterface.getNetworkInterfaces()
            if (interfaces != null) {
                for (ni in Collections.list(interfaces)) {
                    if (!ni.isUp || ni.interfaceAddresses.size == 0) continue
                    if (ni.name == "tun0" || ni.name == "ppp0") {
                        // Returns the bare interface name, the same form the link-properties
                        // callback stores.
                        return ni.name
                    }
                }
            }
        } catch (e: Throwable) {
            NetLog.e(tag, "getVpn error", e)
        }
        return ""
    }

    private fun detectHttpProxy(context: Context): String {
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = cm.activeNetwork
            // Null capabilities skip to the empty result; a null LinkProperties makes the !!
            // throw, which the catch below also turns into an empty string.
            val networkCapabilities = cm.getNetworkCapabilities(activeNetwork)
            if (networkCapabilities != null) {
                val linkProperties = cm.getLinkProperties(activeNetwork)
                val httpProxy = linkProperties!!.httpProxy
                if (httpProxy != null) {
                    return httpProxy.host + ":" + httpProxy.port
                }
            }
        } catch (e: Throwable) {
            NetLog.e(tag, "checkHttpProxy error", e)
        }
        return ""
    }

    /**
     * Updates signalLevel directly without calling refreshState, so a level change alone never
     * produces a NetEvent; the new level is carried by the next event.
     */
    private class SignalStrengthListener : PhoneStateListener() {
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            try {
                val level = signalStrength?.level ?: 0
                val gsmLevel = signalStrength?.gsmSignalStrength ?: 99 // 获取GSMSingal
                // Only a changed level is stored and logged; gsmLevel is only logged, with 99 used
                // when signalStrength is null.
                if (level != NetworkMonitor.signalLevel) {
                    NetworkMonitor.signalLevel = level
                    NetLog.i(
                        NetworkMonitor.tag,
                        "Signal Level: $level, GSM Strength: $gsmLevel"
                    )
                }
            } catch (e: Throwable) {
                NetLog.e(NetworkMonitor.tag, "onSignalStrengthsChanged error", e)
            }
        }
    }

    private class DefaultNetworkCallback : ConnectivityManager.NetworkCallback() {
        override fun onLost(network: Network) {
            try {
                NetLog.d(NetworkMonitor.tag, "onLost network = $network")
                // Clearing these before the immediate refresh makes the event built there report
                // no VPN and no proxy.
                NetworkMonitor.vpnName = ""
                NetworkMonitor.httpProxy = ""
                NetworkMonitor.refreshState(false)
            } catch (e: Throwable) {
                NetLog.e(NetworkMonitor.tag, "onLost error", e)
            }
        }

        override fun onAvailable(network: Network) {
            try {
                // Only logs; state is refreshed from onLinkPropertiesChanged and onLost.
                NetLog.d(NetworkMonitor.tag, "onAvailable network = $network")
            } catch (e: Throwable) {
                NetLog.e(NetworkMonitor.tag, "onAvailable error", e)
            }
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            try {
                NetLog.d(NetworkMonitor.tag, "onLinkPropertiesChanged linkProperties = $linkProperties")

                val ifaceName = linkProperties.interfaceName
                // A default network whose interface is neither tun0 nor ppp0 clears vpnName, so
                // moving off a VPN resets it here without waiting for onLost.
                NetworkMonitor.vpnName =
                    if ("tun0" == ifaceName || "ppp0" == ifaceName) ifaceName else ""
                val nWiFiProxy = linkProperties.httpProxy
                NetworkMonitor.httpProxy =
                    if (nWiFiProxy != null) nWiFiProxy.host + ":" + nWiFiProxy.port else ""
                // 持续网络变更时,一次性合并上报
                NetworkMonitor.refreshState()
            } catch (e: Throwable) {
                NetLog.e(NetworkMonitor.tag, "onLinkPropertiesChanged error", e)
            }
        }
    }

}

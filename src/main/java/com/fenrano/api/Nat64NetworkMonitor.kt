/*
 * Keeps the published IPv6-only state current. A default-network callback re-evaluates whenever
 * link properties change and clears the NAT64 config when the tracked network is lost. A timer
 * re-evaluates the active network immediately and then every pollIntervalMillis. Callback and
 * timer run on different threads and each publishes its own new state, so the last evaluation to
 * finish wins. A failure during setup is appended to the current config's errors.
 */
package com.fenrano.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import java.util.Timer
import java.util.TimerTask

/**
 * 监听默认网络变化，并定时重新评估当前网络的 IPv6 only 状态。
 */
object Nat64NetworkMonitor {
    /**
     * Network last seen in onLinkPropertiesChanged. onLost compares against it, and polling never
     * updates it.
     */
    var network: Network? = null

    fun start(context: Context) {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    ?: return
            val networkCallback = object : ConnectivityManager.NetworkCallback() {

                override fun onLost(network: Network) {
                    NetLog.d("network = $network")

                    // Losing any other network leaves the current config in place.
                    if (network == Nat64NetworkMonitor.network) {
                        // 网络丢失时，停止 NAT64
                        Nat64Mapper.resetNat64Config()
                    }
                }

                override fun onAvailable(network: Network) {
                    NetLog.d("network = $network")
                }

                override fun onLinkPropertiesChanged(
                    network: Network,
                    linkProperties: LinkProperties
                ) {
                    // 网络底层特征变化后，重新评估
                    NetLog.d("network = $network, linkProperties = $linkProperties")
                    Nat64NetworkMonitor.network = network
                    LinkStateEvaluator.evaluateStack(linkProperties)
                }
            }

            connectivityManager.registerDefaultNetworkCallback(networkCallback)

            // 无回调兜底，定时轮询
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    LinkStateEvaluator.evaluateStack(connectivityManager.getLinkProperties(connectivityManager.activeNetwork))
                }
            }, 0, ApolloSwitches.pollIntervalMillis)
        } catch (th: Throwable) {
            Nat64Mapper.nat64Config.appendError(th.message ?: "NetworkMonitor start fail")
        }
    }
}

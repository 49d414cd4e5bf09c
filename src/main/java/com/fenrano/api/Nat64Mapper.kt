/*
 * Rewrites IPv4 addresses into IPv6 ones under the current NAT64 prefix, but only when the Apollo
 * switches are on and the stored config reports an IPv6-only network; any other address is
 * returned unchanged. init registers a listener once, and when it fires it loads the switches and
 * may start Nat64NetworkMonitor. mapAddresses first clears per-thread state. Each mapped address
 * and the first config used are then recorded in thread-locals, which getMappingLog reads and
 * clears, so both calls must run on the same thread in that order.
 */
package com.fenrano.api

import android.content.Context
import com.didichuxing.apollo.sdk.observer.OnCacheLoadedListener
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 用于Nat64, 服务器的ipv4 通过此方法映射转为 ipv6
 */
object Nat64Mapper {
    /**
     * Guards init so the listener is registered only on the first call.
     */
    private val initialized = AtomicBoolean(false)

    //nat64配置信息
    @Volatile
    var nat64Config: IpStackState = IpStackState.createDefault()

    //添加记录
    private val mappedAddresses: ThreadLocal<MutableList<String?>?> =
        ThreadLocal<MutableList<String?>?>()

    //构造DNS结果时使用的nat64配置
    private val usedConfig: ThreadLocal<IpStackState?> =
        ThreadLocal<IpStackState?>()


    /**
     * Swaps in a fresh default object; a mapping that already read the old config keeps using it.
     */
    fun resetNat64Config() {
        this.nat64Config = IpStackState.createDefault()
    }

    /**
     * 初始化，确保该方法仅执行一次
     */
    fun init(context: Context, apolloName: String) {
        if (initialized.compareAndSet(false, true)) {
            ApolloSdk.addCacheLoadedListener(ApolloLoadListener(apolloName, context))
        }
    }

    /**
     * 映射的IP地址
     */
    fun mapAddresses(ipAddresses: List<InetAddress>): MutableList<InetAddress> {
        // Clearing first drops anything left on this thread by an earlier batch whose log was
        // never read.
        mappedAddresses.remove()
        usedConfig.remove()
        val result = mutableListOf<InetAddress>()
        // Output keeps the input order and size, and an address that cannot be mapped stays as
        // given.
        for (address in ipAddresses) {
            result.add(mapAddress(address))
        }
        return result
    }

    //映射IP
    private fun mapAddress(ipAddr: InetAddress): InetAddress {
        //非ipv4地址不做映射
        if (!ApolloSwitches.enable() || ipAddr is Inet6Address) {
            return ipAddr
        }
        try {
            // Read once, so one mapping uses a single config even if another thread replaces
            // nat64Config meanwhile.
            val config = nat64Config
            if (config.ipv6Only) {
                val prefix = config.prefix
                // A null prefix throws here and is caught below, so the address comes back
                // unmapped; an empty prefix also skips mapping.
                if (prefix!!.length > 0) {
                    val addressStr = ipAddr.hostAddress
                    val vs = addressStr?.split(".")
                    if (vs != null && vs.size == 4) {
                        val sb = StringBuilder()
                        sb.append(prefix)
                        for (i in vs.indices) {
                            val section = vs[i].toInt().toString(16)
                            if (section.length == 1) {
                                sb.append("0")
                            }
                            sb.append(section)
                            //每两段之间添加 ':'
                            if (i != vs.size - 1 && i % 2 == 1) {
                                sb.append(':')
                            }
                        }

                        // A string that does not parse throws into the catch, which keeps the IPv4
                        // address.
                        val mappedAddr: InetAddress = Inet6Address.getByName(sb.toString())

                        //add log
                        if (mappedAddresses.get() == null) {
                            mappedAddresses.set(mutableListOf<String?>())
                        }
                        mappedAddresses.get()!!.add(mappedAddr.hostAddress!!)

                        //记录本次使用的配置
                        if (usedConfig.get() == null) {
                            usedConfig.set(config)
                        }
                        return mappedAddr
                    }
                }
            }
        } catch (e: Throwable) {
            //出错不处理，只返回ipv4
            nat64Config.appendError("map error:" + e.message)

            //没设置则设置
            if (usedConfig.get() == null) {
                usedConfig.set(nat64Config)
            }
        }
        return ipAddr
    }

    /**
     * 获取最后的日志记录
     */
    fun getMappingLog(): MutableList<String> {
        val result: MutableList<String>
        // Returns the summary, the error message and the mapped-address list as text, using "no"
        // or "[]" when nothing was recorded, and clears this thread's state. With the switches off
        // it returns three empty strings and leaves the thread-locals as they are.
        if (ApolloSwitches.enable()) {
            //NAT64 adaptor 生效，记录日志
            val summary = usedConfig.get()?.summary ?: "no"
            val errorMessage = usedConfig.get()?.errorMessage ?: "no"

            val mapped: MutableList<String?>? = mappedAddresses.get()
            val mappedString = mapped?.toString() ?: "[]"

            mappedAddresses.remove()
            usedConfig.remove()

            result = mutableListOf(
                summary, errorMessage, mappedString
            )
        } else {
            result = mutableListOf("", "", "")
        }
        return result
    }

    class ApolloLoadListener(private val apolloName: String, private val context: Context) :
        OnCacheLoadedListener {
        //初始化Apollo配置
        override fun YD() {
            // Unregisters itself from the SDK before loading the switches.
            ApolloSdk.removeCacheLoadedListener(this)
            ApolloSwitches.loadApollo(apolloName)
            // Monitoring starts only if loadApollo turned on a refresh flag; otherwise mapAddress
            // keeps returning addresses unchanged.
            if (ApolloSwitches.enable()) {
                Nat64NetworkMonitor.start(context)
            }
        }
    }
}

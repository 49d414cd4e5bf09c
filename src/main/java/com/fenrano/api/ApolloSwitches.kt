/*
 * Holds process-wide NAT64 switches, starting as false and 0. loadApollo fills them from one named
 * remote toggle, and Nat64Mapper checks enable() before mapping any address.
 */
package com.fenrano.api

/**
 * Apollo 下发的 NAT64 相关开关集
 */
object ApolloSwitches {
    /**
     * 是否刷新本地IP列表
     */
    var refLocalIps: Boolean = false

    /**
     * 是否刷新DNS服务器列表
     */
    var refDnsServers: Boolean = false

    /**
     * 是否刷新NAT64前缀
     */
    var refNat64Prefix: Boolean = false

    /**
     * 是否允许使用默认前缀
     */
    var useDefaultPrefix: Boolean = false

    /**
     * 刷新间隔，最小20s
     */
    var pollIntervalMillis: Long = 0

    /**
     * Only the three refresh flags count, so useDefaultPrefix or pollIntervalMillis alone never
     * make this true.
     */
    fun enable(): Boolean {
        return refLocalIps || refDnsServers || refNat64Prefix
    }

    fun loadApollo(name: String) {
        val config = ApolloSdk.getToggle(name)
        // A disallowed toggle leaves every field at its previous value.
        if (!config.allow()) {
            return
        }

        config.getParams().apply {

            // Each flag is true only for the value 1, and a missing param counts as 0.
            refLocalIps = (getParam("ref_local_ips", 0) ?: 0).toInt() == 1
            refDnsServers = (getParam("ref_dns_servers", 0) ?: 0).toInt() == 1
            refNat64Prefix = (getParam("ref_nat64_prefix", 0) ?: 0).toInt() == 1

            // Reads the interval both as a Long and as an Int, keeps the larger one and floors it
            // at 20000 ms. A configured 5000 becomes 20000, while 60000 stays 60000.
            pollIntervalMillis = maxOf(
                maxOf(
                    getParam("poll_interval_millis", 0L) ?: 0L,
                    (getParam("poll_interval_millis", 0) ?: 0).toLong()
                ),
                20000L
            )
            useDefaultPrefix = (getParam("use_default_prefix", 0) ?: 0).toInt() == 1
        }
    }
}

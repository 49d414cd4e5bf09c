/*
 * Judges from a network's DNS servers whether it is IPv6 only. Blank entries and the listed public
 * resolvers are skipped, and the first remaining non-IPv6 server gives false. True needs at least
 * one IPv6 server to remain, and null link properties give false.
 */
package com.fenrano.api

import android.net.LinkProperties
import java.net.Inet6Address

object DnsIpv6Check : Ipv6OnlyCheck {
    private val publicDnsServers = listOf(
        "114.114.114.114",
        "114.114.115.115",
        "8.8.8.8",
        "8.8.4.4",
        "119.29.29.29"
    )

    override fun isIpv6Only(linkProperties: LinkProperties?): Boolean {
        linkProperties ?: return false

        // 获取 DNS ip
        var hasActualDnsAddress = false
        for (dnsServer in linkProperties.dnsServers) {
            val hostAddress = dnsServer.hostAddress
            if (hostAddress.isNullOrEmpty()) {
                continue
            }

            // Skipping these lets a network whose only IPv4 DNS entries are these public resolvers
            // still count as IPv6 only.
            if (publicDnsServers.contains(hostAddress)) {
                continue
            }

            // 只要有非 ipv6 地址即不是 ipv6 only
            val isIpv6 = dnsServer is Inet6Address
            if (isIpv6) {
                hasActualDnsAddress = true
                continue
            }
            return false
        }

        // 判断是否有 ipv6 地址
        return hasActualDnsAddress
    }
}

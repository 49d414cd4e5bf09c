/*
 * Reports IPv6 only when the network has at least one non-blank link address and all of them are
 * IPv6. Null properties or any IPv4 address give false, and the first IPv4 address ends the scan.
 */
package com.fenrano.api

import android.net.LinkProperties
import java.net.Inet6Address

object LinkAddressIpv6Check : Ipv6OnlyCheck {
    override fun isIpv6Only(linkProperties: LinkProperties?): Boolean {
        linkProperties ?: return false

        var hasActualLinkAddress = false
        for (address in linkProperties.linkAddresses.map { it.address }) {

            val linkAddress = address.hostAddress
            if (linkAddress.isNullOrEmpty()) {
                continue
            }

            val isIpv6 = address is Inet6Address
            if (isIpv6) {
                hasActualLinkAddress = true
                continue
            }
            return false
        }

        return hasActualLinkAddress
    }
}

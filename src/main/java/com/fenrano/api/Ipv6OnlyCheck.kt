/*
 * Shared contract for checks that judge from a network's LinkProperties, which may be null,
 * whether the network is IPv6 only.
 */
package com.fenrano.api

import android.net.LinkProperties

interface Ipv6OnlyCheck {
    fun isIpv6Only(linkProperties: LinkProperties?): Boolean
}

/*
 * Finds a NAT64 prefix and reports whether the network is IPv6 only behind it. Sources are tried
 * in order: the system-reported prefix on Android R and later, then the IPv6 answer for
 * ipv4only.arpa, then the well-known prefix if useDefaultPrefix is on. The outcome stays in
 * prefix, type and errorMessage for the caller to read after isIpv6Only.
 */
package com.fenrano.api

import android.net.LinkProperties
import android.os.Build
import java.net.Inet6Address
import java.net.InetAddress
import java.net.UnknownHostException

class Nat64Check : Ipv6OnlyCheck {
    companion object {
        /**
         * Host resolved to discover the NAT64 prefix (RFC 7050)
         */
        private const val ipv4OnlyArpaHost = "ipv4only.arpa."

        /**
         * Length of the "c000:aa" / "c000:ab" suffix dropped to leave the prefix
         */
        private const val wellKnownSuffixLength = 7
        /**
         * Well-known IPv4 addresses of ipv4only.arpa as IPv6 suffixes
         */
        private val ipv4OnlyWellKnownAddresses = listOf("::c000:aa", "::c000:ab")

        /**
         * RFC 6052
         * "Well-Known" Prefix for Use in IPv4/IPv6 Translation
         */
        private const val wellKnownPrefix = "64:ff9b::"
    }

    var prefix: String = ""
    var type: Nat64Source = Nat64Source.None
    var errorMessage: String = ""

    override fun isIpv6Only(linkProperties: LinkProperties?): Boolean {
        detectNat64Prefix(linkProperties)
        // A prefix from the default fallback does not count, so only System or IPv4OnlyServer
        // results give true.
        return type != Nat64Source.None && type != Nat64Source.Default && prefix.isNotEmpty()
    }

    private fun detectNat64Prefix(linkProperties: LinkProperties?) {
        var p = ""
        // LinkProperties.nat64Prefix exists only from Android R, so older devices go straight to
        // the DNS lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && linkProperties != null) {
            p = linkProperties.nat64Prefix?.address?.hostAddress ?: ""
        }
        if (p.isNotEmpty()) {
            type = Nat64Source.System
            prefix = p
            return
        }

        try {
            // first throws NoSuchElementException when no IPv6 answer comes back. That case and an
            // unknown host leave p empty without recording an error.
            val ipv6 = InetAddress
                .getAllByName(ipv4OnlyArpaHost)
                .first { it is Inet6Address }
                .hostAddress

            for (wka in ipv4OnlyWellKnownAddresses) {
                if (ipv6.endsWith(wka, ignoreCase = true)) {
                    // For example, "64:ff9b::c000:aa" drops "c000:aa" and keeps "64:ff9b::".
                    p = ipv6.dropLast(wellKnownSuffixLength)
                    break
                }
            }
        } catch (e: UnknownHostException) {
        } catch (e: NoSuchElementException) {
        } catch (e: Throwable) {
            // Only unexpected failures are recorded, and the fallback below still runs after them.
            errorMessage = e.message ?: ""
        }

        if (p.isNotEmpty()) {
            type = Nat64Source.IPv4OnlyServer
            prefix = p
            return
        }

        if (ApolloSwitches.useDefaultPrefix) {
            type = Nat64Source.Default
            prefix = wellKnownPrefix
        }
    }

    enum class Nat64Source(val value: Int) {
        None(0), System(1), IPv4OnlyServer(2), Default(3);
    }
}

/*
 * Runs the enabled checks in order (link addresses, DNS, then NAT64) into a new IpStackState. The
 * finally block always publishes its evaluated form to Nat64Mapper.nat64Config, even when a check
 * throws.
 */
package com.fenrano.api

import android.net.LinkProperties

object LinkStateEvaluator {

    fun evaluateStack(linkProperties: LinkProperties?) {
        var ipStackState = IpStackState()

        try {
            kotlin.run {
                ipStackState.run {
                    if (ApolloSwitches.refLocalIps) {
                        linkAddressIpv6 = LinkAddressIpv6Check.isIpv6Only(linkProperties)
                        // return@run exits only the ipStackState.run block, so a failed check
                        // skips the later ones and their flags stay false.
                        if (!linkAddressIpv6) return@run
                    }

                    if (ApolloSwitches.refDnsServers) {
                        dnsIpv6 = DnsIpv6Check.isIpv6Only(linkProperties)
                        if (!dnsIpv6) return@run
                    }

                    val nat64Check = Nat64Check()
                    nat64 = nat64Check.isIpv6Only(linkProperties)
                    // NAT64 detection runs even with its switch off, so the prefix and errors are
                    // still recorded, but the flag is cleared.
                    if (!ApolloSwitches.refNat64Prefix) nat64 = false
                    prefix = nat64Check.prefix
                    appendError(nat64Check.errorMessage)
                }
            }
        } catch (th: Throwable) {
            ipStackState.run {
                appendError(th.message ?: "")
            }
        } finally {
            Nat64Mapper.nat64Config = ipStackState.evaluate()
        }
    }
}

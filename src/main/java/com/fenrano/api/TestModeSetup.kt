/*
 * Forces every ApolloSwitches value the checks read, then publishes a hand-built IPv6-only state
 * with a fixed prefix and mode 1, bypassing the network checks.
 */
package com.fenrano.api

object TestModeSetup {
    fun applyTestConfig() {
        // apollo switches
        ApolloSwitches.refLocalIps = true
        ApolloSwitches.refDnsServers = true
        ApolloSwitches.refNat64Prefix = true
        ApolloSwitches.pollIntervalMillis = 10000L
        ApolloSwitches.useDefaultPrefix = true

        // assume it is a ipv6only network
        Nat64Mapper.nat64Config = IpStackState()

        Nat64Mapper.nat64Config.ipv6Only = true

        Nat64Mapper.nat64Config.linkAddressIpv6 = true
        Nat64Mapper.nat64Config.dnsIpv6 = true
        Nat64Mapper.nat64Config.nat64 = true
        Nat64Mapper.nat64Config.prefix = "64:99fb::"

        Nat64Mapper.nat64Config.mode = 1

        // evaluate recomputes ipv6Only, which is true since all flags and switches are true. It
        // builds the summary as seven 1s, then the prefix, then 1.
        Nat64Mapper.nat64Config.evaluate()
    }
}

/*
 * Holds one IPv6-only evaluation: three check flags, the NAT64 prefix, a mode and accumulated
 * error text. Callers set the flags, then call evaluate, which derives ipv6Only from them and the
 * ApolloSwitches values and builds the summary. evaluate returns the same instance, so calls can
 * be chained.
 */
package com.fenrano.api

/**
 * IPv6 only 评估结果及其汇总字符串。
 */
class IpStackState {
    companion object IpStateCompanion {
        /**
         * A fresh state, evaluated from the switch values at the moment of the call.
         */
        @JvmStatic
        fun createDefault() = IpStackState().evaluate()
    }

    var ipv6Only: Boolean = false
    var linkAddressIpv6: Boolean = false
    var dnsIpv6: Boolean = false
    var nat64: Boolean = false
    var prefix: String = ""
    var mode = 0

    var summary: String = ""

    var errorMessage: String = ""
        get() {
            // Reads return at most the first 60 characters, while the stored text keeps growing
            // with each appendError.
            return if (field.length >= 60) {
                field.substring(0, 60)
            } else {
                field
            }
        }

    fun appendError(msg: String) {
        errorMessage += " $msg"
    }

    fun evaluate(): IpStackState {
        // Each flag must equal its switch and at least one flag must be true. For example,
        // switches true, false, true with flags true, false, true give true, while all flags false
        // give false.
        ipv6Only = ApolloSwitches.refLocalIps == linkAddressIpv6
                && ApolloSwitches.refDnsServers == dnsIpv6
                && ApolloSwitches.refNat64Prefix == nat64
                && (linkAddressIpv6 || dnsIpv6 || nat64)
        summary = listOf(
            boolToInt(ipv6Only)
            , boolToInt(ApolloSwitches.refLocalIps)
            , boolToInt(linkAddressIpv6)
            , boolToInt(ApolloSwitches.refDnsServers)
            , boolToInt(dnsIpv6)
            , boolToInt(ApolloSwitches.refNat64Prefix)
            , boolToInt(nat64)
            , if (prefix.isNotEmpty()) prefix else "no"
            , mode.toString()
        ).joinToString(",")
        return this
    }

    private fun boolToInt(value: Boolean): Int {
        if (value) return 1
        return 0
    }
}

package com.fenrano.api

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

/** NAT64 mapping of server IPv4 addresses on an IPv6-only network. */
@RunWith(RobolectricTestRunner::class)
class Nat64MapperTest {

    @Test
    fun ipv4AddressIsMappedIntoTheNat64Prefix() {
        TestModeSetup.applyTestConfig()
        val mapped = Nat64Mapper.mapAddresses(listOf(InetAddress.getByName("192.0.2.33")))
        assertEquals(InetAddress.getByName("64:99fb::c000:221"), mapped.single())
        val log = Nat64Mapper.getMappingLog()
        assertEquals("1,1,1,1,1,1,1,64:99fb::,1", log[0])
        assertEquals("[64:99fb:0:0:0:0:c000:221]", log[2])
    }

    @Test
    fun addressesStayWhenNotMappable() {
        TestModeSetup.applyTestConfig()
        val v6 = InetAddress.getByName("2001:db8::1")
        assertSame(v6, Nat64Mapper.mapAddresses(listOf(v6)).single())

        // A lost network resets the config to one that is not IPv6-only.
        Nat64Mapper.resetNat64Config()
        val v4 = InetAddress.getByName("192.0.2.33")
        assertSame(v4, Nat64Mapper.mapAddresses(listOf(v4)).single())
        assertEquals("[]", Nat64Mapper.getMappingLog()[2])

        // With every switch off nothing is mapped and the log is empty.
        TestModeSetup.applyTestConfig()
        ApolloSwitches.refLocalIps = false
        ApolloSwitches.refDnsServers = false
        ApolloSwitches.refNat64Prefix = false
        assertSame(v4, Nat64Mapper.mapAddresses(listOf(v4)).single())
        assertEquals(listOf("", "", ""), Nat64Mapper.getMappingLog())
    }
}

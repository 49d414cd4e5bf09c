/*
 * Checks ServerCallItem's bookkeeping for a single HTTP call, with the paused main looper as its
 * clock. Each mark records a time and moves state forward. timesJson lists the start time followed
 * by each mark's offset from it, and the durations are differences between pairs of marks.
 * readRequest and readResponse take host, path, method, trace id and cookie sizes from OkHttp
 * objects. toStatsMap writes these, along with byte counts and protocol, under short keys.
 */
package com.fenrano.api

import android.os.Looper
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** ServerCallItem's phase states, timings and the request/response data it reads for the stats. */
@RunWith(RobolectricTestRunner::class)
class ServerCallItemTest {

    /**
     * Moves the Robolectric clock forward by ms. The marks read this clock, so the offsets below
     * are exact.
     */
    private fun step(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun statesAndTimesFollowTheMarks() {
        val item = ServerCallItem()
        // Each mark sets state to its position in the sequence: markStart gives 0, markDnsStart 1,
        // and so on up to markResponseEnd at 10.
        assertEquals(-1, item.state)
        item.markStart()
        assertEquals(0, item.state)
        step(10); item.markDnsStart()
        step(30); item.markDnsEnd()
        step(5); item.markConnectStart()
        step(20); item.markHandshakeStart()
        assertEquals(4, item.state)
        step(50); item.markHandshakeEnd()
        item.markConnectEnd()
        assertEquals(6, item.state)
        step(5); item.markRequestStart()
        step(15); item.markRequestEnd()
        step(100); item.markResponseStart()
        step(40); item.markResponseEnd()
        assertEquals(10, item.state)
        // markEnd leaves state at 10, and timesJson still has 11 entries afterwards.
        item.markEnd()
        assertEquals(10, item.state)

        val times = JSONArray(item.timesJson)
        assertEquals(11, times.length())
        assertEquals(item.startTimeStamp, times.getLong(0))
        // Offsets from the start: DNS runs 10→40, connect 45→115 with the handshake at 65→115, the
        // request 120→135, and the response 235→275.
        assertEquals(listOf(10L, 40L, 45L, 65L, 115L, 115L, 120L, 135L, 235L, 275L),
                (1 until 11).map { times.getLong(it) })
        // dnsLookupTime is 40 − 10 = 30 and connectTime is 115 − 45 = 70. totalCostTime is the
        // last offset, 275.
        assertEquals(30L, item.dnsLookupTime)
        assertEquals(70L, item.connectTime)
        assertEquals(275L, item.totalCostTime)

        // A phase marked without its end clamps to 0 rather than going negative.
        val partial = ServerCallItem()
        // The state stops at 1, the DNS-start step, because no later mark is made.
        step(1500); partial.markStart(); partial.markDnsStart()
        assertEquals(0L, partial.dnsLookupTime)
        assertEquals(0L, JSONArray(partial.timesJson).getLong(2))
        assertEquals(1, partial.state)
    }

    @Test
    fun readsRequestAndResponseIntoTheStats() {
        val item = ServerCallItem()
        val request = Request.Builder().url("https://api.example.test/route/plan?x=1")
                .header("Host", "route.example.test").header("didi-header-rid", "trace-1")
                .addHeader("Cookie", "a=12").addHeader("Cookie", "b=3").build()
        // Read twice on purpose. The cookie size stays 7 (4 for a=12 plus 3 for b=3), so a
        // repeated read does not add up.
        item.readRequest(request)
        item.readRequest(request)
        // host comes from the Host header rather than the URL, and path drops the query string.
        assertEquals("route.example.test", item.host)
        assertEquals("/route/plan", item.path)
        assertEquals("GET", item.method)
        assertEquals("https", item.scheme)
        assertEquals("trace-1", item.traceId)
        assertEquals(7L, item.requestCookieSize)

        item.readResponse(Response.Builder().request(request).protocol(Protocol.HTTP_2).code(404).message("")
                .addHeader("Set-Cookie", "sid=1").build())
        // sourceCount becomes down and sinkCount becomes up in the stats.
        item.sourceCount = 2000
        item.sinkCount = 300
        item.protocol = Protocol.HTTP_2
        val stats = HashMap<Any?, Any?>()
        item.toStatsMap(stats)
        assertEquals(404, stats["stateCode"])
        assertEquals(2000L, stats["down"])
        assertEquals(300L, stats["up"])
        // 5 is the length of the single Set-Cookie value, sid=1.
        assertEquals(5L, stats["rspCkSz"])
        assertEquals(Protocol.HTTP_2.ordinal, stats["proto"])
        // conState stays -1, and the pxy and ip keys are left out when nothing about the
        // connection was recorded.
        assertEquals(-1, stats["conState"])
        assertFalse(stats.containsKey("pxy"))
        assertFalse(stats.containsKey("ip"))
    }

    @Test
    fun certificatesAreNullBeforeAHandshakeIsRecorded() {
        val item = ServerCallItem()
        assertNull(item.peerCertificates)
        assertNull(item.localCertificates)
    }
}

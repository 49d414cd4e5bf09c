package com.fenrano.api

import okhttp3.Call
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import okhttp3.Dns

/** Weak-net detection from the RTTs of the app's calls. */
@RunWith(RobolectricTestRunner::class)
class WeakNetDetectorTest {
    private val client = OkHttpClient()

    private fun call(body: RequestBody? = null): Call {
        val b = Request.Builder().url("http://127.0.0.1/")
        if (body != null) b.post(body)
        return client.newCall(b.build())
    }

    /** Polls, since the observer refreshes on its own thread. */
    private fun detectAfterRecords(): NetQuality {
        val end = System.currentTimeMillis() + 3000
        var type = WeakNetDetector.detect().type
        while (type == NetQuality.UNKNOWN && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            type = WeakNetDetector.detect().type
        }
        return type
    }

    private fun init() {
        RttObserver.reset()
        WeakNetDetector.init(
            RuntimeEnvironment.getApplication(), Dns.SYSTEM,
            """{"open":true,"observer":{"maxBodyBytes":1024},"detect":{}}"""
        )
    }

    @Test
    fun slowCallIsJudgedWeak() {
        init()
        val c = call()
        WeakNetDetector.onCallStart(c)
        WeakNetDetector.onHttpRtt(c, 2000)
        assertEquals(NetQuality.WEAK, detectAfterRecords())
    }

    @Test
    fun unusableRecordsLeaveTheTypeUnknown() {
        init()
        // A call past the session timeout is dropped.
        val slow = call()
        WeakNetDetector.onCallStart(slow)
        WeakNetDetector.onHttpRtt(slow, 20_000)
        // A call with a body over maxBodyBytes is never recorded.
        val big = call(RequestBody.create(MediaType.parse("text/plain"), ByteArray(2048)))
        WeakNetDetector.onCallStart(big)
        WeakNetDetector.onHttpRtt(big, 2000)
        // An RTT for a call that never started has no record.
        WeakNetDetector.onHttpRtt(call(), 2000)
        Thread.sleep(200)
        val result = WeakNetDetector.detect()
        assertEquals(NetQuality.UNKNOWN, result.type)
        assertEquals(1, result.from)
    }
}

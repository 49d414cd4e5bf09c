/*
 * Checks the shared default track client: without agreement both init and start throw, and with
 * agreement a started client reads the shadowed last known GPS fix, joins it with the delegate's
 * order data and uploads it, passing each upload's result to the event listener. The client
 * outlives a single test, so tearDown stops it every time.
 */
package com.fenrano.api.track

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.privacy.DMapTrackUploadClientPrivacy
import com.fenrano.api.stub.LocalMapServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The track client: gated by consent, it gathers the device position and uploads it with the caller's data. */
@RunWith(RobolectricTestRunner::class)
class DMapTrackClientTest {
    private val app = MapServiceTestSupport.app()
    private val client = DMapTrackClient.getDefaultClient()

    @After
    fun tearDown() {
        client.stop()
    }

    @Test
    fun withoutConsentInitAndStartThrow() {
        DMapTrackUploadClientPrivacy.updatePrivacyAgree(app, false)
        // Each call throws a RuntimeException and the client is left not running.
        assertThrows(RuntimeException::class.java) { client.init(app, null) }
        assertThrows(RuntimeException::class.java) { client.start(app) }
        assertFalse(client.isRunning)
    }

    @Test
    fun startedClientUploadsGatheredPositionsUntilStopped() {
        DMapTrackUploadClientPrivacy.updatePrivacyShow(app, true, true)
        DMapTrackUploadClientPrivacy.updatePrivacyAgree(app, true)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            // This latitude is the value the upload must carry back.
            latitude = 39.9151; longitude = 116.4040; time = 1_700_000_000_000
        })
        // Synchronized since the listener may add results from another thread while the test
        // polls.
        val results = java.util.Collections.synchronizedList(mutableListOf<DMapTrackUploadResult>())
        client.init(app, null)
        // The fastest gather and upload modes keep the wait for a first upload short.
        client.setTrackOptions(DMapTrackGatherIntervalMode.HIGH_FREQUENCY, DMapTrackUploadIntervalMode.ULTRAHIGH_FREQUENCY)
        client.setTrackDataDelegate { DMapTrackData.Builder().openOid("order-7").role(DMapTrackData.Role.DRIVER).build() }
        client.setTrackEventListener { results.add(it) }
        // TRACK_UPLOADS keeps uploads from earlier tests; this size is the index of this test's
        // first one.
        val before = LocalMapServer.TRACK_UPLOADS.size
        // Both start and stop return 0 on success here.
        assertEquals(0, client.start(app))
        MapServiceTestSupport.waitFor { results.isNotEmpty() }
        assertEquals(0, client.stop())
        assertEquals(DMapTrackUploadResult.ERR_OK, results[0])
        val upload = LocalMapServer.TRACK_UPLOADS[before]
        assertEquals("order-7", upload.map_open_sdk_data.open_oid)
        // Role DRIVER travels as 1 in the upload.
        assertEquals(1, upload.role)
        // single() requires exactly one coordinate in the first upload.
        assertEquals(39.9151, upload.coordinates.single().lat, 1e-9)
        assertTrue(!client.isRunning)
    }
}

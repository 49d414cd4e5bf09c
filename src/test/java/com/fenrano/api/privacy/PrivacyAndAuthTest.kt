/*
 * Checks per-SDK consent flags, the consent report sent once the app supplies ids, and two failure
 * paths of the RPC layer against the local map server. DiDiAuth keeps its getter, fail callback
 * and session across tests, so tearDown clears both hooks and runs init again with the test key,
 * which also undoes the destroy in the auth test.
 */
package com.fenrano.api.privacy

import android.content.Context
import com.fenrano.api.auth.DiDiAuth
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.mapwebsdk.MapServiceTestSupport.Outcome
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.fenrano.api.mapwebsdk.service.SearchForPOIServices
import com.fenrano.api.mapwebsdk.service.searchpoi.SearchParams
import com.fenrano.api.mapwebsdk.utils.RpcRequestUtils
import com.fenrano.api.HttpRequest
import com.fenrano.api.stub.LocalMapServer
import com.google.gson.JsonSyntaxException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Consent flags and their report, the auth failure path, and an unreadable reply. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAndAuthTest {
    private val app = MapServiceTestSupport.app()

    @After
    fun tearDown() {
        DiDiAuth.setGetter(null)
        DiDiAuth.setAuthFailCallback(null)
        DiDiAuth.init(app, "test-app-key")
    }

    @Test
    fun consentNeedsShowContainsAndAgreeForItsOwnSdkOnly() {
        // Show with both flags true is not enough on its own; isPrivacyOK also needs agree.
        DMapLocationClientPrivacy.updatePrivacyShow(app, true, true)
        assertFalse(DMapLocationClientPrivacy.isPrivacyOK(app))
        DMapLocationClientPrivacy.updatePrivacyAgree(app, true)
        assertTrue(DMapLocationClientPrivacy.isPrivacyOK(app))
        // Agreeing for the location client leaves the map view client's check false.
        assertFalse(DMapMapViewClientPrivacy.isPrivacyOK(app))
        // The check follows the latest agree value, so withdrawing it turns the check false again.
        DMapLocationClientPrivacy.updatePrivacyAgree(app, false)
        assertFalse(DMapLocationClientPrivacy.isPrivacyOK(app))
    }

    @Test
    fun agreementIsReportedOnceTheAppGivesUserAndDeviceIds() {
        // The getter supplies the uid and did that the report must carry; no dev host is given.
        DiDiAuth.setGetter(object : DiDiAuth.Getter {
            override fun getUserId() = "user-1"
            override fun getOAID() = "oaid-1"
            override fun getDevHost(): String? = null
        })
        // CONSENT_REPORTS keeps entries from earlier tests, so only those past this size are read.
        val before = LocalMapServer.CONSENT_REPORTS.size
        DMapNavigationClientPrivacy.updatePrivacyShow(app, true, true)
        DMapNavigationClientPrivacy.updatePrivacyAgree(app, true)
        // One report is awaited for each of the show and agree calls.
        MapServiceTestSupport.waitFor { LocalMapServer.CONSENT_REPORTS.size >= before + 2 }
        // The show and agree reports go out on their own threads, so they may arrive in either order.
        val agree = LocalMapServer.CONSENT_REPORTS.toList().drop(before).map { JSONObject(it) }.last { it.getInt("operation") == 2 }
        // The agree entry, operation 2, must carry both ids, sdk 2 for this navigation client, and
        // contains 1.
        assertEquals(listOf("user-1", "oaid-1", 2, 2, 1), listOf(agree.get("uid"), agree.get("did"), agree.get("sdk"), agree.get("operation"), agree.get("contains")))
        val prefs = app.getSharedPreferences("dmap-local-cache", Context.MODE_PRIVATE)
        // The test also waits until the stored navigation agree request reads blank.
        MapServiceTestSupport.waitFor { prefs.getString("dmap-navigation-sdk-agree-request", null) == "" }
    }

    @Test
    fun aDestroyedSessionReportsAuthFailureAndSendsNothing() {
        var code: String? = null
        DiDiAuth.setAuthFailCallback { c, _, _ -> code = c }
        // With the session destroyed, the search must end at the fail callback with code 1000;
        // tearDown's init restores the session afterwards.
        DiDiAuth.destroy()
        val out = Outcome<PlaceTextSearchResponse>()
        SearchForPOIServices(app).inputTipsAPI(SearchParams.create().setKeywords("北京"), out)
        out.await()
        assertEquals("1000", code)
        // No result reaches the callback, only a failure.
        assertNull(out.result)
        assertTrue(out.failure != null)
    }

    @Test
    fun aReplyThatIsNotJsonEndsInOnFailure() {
        val out = Outcome<PlaceTextSearchResponse>()
        // This path is expected to bring back a body that Gson cannot parse.
        val request = HttpRequest.HttpRequestBuilder().url(LocalMapServer.start() + "/api/v2/sdk/nowhere").get().build()
        // The reply is parsed into PlaceTextSearchResponse and checked by status, msg and traceId;
        // the parse exception itself must come out as the failure.
        RpcRequestUtils.enqueueWithParsing(RpcRequestUtils.createAuthHttpRpcClient(app), request,
            PlaceTextSearchResponse::class.java, RpcRequestUtils.checker10000ByFields("status", "msg", "traceId"), out, null)
        assertTrue(out.await().failure is JsonSyntaxException)
    }
}

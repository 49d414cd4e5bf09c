/*
 * Runs GeocodeSearch and PoiSearch against the local map server from MapServiceTestSupport. Each
 * test registers a listener that stores the result, starts an asynchronous request, and waits with
 * waitFor until the listener has fired before checking what it stored. The POI test reuses one
 * PoiSearch for two requests and tells their answers apart by the count of results.
 */
package com.fenrano.api.geocoder

import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import com.fenrano.api.poisearch.PoiResult
import com.fenrano.api.poisearch.PoiSearch
import com.fenrano.api.poisearch.PoiSearchOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** GeocodeSearch and PoiSearch against the local server, as the location stack and the app use them. */
@RunWith(RobolectricTestRunner::class)
class GeocodeAndPoiSearchTest {
    private val app = MapServiceTestSupport.app()

    @Test
    fun reverseGeocodeListsTheNearestPlaceFirst() {
        var result: RegeocodeResult? = null
        val search = GeocodeSearch(app)
        search.setOnGeocodeSearchListener { result = it }
        search.reverseGeocode(GeocodeOptions().apply { selectLat = 39.9141; selectLng = 116.4170 })
        // The answer comes asynchronously, so waitFor polls until the listener has stored it; only
        // then can the !! below not throw.
        MapServiceTestSupport.waitFor { result != null }
        val first = result!!.poiItemList[0]
        assertEquals("王府井百货大楼", first.name)
        assertEquals("北京市", first.city)
        assertEquals("1", first.city_code)
    }

    @Test
    fun poiSearchFindsMatchesNearestFirstAndReportsServiceErrors() {
        val results = mutableListOf<PoiResult>()
        val search = PoiSearch(app)
        search.setOnPoiSearchListener { results.add(it) }
        search.searchAsync(PoiSearchOptions().apply { query = "加油站"; city = "北京市"; selectLat = 39.92; selectLng = 116.32 })
        MapServiceTestSupport.waitFor { results.size == 1 }
        assertEquals(0, results[0].errorCode)
        // The expected list is in order of distance from the selected point, nearest first.
        assertEquals(listOf("中国石油加油站(西三环)", "中国石化加油站(东直门)", "中国石化加油站(广渠门)"), results[0].poiItemList.map { it.name })

        // Same point but no query: the listener is still called, with error code 20001 and an
        // empty list, so a failed request is reported and not dropped.
        search.searchAsync(PoiSearchOptions().apply { selectLat = 39.92; selectLng = 116.32 })
        MapServiceTestSupport.waitFor { results.size == 2 }
        assertEquals(20001, results[1].errorCode)
        assertTrue(results[1].poiItemList.isEmpty())
    }
}

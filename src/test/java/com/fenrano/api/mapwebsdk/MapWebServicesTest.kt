/*
 * Calls each public search, geocoding and route-planning method against the local map server and
 * checks the parsed responses. Before every test, setUp runs MapServiceTestSupport.app(), which
 * starts the server, points the SDK at it through a system property and initialises auth with a
 * test key. setUp then builds one instance of each service on that application. Every call reports
 * into an Outcome, whose await() advances the main looper in 50 ms steps until a callback sets
 * done, failing after 30 seconds. The names and numbers asserted are what the local server must
 * return for these inputs.
 */
package com.fenrano.api.mapwebsdk

import com.fenrano.api.mapwebsdk.MapServiceTestSupport.Outcome
import com.fenrano.api.mapwebsdk.response.geocoding.ForwardGeoResponse
import com.fenrano.api.mapwebsdk.response.geocoding.ReverseGeoResponse
import com.fenrano.api.mapwebsdk.response.routeplan.BikingRouteResponse
import com.fenrano.api.mapwebsdk.response.routeplan.BusRouteResponse
import com.fenrano.api.mapwebsdk.response.routeplan.RouteResponse
import com.fenrano.api.mapwebsdk.response.routeplan.WalkingRouteResponse
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.fenrano.api.mapwebsdk.service.GeocodingService
import com.fenrano.api.mapwebsdk.service.RoutePlanningService
import com.fenrano.api.mapwebsdk.service.SearchForPOIServices
import com.fenrano.api.mapwebsdk.service.geocoding.GeoParams
import com.fenrano.api.mapwebsdk.service.routeplanning.RouteParams
import com.fenrano.api.mapwebsdk.service.searchpoi.SearchParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each public call of the map web services, signed and sent to the local server. */
@RunWith(RobolectricTestRunner::class)
class MapWebServicesTest {
    /**
     * lateinit because the application is only available once the runner has started, and setUp
     * assigns all three before each test.
     */
    private lateinit var search: SearchForPOIServices
    private lateinit var geocoding: GeocodingService
    private lateinit var routes: RoutePlanningService

    @Before
    fun setUp() {
        val app = MapServiceTestSupport.app()
        search = SearchForPOIServices(app)
        geocoding = GeocodingService(app)
        routes = RoutePlanningService(app)
    }

    @Test
    fun aroundSearchFindsPlacesWithinTheDistanceNearestFirst() {
        val out = Outcome<PlaceTextSearchResponse>()
        // The location is one longitude,latitude string. Sorting by distance within 6000 must
        // return the two expected names, nearest first.
        search.peripheralSearchAPI(SearchParams.create().setKeywords("停车场").setMaxDistance(6000)
            .setSortrule("distance").setLocation("116.403963,39.915119"), out)
        val names = out.await().result!!.results.map { it.name }
        assertEquals(listOf("王府井停车场", "国贸停车场"), names)
        // Distances are nullable in the response, so the !! turns a missing distance into a
        // NullPointerException that fails the test.
        assertTrue(out.result!!.results[0].distance!! < out.result!!.results[1].distance!!)
    }

    @Test
    fun inputTipsMatchTheTypedText() {
        val out = Outcome<PlaceTextSearchResponse>()
        search.inputTipsAPI(SearchParams.create().setKeywords("北京").setCity("北京市"), out)
        val names = out.await().result!!.results.map { it.name }
        // containsAll allows extra tips in any order, as long as these four appear.
        assertTrue(names.containsAll(listOf("北京站", "北京西站", "北京南站", "北京大学")))
    }

    @Test
    fun geocodingWorksBothWays() {
        val forward = Outcome<ForwardGeoResponse>()
        geocoding.forwardGeocodeAPI(GeoParams.create().setAddress("王府井大街255号").setCity("北京市"), forward)
        // single() fails if the address resolves to zero geocodes or to several.
        val geo = forward.await().result!!.results.geocodes.single()
        assertEquals(39.914611, geo.location.lat, 1e-6)

        val reverse = Outcome<ReverseGeoResponse>()
        // Reverse geocoding takes the same longitude,latitude string format as the search
        // location.
        geocoding.reverseGeocodeAPI(GeoParams.create().setLocation("116.4035,39.9240"), reverse)
        assertEquals("故宫博物院", reverse.await().result!!.results[0].name)
    }

    @Test
    fun drivingRouteRunsBetweenTheGivenPointsWithTheirDistance() {
        val out = Outcome<RouteResponse>()
        routes.planDrivingRouteAPI(RouteParams.create().setOrigin("116.403963,39.915119")
            .setDestination("116.327054,39.895278").setRouteplanType(RouteParams.TYPE_PICKUP), out)
        val route = out.await().result!!.results[0].routes[0]
        // The route distance must lie within 300 of 6900. geoList must start at the origin's
        // latitude and end at the destination's longitude.
        assertEquals(6900.0, route.dist!!, 300.0)
        assertEquals(39.915119, route.geoList.first().latitude!!, 1e-6)
        assertEquals(116.327054, route.geoList.last().longitude!!, 1e-6)
    }

    @Test
    fun walkingBikingAndTransitRoutesScaleWithTheirSpeed() {
        val walk = Outcome<WalkingRouteResponse>()
        val bike = Outcome<BikingRouteResponse>()
        val bus = Outcome<BusRouteResponse>()
        val from = "116.403963,39.915119"
        val to = "116.416403,39.886211"
        // All three requests are sent before any await, so they can be in flight together. Each
        // has its own Outcome, so the order of the awaits does not matter.
        routes.planWalkingRouteAPI(RouteParams.create().setOrigin(from).setDestination(to), walk)
        routes.planBikingRouteAPI(RouteParams.create().setOrigin(from).setDestination(to), bike)
        routes.planBusRouteAPI(RouteParams.create().setOrigin(from).setDestination(to).setCity("北京市"), bus)
        val w = walk.await().result!!.results[0]
        val b = bike.await().result!!.results[0]
        // Walking and biking must report the same length to within 0.1, while walking must take
        // more than three times as long.
        assertEquals(w.dist!!, b.dist!!, 0.1)
        assertTrue(w.duration!! > 3 * b.duration!!)
        val transit = bus.await().result!!.results[0]
        // The transit plan must be a walk, one bus leg and another walk. The bus leg's first
        // metrobus entry names its arrival stop.
        assertEquals(listOf("WALKING", "BUS", "WALKING"), transit.segments.map { it.mode })
        assertEquals("天坛公园", transit.segments[1].metrobus[0].arrivalStop.name)
    }

    @Test
    fun statusOtherThan10000GoesToBizError() {
        val out = Outcome<ReverseGeoResponse>()
        // The unparsable location must come back through onBizError with status 20001, leaving
        // result unset.
        geocoding.reverseGeocodeAPI(GeoParams.create().setLocation("not-a-point"), out)
        assertEquals(20001, out.await().bizStatus)
        assertNull(out.result)
    }

    @Test
    fun missingKeywordsFailBeforeAnyRequest() {
        val out = Outcome<PlaceTextSearchResponse>()
        // done is checked right after the call with no await, so blank keywords must be rejected
        // synchronously with an IllegalArgumentException.
        search.peripheralSearchAPI(SearchParams.create().setKeywords("  "), out)
        assertTrue(out.done && out.failure is IllegalArgumentException)
    }
}

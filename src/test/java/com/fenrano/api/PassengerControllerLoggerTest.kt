/*
 * Drives a PassengerControllerLogger used through the PassengerController interface. Route
 * responses are parsed into routes, the controller is added to a test map, and a route is set on
 * it. Location fixes then move the car marker and report which route point the car has attached
 * to. A second test chooses between a main route and an alternative by route id, and checks the
 * inputs that parse to no route.
 */
package com.fenrano.api

import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The passenger's controller through its logger: the driver's route and car on the passenger's map. */
@RunWith(RobolectricTestRunner::class)
class PassengerControllerLoggerTest {
    /**
     * Three points on one meridian, with m halfway between a and b.
     */
    private val a = LatLng(39.9000, 116.4000)
    private val m = LatLng(39.9050, 116.4000)
    private val b = LatLng(39.9100, 116.4000)

    @Test
    fun theDriversRouteIsDrawnAndTheCarAttachesToItWithoutGoingBack() {
        val map = testMap()
        val controller: PassengerController = PassengerControllerLogger(RuntimeEnvironment.getApplication())
        val route = controller.parseRouteData(response("9", listOf(a, m, b)))!!
        assertEquals(listOf(a, m, b), route.points)
        // The shape is a straight line, so its distance is the great-circle distance from a to b
        // within 2 m.
        assertEquals(GreatCircleUtils.distance(a, b), route.distance.toDouble(), 2.0)
        controller.addToMap(map, true)
        controller.setRoute(route, false)
        assertFalse(controller.isNavigationLineNull)
        // routeId "9" is read as the number 9.
        assertEquals(9L, controller.currentRouteId)

        val attached = mutableListOf<Int>()
        controller.setRouteAttachCallback { index, _ -> attached.add(index) }
        // Slightly past m, on the segment that begins at index 1.
        val car = LatLng(39.9051, 116.4001)
        controller.onLocationChanged(GpsLocation().apply { latitude = car.latitude; longitude = car.longitude }, 0, "gps")
        assertEquals(car, controller.carPosition)
        assertTrue(map.markers.contains(controller.carMarker))
        controller.onLocationChanged(GpsLocation().apply { latitude = a.latitude; longitude = a.longitude }, 0, "gps")
        // The fix back at a still reports index 1: the car does not attach to an earlier point.
        assertEquals(listOf(1, 1), attached)
        val (carPos, clearPos) = controller.carPosAndTruePolineClearPos
        // x holds longitude and y latitude; the clear position stays at m, the point already
        // reached.
        assertEquals(a.longitude, carPos.x, 1e-9)
        assertEquals(m.latitude, clearPos.y, 1e-9)

        controller.clearRoute()
        assertTrue(controller.isNavigationLineNull)
        assertEquals(0L, controller.currentRouteId)
    }

    @Test
    fun aChosenOtherRouteBecomesTheMainOneAndARouteWithoutPointsIsNone() {
        val controller: PassengerController = PassengerControllerLogger(RuntimeEnvironment.getApplication())
        controller.addToMap(testMap(), true)
        val main = controller.parseRouteData(response("1", listOf(a, b)))!!
        val other = controller.parseRouteData(response("2", listOf(a, m, b)))!!
        controller.setMultiRoute(main, listOf(other))
        // Routes are chosen by their routeId string, and choosing "1" switches back to the main
        // route.
        controller.chooseMultiRoute("2")
        assertEquals(2L, controller.currentRouteId)
        controller.chooseMultiRoute("1")
        assertEquals(1L, controller.currentRouteId)

        // A response with no points parses to null, as does a null response.
        assertNull(controller.parseRouteData(response("3", emptyList())))
        assertNull(controller.parseRouteData(null))
    }

    private fun response(id: String, shape: List<LatLng>) = DriverRouteResponse().apply { routeId = id; eta = 3; points = shape }

}

/*
 * Checks VecRouteBinder.bindPos against a route that runs east along latitude 39.90 from 116.40 to
 * 116.41, then north to 39.91. A point just north of the middle of the first leg binds to segment
 * 0, heading about 90 (east) and offsetRate about 0.5, the halfway fraction. A point kilometres
 * from both legs does not bind.
 */
package com.fenrano.api

import com.didi.map.outer.map.DidiMapExt
import com.didi.map.outer.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The route binder snaps a position onto the route it is given. */
@RunWith(RobolectricTestRunner::class)
class VecRouteBinderTest {

    /**
     * Route points are handed over in Mercator form, converted from latitude and longitude through
     * MercatorUtils.
     */
    private fun mercator(lat: Double, lng: Double) = MercatorUtils.toMercator(LatLng(lat, lng)).let {
        DidiMapExt.Mercator().apply { longitude = it.longitude; latitude = it.latitude }
    }

    private val binder = VecRouteBinder().apply {
        setRoute(arrayListOf(mercator(39.90, 116.40), mercator(39.90, 116.41), mercator(39.91, 116.41)))
    }

    @Test
    fun positionBesideTheRouteSnapsOntoItsSegment() {
        val bound = binder.bindPos(LatLng(39.9001, 116.405), 80f, 10f, 10f, 0L)
        assertTrue(bound.bindOk)
        assertEquals(0, bound.index)
        assertEquals(90f, bound.heading, 0.5f)
        assertEquals(0.5f, bound.offsetRate, 0.01f)
    }

    @Test
    fun positionFarFromTheRouteDoesNotBind() {
        assertFalse(binder.bindPos(LatLng(39.95, 116.405), 80f, 10f, 10f, 0L).bindOk)
    }
}

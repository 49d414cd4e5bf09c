package com.fenrano.api

import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Without a signed-in user the dynamic layer is not asked for: the base map gets empty data at once. */
@RunWith(RobolectricTestRunner::class)
class TrafficMapHandlerTest {

    @Test
    fun withoutLoginTheLayerGetsNullDataAtOnce() {
        val map = BaseMapView()
        TrafficMapHandler(map).requestDynamicLayer("layer=traffic", byteArrayOf(1))
        assertTrue(map.hasLayerData("layer=traffic"))
        assertNull(map.getLayerData("layer=traffic"))
    }
}

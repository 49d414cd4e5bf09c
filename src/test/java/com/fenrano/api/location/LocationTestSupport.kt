package com.fenrano.api.location

import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import com.fenrano.api.mapwebsdk.MapServiceTestSupport
import org.robolectric.shadows.ShadowLocationManager
import org.robolectric.util.ReflectionHelpers

/** The location SDK's process-wide singletons, reset so that a test starts them on its own application. */
object LocationTestSupport {
    @JvmStatic
    fun resetManagers() {
        for (name in listOf("DidiLocationManager", "DidiLocationManagerImpl", "GpsStatusHelper", "WifiScanTracer")) {
            ReflectionHelpers.setStaticField(Class.forName("com.fenrano.api.$name"), "instance", null)
        }
        // The coordinator, GpsManager and FlpManager start (and ask the device for fixes) only for their first listener.
        // An earlier test's listener stays when the stop it posted to the SDK's worker threads was still queued as that
        // test ended (Robolectric then empties the queues, more often so on a loaded machine): every later start would
        // find a listener there and never reach the device. Removing those listeners stops them as the SDK does.
        for (name in listOf("LocationCoordinator", "GpsManager", "FlpManager")) {
            val manager = ReflectionHelpers.callStaticMethod<Any>(Class.forName("com.fenrano.api.$name"), "getInstance")
            val remove = manager.javaClass.declaredMethods.single { it.name == "removeListener" && it.parameterCount == 1 }
            remove.isAccessible = true
            for (listener in ReflectionHelpers.getField<Collection<*>>(manager, "mListeners").toList()) {
                remove.invoke(manager, listener)
            }
        }
    }

    /**
     * The device's GPS at a place, once the app asks for it, until [done]: as a phone's, it goes on giving fixes
     * (stamped on both clocks; the location manager hands them on at the rate asked). The SDK asks the device before
     * it listens, so a first fix may come too soon; the next is in before the SDK's own loop asks the network.
     */
    @JvmStatic
    fun gpsAt(lm: ShadowLocationManager, lat: Double, lon: Double, done: () -> Boolean) {
        MapServiceTestSupport.waitFor { lm.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty() }
        MapServiceTestSupport.waitFor {
            lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; accuracy = 5f
                time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
            done()
        }
    }
}

package com.fenrano.api.location

import com.fenrano.api.GpsManager
import org.robolectric.util.ReflectionHelpers

/** The location SDK's process-wide singletons, reset so that a test starts them on its own application. */
object LocationTestSupport {
    @JvmStatic
    fun resetManagers() {
        for (name in listOf("DidiLocationManager", "DidiLocationManager2", "GpsStatusHelper", "LocationCache4")) {
            ReflectionHelpers.setStaticField(Class.forName("com.fenrano.api.$name"), "instance", null)
        }
        // GpsManager registers with the device only for its first listener. An earlier test's listener stays when the
        // stop it posted to the SDK's worker thread was still queued as that test ended (Robolectric then empties the
        // queues): every later start would find a listener there and ask the device for nothing.
        val gps = GpsManager.getInstance()
        ReflectionHelpers.callInstanceMethod<Any>(gps, "stop")
        ReflectionHelpers.getField<MutableSet<*>>(gps, "mListeners").clear()
    }
}

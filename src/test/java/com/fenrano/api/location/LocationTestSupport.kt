package com.fenrano.api.location

import org.robolectric.util.ReflectionHelpers

/** The location SDK's process-wide singletons, reset so that a test starts them on its own application. */
object LocationTestSupport {
    @JvmStatic
    fun resetManagers() {
        for (name in listOf("DidiLocationManager", "DidiLocationManager2", "GpsStatusHelper", "LocationCache4")) {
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
}

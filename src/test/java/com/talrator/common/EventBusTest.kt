/*
 * Checks the keyed event bus. observeEvent, called either as an extension or as a plain function,
 * ties a callback to a lifecycle owner. sendEvent then delivers its payload as text, on the main
 * thread, to the live observers of the same key.
 */
package com.talrator.common

import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.sendEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class EventBusTest {
    @Test
    fun eventSentUnderAKeyReachesEachObserverOfThatKey() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val typed = ArrayList<String>()
        val plain = ArrayList<String>()
        val other = ArrayList<String>()
        activity.observeEvent<String>("SCROLL_FLAG") { typed += it }
        activity.observeEvent("SCROLL_FLAG") { msg -> plain += msg }
        observeEvent<String>(activity, "UPDATE_CITY") { other += it }

        // A boolean payload arrives as the text "true" at both observers of this key and never
        // reaches the observer of the other key.
        sendEvent("SCROLL_FLAG", true)

        assertEquals(listOf("true"), typed)
        assertEquals(listOf("true"), plain)
        assertEquals(emptyList<String>(), other)
    }

    @Test
    fun observerSeesOnlyWhatIsSentAfterItAndNothingOnceItsOwnerIsGone() {
        // This event is sent before anyone observes, and the later observer must not receive it,
        // so events are not replayed to new observers.
        sendEvent("LOGIN_SUCCESS")
        val controller = Robolectric.buildActivity(HookActivity::class.java).setup()
        val seen = ArrayList<String>()
        controller.get().observeEvent("LOGIN_SUCCESS") { seen += it }
        assertEquals(emptyList<String>(), seen)

        sendEvent("LOGIN_SUCCESS", "a")
        controller.pause().stop().destroy()
        sendEvent("LOGIN_SUCCESS", "b")

        // Only the event sent while the owner was alive arrives, and its string payload arrives
        // quoted, as "\"a\"", rather than as the bare a.
        assertEquals(listOf("\"a\""), seen)
    }

    @Test
    fun eventSentOffTheMainThreadArrivesOnIt() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val seen = ArrayList<String>()
        activity.observeEvent("update_common_adr") { seen += Thread.currentThread().name }
        // join makes sure the event has been sent before the looper runs; idleUntil then runs the
        // main looper until the posted delivery has happened.
        Thread { sendEvent("update_common_adr") }.apply { start(); join() }
        idleUntil { seen.isNotEmpty() }
        assertEquals(listOf(android.os.Looper.getMainLooper().thread.name), seen)
    }
}

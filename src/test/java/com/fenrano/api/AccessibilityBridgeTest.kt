/*
 * Drives an AccessibilityBridge over a plain host View with a fake node whose text and bounds are
 * fixed. Each add or remove is followed by idling the main looper before the bridge is queried.
 * The first test follows one node through description, focus, click and removal. The second
 * records the events the host's parent is asked to send, to check that removing the focused node
 * sends a focus-cleared event only while the host is attached.
 */
package com.fenrano.api

import android.graphics.Rect
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bridge shows each registered map element to screen readers as a virtual view that takes focus and clicks. */
@RunWith(RobolectricTestRunner::class)
class AccessibilityBridgeTest {

    /**
     * A fixed node that is always enabled and visible, with bounds from (10, 20) to (110, 60) and
     * a count of the clicks the bridge performs on it.
     */
    private class Node(private val id: Int, private val text: String?) : AccessibleNode {
        var clicks = 0
        override fun getAccessNodeId() = id
        override fun getTouchableContent() = text
        override fun isAccessibilityEnable() = true
        override fun isVisible() = true
        override fun getScreenBound() = RectF(10f, 20f, 110f, 60f)
        override fun performHoverEventClick() { clicks++ }
    }

    @Test
    fun registeredNodeIsDescribedFocusedAndClicked() {
        val app = RuntimeEnvironment.getApplication()
        val host = View(app)
        val bridge = AccessibilityBridge(host, app)
        val node = Node(7, "加油站")
        bridge.addNode(node)
        shadowOf(Looper.getMainLooper()).idle()

        val info = bridge.createAccessibilityNodeInfo(7)!!
        assertEquals("加油站", info.contentDescription.toString())
        // The float bounds come back as the integer Rect(10, 20, 110, 60) in screen coordinates.
        assertEquals(Rect(10, 20, 110, 60), Rect().also { info.getBoundsInScreen(it) })

        assertTrue(bridge.performAction(7, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null))
        assertEquals("加油站", bridge.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY)!!.contentDescription.toString())
        assertTrue(bridge.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null))
        assertEquals(1, node.clicks)

        bridge.removeNode(node)
        shadowOf(Looper.getMainLooper()).idle()
        // After removal the id is unknown, so the click returns false and no node holds focus.
        assertFalse(bridge.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null))
        assertNull(bridge.findFocus(AccessibilityNodeInfo.FOCUS_ACCESSIBILITY))
        bridge.release()
    }

    @Test
    fun removingTheFocusedNodeClearsFocusAndADetachedHostSendsNothing() {
        val app = RuntimeEnvironment.getApplication()
        // Views send accessibility events only while the accessibility manager is enabled, so the
        // shadow is switched on first.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        val sent = mutableListOf<Int>()
        val parent = object : FrameLayout(app) {
            // Events a child sends reach its parent through this call; recording the type and
            // returning true stands in for delivery.
            override fun requestSendAccessibilityEvent(child: View, event: AccessibilityEvent): Boolean {
                sent += event.eventType
                return true
            }
        }
        val host = View(app).also { parent.addView(it) }
        val bridge = AccessibilityBridge(host, app)
        val node = Node(7, "加油站")
        bridge.addNode(node)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bridge.performAction(7, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null))
        bridge.removeNode(node)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED, sent.last())

        // the host leaves the screen before a focused node is removed: nothing is sent, nothing breaks
        bridge.addNode(node)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bridge.performAction(7, AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null))
        // Detaches the host; count marks how many events were sent before the removal below, so
        // any event sent by it would show as a larger size.
        parent.removeView(host)
        val count = sent.size
        bridge.removeNode(node)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(count, sent.size)
        bridge.release()
    }
}

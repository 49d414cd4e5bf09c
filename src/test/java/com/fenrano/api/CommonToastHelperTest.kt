/*
 * Calls CommonToastHelper under Robolectric and inspects the resulting toast through ShadowToast.
 * The toast's view is not built on the calling thread, so awaitToast polls until a toast appears.
 * The second test sets a style on the shared ProductControllerStyleManager and puts null back in
 * finally, so later tests get the default placement.
 */
package com.fenrano.api

import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import com.didi.sdk.base.privatelib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import android.os.Looper

/** The toast helper inflates its layout off the main thread, then shows the text with the level's icon. */
@RunWith(RobolectricTestRunner::class)
class CommonToastHelperTest {

    private fun awaitToast(): Toast? {
        // Each pass runs the main looper's queued work and then sleeps 10 ms. After 5 s it returns
        // whatever is latest, which may be null, and the caller's !! then fails the test.
        val deadline = System.currentTimeMillis() + 5000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return ShadowToast.getLatestToast()
    }

    @Test
    fun showsTheTextCentredByDefault() {
        CommonToastHelper.showShortError(RuntimeEnvironment.getApplication(), "网络错误")
        val toast = awaitToast()!!
        assertEquals("网络错误", toast.view!!.findViewById<TextView>(R.id.message)!!.text.toString())
        // With no style set, showShortError gives a short toast in the centre of the screen.
        assertEquals(Toast.LENGTH_SHORT, toast.duration)
        assertEquals(Gravity.CENTER, toast.gravity)
    }

    @Test
    fun productStylePlacesTheToastAndANullMessageShowsNothing() {
        val app = RuntimeEnvironment.getApplication()
        CommonToastHelper.showShortInfo(app, null)
        // Even after the looper has run its queue, a null message leaves no toast.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowToast.getLatestToast())

        ProductControllerStyleManager.getInstance().setStyle(
            ProductControllerStyle(ProductControllerStyle.ToastConfig(R.layout.common_toast, Gravity.TOP, 0, 120)))
        try {
            CommonToastHelper.showLongLoading(app, "加载中")
            val toast = awaitToast()!!
            assertEquals(Gravity.TOP, toast.gravity)
            assertEquals(120, toast.yOffset)
            // The style sets only the toast's position, and showLongLoading still chooses
            // LENGTH_LONG.
            assertEquals(Toast.LENGTH_LONG, toast.duration)
        } finally {
            ProductControllerStyleManager.getInstance().setStyle(null)
        }
    }
}

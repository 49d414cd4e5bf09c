/*
 * Shows FullScreenDialog instances in a FragmentActivity built by Robolectric and looks them up
 * under the fragment tag __didi_dialog. show is called with a null tag, and the dialog is still
 * found under that tag. Fragment transactions run only when the main looper is idled, so each show
 * and dismiss is followed by idle.
 */
package com.fenrano.api

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full-screen dialog hosts the given view under its tag, replaces another dialog of that tag, and dismisses. */
@RunWith(RobolectricTestRunner::class)
class FullScreenDialogTest {

    @Test
    fun showsTheContentViewAndDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        val first = FullScreenDialog.create(TextView(activity))
        first.show(fm, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(first, fm.findFragmentByTag("__didi_dialog"))

        val content = TextView(activity).apply { text = "限行提醒" }
        val second = FullScreenDialog.create(content, FullScreenDialog.DialogConfig().apply { cancelable = false })
        second.show(fm, null)
        shadowOf(Looper.getMainLooper()).idle()
        // The second dialog takes over the tag, so findFragmentByTag returns it and no longer the
        // first.
        assertSame(second, fm.findFragmentByTag("__didi_dialog"))
        assertTrue(second.dialog!!.isShowing)
        // The given content view sits directly inside the dialog's root view.
        assertSame(second.view, content.parent)

        second.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the dismiss has run on the looper, no fragment is left under the tag.
        assertNull(fm.findFragmentByTag("__didi_dialog"))
    }
}

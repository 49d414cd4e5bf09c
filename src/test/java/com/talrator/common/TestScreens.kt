/*
 * Supplies screens whose setup hooks append their names to calls, a view model with no behaviour
 * of its own, and idleUntil for tests that must wait for a condition rather than for a fixed time.
 */
package com.talrator.common

import android.os.Looper
import com.android.base.databinding.DialogPermissionBinding
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * An empty view model, enough to fill the base classes' type parameter.
 */
class HookVM : BaseViewModel()

/** A screen on the library's base activity that records its hooks. */
class HookActivity : BaseActivity<DialogPermissionBinding, HookVM>() {
    val calls = ArrayList<String>()
    override fun initView() {
        // Only the activity's initView calls its super, so the base class's own view setup still
        // runs; the other hooks only record.
        super.initView()
        calls += "initView"
    }

    override fun initData() {
        calls += "initData"
    }

    override fun initObserver() {
        calls += "initObserver"
    }

    override fun initClick() {
        calls += "initClick"
    }
}

class HookFragment : BaseFragment<DialogPermissionBinding, HookVM>() {
    val calls = ArrayList<String>()
    override fun initView() {
        calls += "initView"
    }

    override fun initData() {
        calls += "initData"
    }

    override fun initObserver() {
        calls += "initObserver"
    }

    override fun initClick() {
        calls += "initClick"
    }
}

/** Runs the main looper until [done] holds (network answers come back on other threads). */
fun idleUntil(done: () -> Boolean) {
    // Gives up after five seconds of wall time. Each pass idles the main looper and sleeps 10 ms
    // so background threads can post their results.
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        if (System.currentTimeMillis() > end) fail("timed out")
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

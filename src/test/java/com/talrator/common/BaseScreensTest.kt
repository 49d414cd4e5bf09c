/*
 * Checks that a screen built on the base activity or the base fragment shows its view binding's
 * root as its content, runs its four setup hooks in one fixed order, and keeps its view model in
 * its own view model store.
 */
package com.talrator.common

import androidx.lifecycle.ViewModelProvider
import com.talrator.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BaseScreensTest {
    /**
     * The order in which HookActivity and HookFragment are expected to record their hooks.
     */
    private val hooks = listOf("initView", "initData", "initObserver", "initClick")

    @Test
    fun activityInflatesItsBindingAndRunsTheHooksInOrder() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        assertEquals(hooks, activity.calls)
        assertSame(activity.binding.root, activity.findViewById<android.view.View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        // A provider on the same owner returns whatever is already stored for that class, and uses
        // the factory only when nothing is stored yet. Getting the same object back shows that the
        // base class put its view model in this owner's store.
        assertSame(ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[HookVM::class.java], activity.viewModel)
    }

    @Test
    fun fragmentInflatesItsBindingAndRunsTheHooksInOrder() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        val fragment = HookFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(hooks, fragment.calls)
        assertSame(fragment.binding.root, fragment.view)
        assertSame(ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory())[HookVM::class.java], fragment.viewModel)
    }
}

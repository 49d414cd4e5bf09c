/*
 * Inflates one generated binding without a parent and checks that its views carry the ids the
 * resource table defines.
 */
package com.talrator.carmanagement

import android.view.LayoutInflater
import com.talrator.carmanagement.databinding.FragmentCalculate1Binding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pinned ids: a first-commit binding class finds its views in the layout that res/ holds. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {
    @Test
    fun bindingFindsItsViewsUnderThePinnedIds() {
        val context = RuntimeEnvironment.getApplication()
        val binding = FragmentCalculate1Binding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.etCharges, binding.etCharges.id)
        // A resource change that renumbers etCharges fails here even while the R comparison above
        // still passes.
        assertEquals(2131296706, binding.etCharges.id)
        // getResourceName gives package:type/name, so this also pins the package the resources are
        // built under.
        assertEquals("com.cyririo.zanhehe:id/tvReset", context.resources.getResourceName(binding.tvReset.id))
    }
}

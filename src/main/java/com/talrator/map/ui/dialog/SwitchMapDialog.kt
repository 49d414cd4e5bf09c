/*
 * Shows a two-choice map picker where index 0 is the normal map and 1 the heat map. The caller
 * sets lastSelectedIndex, directly or through setSelect, before initData runs so the right icon
 * starts selected. Tapping a choice passes its index to onSwitch and then dismisses.
 */
package com.talrator.map.ui.dialog

import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick
import com.talrator.map.databinding.DialogFragmentSwitchMapBinding

class SwitchMapDialog : BaseDialogFragment<DialogFragmentSwitchMapBinding>() {

    var lastSelectedIndex = 0
    var onSwitch: ((Int) -> Unit)? = null

    override fun initData() {
        when(lastSelectedIndex) {
            0 -> {
                binding.ivNormalMap.isSelected = true
            }
            1 -> {
                binding.ivHotMap.isSelected = true
            }
        }
        binding.ivClose.onClick {
            dismissSafe()
        }
        binding.llNormalMap.onClick {
            onSwitch?.invoke(0)
            binding.ivNormalMap.isSelected = true
            dismissSafe()
        }
        binding.llHotMap.onClick {
            onSwitch?.invoke(1)
            binding.ivHotMap.isSelected = true
            dismissSafe()
        }
    }

    fun setSelect(index: Int) {
        lastSelectedIndex = index
    }
}

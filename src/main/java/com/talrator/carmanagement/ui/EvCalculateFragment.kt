/*
 * Reads a charge amount and a distance, checks that both are valid floats, and passes the result
 * of CarConsumptionCalculator.calculateEV to the inherited onResult callback. Reset clears both
 * inputs and reports null.
 */
package com.talrator.carmanagement.ui

import com.talrator.carmanagement.calculator.CarConsumptionCalculator
import com.talrator.carmanagement.databinding.FragmentCalculate1Binding
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast

class EvCalculateFragment : BaseCalculateFragment<FragmentCalculate1Binding, BaseViewModel>() {
    override fun initView() {
        binding.apply {
            tvCount.onClick {
                val charges = etCharges.text?.toString()
                val traveled = etTraveled.text?.toString()
                // The checks run in order, so only the charge message shows when both inputs are
                // invalid. After both checks pass, toFloat cannot throw.
                if (charges.isNullOrBlank() || charges.toFloatOrNull() == null) {
                    showToast("请输入正确充电量")
                    return@onClick
                }
                if (traveled.isNullOrBlank() || traveled.toFloatOrNull() == null) {
                    showToast("请输入正确行驶里程")
                    return@onClick
                }
                val result = CarConsumptionCalculator.calculateEV(
                    charges.toFloat(),
                    traveled.toFloat()
                )
                onResult?.invoke(result)
            }
            tvReset.onClick {
                etTraveled.text?.clear()
                etCharges.text?.clear()
                onResult?.invoke(null)
            }
        }
    }
}

/*
 * Reads a refuel amount and a distance travelled from two inputs and checks that both are floats.
 * It hands the result of CarConsumptionCalculator.calculateFuel to the host through the inherited
 * onResult callback. Reset clears both inputs and sends null.
 */
package com.talrator.carmanagement.ui

import com.talrator.carmanagement.calculator.CarConsumptionCalculator
import com.talrator.carmanagement.databinding.FragmentCalculate3Binding
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast

class FuelCalculateFragment : BaseCalculateFragment<FragmentCalculate3Binding, BaseViewModel>() {

    override fun initView() {
        binding.tvCount.onClick {
            val charges = binding.etCharges.text?.toString()
            val traveled = binding.etTraveled.text?.toString()
            // Checks stop at the first blank or non-numeric field, so each tap shows one toast.
            if (charges.isNullOrBlank() || charges.toFloatOrNull() == null) {
                showToast("请输入正确加油量")
                return@onClick
            }
            if (traveled.isNullOrBlank() || traveled.toFloatOrNull() == null) {
                showToast("请输入正确行驶里程")
                return@onClick
            }
            // Both strings already passed toFloatOrNull, so toFloat cannot throw here; inputs "40"
            // and "500" reach calculateFuel as 40.0f and 500.0f.
            val result = CarConsumptionCalculator.calculateFuel(charges.toFloat(), traveled.toFloat())
            onResult?.invoke(result)
        }

        binding.tvReset.onClick {
            binding.etTraveled.text?.clear()
            binding.etCharges.text?.clear()
            // Null tells the host there is no result to show.
            onResult?.invoke(null)
        }
    }
}

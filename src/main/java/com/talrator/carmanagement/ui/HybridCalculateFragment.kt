/*
 * Takes three inputs for fuel, charge and distance and checks them in that order, stopping at the
 * first bad one with a toast. The result of CarConsumptionCalculator.calculateHybrid goes to the
 * host through onResult. Reset clears all three inputs and sends null.
 */
package com.talrator.carmanagement.ui

import com.talrator.carmanagement.calculator.CarConsumptionCalculator
import com.talrator.carmanagement.databinding.FragmentCalculate2Binding
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast

class HybridCalculateFragment : BaseCalculateFragment<FragmentCalculate2Binding, BaseViewModel>() {

    override fun initView() {
        binding.tvCount.onClick {
            val fuel = binding.etFuel.text?.toString()
            val charges = binding.etCharges.text?.toString()
            val traveled = binding.etTraveled.text?.toString()
            if (fuel.isNullOrBlank() || fuel.toFloatOrNull() == null) {
                showToast("请输入正确燃油量")
                return@onClick
            }
            if (charges.isNullOrBlank() || charges.toFloatOrNull() == null) {
                showToast("请输入正确充电量")
                return@onClick
            }
            if (traveled.isNullOrBlank() || traveled.toFloatOrNull() == null) {
                showToast("请输入正确行驶里程")
                return@onClick
            }
            // Arguments go in the order fuel, charge, distance; each already passed toFloatOrNull,
            // so toFloat cannot throw, and "5", "10" and "100" become 5f, 10f and 100f.
            val result = CarConsumptionCalculator.calculateHybrid(fuel.toFloat(), charges.toFloat(), traveled.toFloat())
            onResult?.invoke(result)
        }

        binding.tvReset.onClick {
            binding.etFuel.text?.clear()
            binding.etTraveled.text?.clear()
            binding.etCharges.text?.clear()
            onResult?.invoke(null)
        }
    }
}

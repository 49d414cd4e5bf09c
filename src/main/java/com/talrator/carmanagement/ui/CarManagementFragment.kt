/*
 * Shows the user's saved vehicles in an editable list and hosts one of three consumption
 * calculators as a child fragment, picked with a radio group. The list is loaded from CarInfoStore
 * once; edits and deletes change both the adapter and the store, so the two lists must keep the
 * same order. Each calculator reports back through its onResult callback, which goes through
 * toUnlock before updateCountResult fills in the result panel with a per-100 km figure, a coloured
 * verdict and a three-mark scale.
 */
package com.talrator.carmanagement.ui

import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.talrator.carmanagement.R
import com.talrator.carmanagement.calculator.CarConsumptionResult
import com.talrator.carmanagement.calculator.CarType
import com.talrator.carmanagement.databinding.FragmentCarManagementBinding
import com.talrator.carmanagement.model.VehicleInfo
import com.talrator.carmanagement.store.CarInfoStore
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.toUnlock

class CarManagementFragment : BaseFragment<FragmentCarManagementBinding, BaseViewModel>() {

    /**
     * Created lazily, on the first access in initView.
     */
    private val carInfoAdapter by lazy {
        CarInfoAdapter()
    }

    override fun initView() {
        binding.rvCarList.bindLinearManagerAdapter(orientation = RecyclerView.VERTICAL, adapter = carInfoAdapter)
        // Loaded once here; later changes are pushed to the adapter item by item rather than by
        // reloading.
        carInfoAdapter.setList(CarInfoStore.getCarInfos())
        carInfoAdapter.setOnOperationListener(object :CarInfoAdapter.OnOperationListener{
            override fun onEdit(position: Int, item: VehicleInfo) {
                requireContext().let {
                    AddCarInfoDialog(it, item).apply {
                        onConfirm = { updateInfo ->
                            carInfoAdapter.updateItem(position, updateInfo)
                            CarInfoStore.updateCarInfo(item, updateInfo)
                        }
                    }.show()
                }
            }

            override fun onDelete(position: Int, item: VehicleInfo) {
                // Store and adapter are both changed by the same index, so this relies on the
                // store list and the adapter list sharing order.
                CarInfoStore.deleteCarInfo(position)
                carInfoAdapter.removeAt(position)
            }
        })

        // Opens the EV calculator by default, matching the case for rb1.
        replaceFragment(0)
    }

    override fun initClick() {
        binding.rgCarType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb1 -> {
                    replaceFragment(0)
                }
                R.id.rb2 -> {
                    // rb2 opens the hybrid calculator (type 1) and rb3 the fuel one (type 2).
                    replaceFragment(1)
                }
                R.id.rb3 -> {
                    replaceFragment(2)
                }
            }
        }

        binding.llAddCarInfo.onClick {
            showInsertAd()
            requireContext().let {
                AddCarInfoDialog(it).apply {
                    onConfirm = { addInfo ->
                        carInfoAdapter.addItem(addInfo)
                    }
                }.show()
            }
        }
    }

    private fun replaceFragment(type: Int) {
        val fragment = when (type) {
            0 -> {
                // Each calculator's result is passed through toUnlock, with that calculator
                // fragment, before it reaches the result panel.
                EvCalculateFragment().apply {
                    onResult = {
                        toUnlock(this@apply) {
                            updateCountResult(it)
                        }
                    }
                }
            }
            1 -> {
                HybridCalculateFragment().apply {
                    onResult = {
                        toUnlock(this@apply) {
                            updateCountResult(it)
                        }
                    }
                }
            }
            2 -> {
                FuelCalculateFragment().apply {
                    onResult = {
                        toUnlock(this@apply) {
                            updateCountResult(it)
                        }
                    }
                }
            }
            else -> {
                // Any other type shows a blank fragment, which clears the container.
                Fragment()
            }
        }
        // Runs the replace at once instead of queueing it, and does not throw if the state has
        // already been saved.
        childFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commitNowAllowingStateLoss()
    }

    private fun updateCountResult(data:CarConsumptionResult?) {
        // A null result hides the result panel and shows the empty placeholder instead.
        if (data == null) {
            // 清空
            binding.llResult.visibility = View.GONE
            binding.frameEmpty.visibility = View.VISIBLE
            return
        } else {
            binding.llResult.visibility = View.VISIBLE
            binding.frameEmpty.visibility = View.GONE
        }
        when(data.carType) {
            CarType.EV -> {
                binding.tvRatio.text = "当前消耗：${data.electricPer100km}kwh/100km"
                // Kotlin takes the first matching branch, so an edge value falls into the lower
                // band: 12.0 is green, 15.3 is yellow and 18.5 or any negative value is red.
                when (data.electricPer100km) {
                    in 0.0f..12.0f -> binding.tvRatioTips.text = "绿色，续航正常"
                    in 12.0f..18.0f -> binding.tvRatioTips.text = "黄色，续航一般"
                    else -> binding.tvRatioTips.text = "红色，续航较差"
                }
                // The colour uses the same bands as the text, so the two must be changed together.
                binding.tvRatioTips.setTextColor(when(data.electricPer100km) {
                    in 0.0f..12.0f -> Color.parseColor("#00D941")
                    in 12.0f..18.0f -> Color.parseColor("#E6FF00")
                    else -> Color.RED
                })
                binding.tvIndex1.text = "0kwh"
                binding.tvIndex2.text = "12kwh"
                binding.tvIndex3.text = "18kwh"
                // The max is set before the progress, so a previous smaller max cannot clamp the
                // new value. For example, after the fuel max of 10, an EV value of 15 would
                // otherwise show as 10.
                binding.seekBar.max = 18
                // toInt truncates, so 11.9 shows as 11. Values above 18 are held at the bar's max.
                binding.seekBar.progress = data.electricPer100km.toInt()
            }
            CarType.FUEL -> {
                binding.tvRatio.text = "当前消耗：${data.fuelPer100km}L/100km"
                // Uses fuel bands: up to 6 is green, above 6 up to 10 is yellow, and anything
                // higher is red.
                when(data.fuelPer100km) {
                    in 0.0f..6.0f -> binding.tvRatioTips.text = "绿色，续航正常"
                    in 6.0f..10.0f -> binding.tvRatioTips.text = "黄色，续航一般"
                    else -> binding.tvRatioTips.text = "红色，续航较差"
                }
                binding.tvRatioTips.setTextColor(when(data.fuelPer100km) {
                    in 0.0f..6.0f -> Color.parseColor("#00D941")
                    in 6.0f..10.0f -> Color.parseColor("#E6FF00")
                    else -> Color.RED
                })
                binding.tvIndex1.text = "0L"
                binding.tvIndex2.text = "6L"
                binding.tvIndex3.text = "10L"
                binding.seekBar.max = 10
                binding.seekBar.progress = data.fuelPer100km.toInt()
            }
            CarType.HYBRID -> {
                binding.tvRatio.text = "当前消耗：${data.electricPer100km}kwh/100km、${data.fuelPer100km}L/100km"
                // The tip follows the fuel figure, the one its scale (0L to 6L) shows.
                when (data.fuelPer100km) {
                    in 0.0f..4.0f -> binding.tvRatioTips.text = "绿色，续航正常"
                    in 4.0f..6.0f -> binding.tvRatioTips.text = "黄色，续航一般"
                    else -> binding.tvRatioTips.text = "红色，续航较差"
                }
                binding.tvRatioTips.setTextColor(when(data.fuelPer100km) {
                    in 0.0f..4.0f -> Color.parseColor("#00D941")
                    in 4.0f..6.0f -> Color.parseColor("#E6FF00")
                    else -> Color.RED
                })
                // The scale marks repeat the 4 and 6 band limits used for the tip above.
                binding.tvIndex1.text = "0L"
                binding.tvIndex2.text = "4L"
                binding.tvIndex3.text = "6L"
                binding.seekBar.max = 6
                // Only the fuel figure drives the bar, capped at 6. For example, 5.7 L gives a
                // progress of 5.
                binding.seekBar.progress = data.fuelPer100km.toInt()
            }
        }
    }
}

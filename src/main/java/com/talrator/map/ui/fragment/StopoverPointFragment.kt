/*
 * Lets the user edit a route's point list in a working copy, tempList. Its first and last entries
 * are the route ends, its middle entries are stopovers, and null marks an unfilled slot. Editing a
 * row clears its slot and sends the row's text through InputEventBus. The debounced search then
 * fills searchAdapter, and tapping a result fills the slot being edited. Finish writes the list
 * back to NavigationVM only once no slot is null.
 */
package com.talrator.map.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast
import com.talrator.common.util.KeyboardHelper
import com.talrator.map.databinding.FragmentStopoverPointBinding
import com.talrator.map.helper.InputEventBus
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.ui.adapter.AddStopoverPointAdapter
import com.talrator.map.ui.adapter.RouteSearchAdapter
import com.talrator.map.ui.vm.NaviPage
import com.talrator.map.ui.vm.NavigationVM
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class StopoverPointFragment : BaseFragment<FragmentStopoverPointBinding, BaseViewModel>() {
    private val naviVM by activityViewModels<NavigationVM>()
    /**
     * Replaced rather than mutated by initTemp and the swap button, so each new list must be
     * resubmitted to the adapter.
     */
    private var tempList: MutableList<CLocationModel?> = mutableListOf()

    private val stopoverPointAdapter by lazy { AddStopoverPointAdapter() }
    internal val searchAdapter by lazy { RouteSearchAdapter() }

    /**
     * 当前编辑项索引
     */
    private var curEditIndex = 0

    /**
     * 最多可增加途经点数
     */
    private var maxPointCount = 3

    override fun initView() {
        binding.run {
            rvStopoverPoint.bindLinearManagerAdapter(
                orientation = RecyclerView.VERTICAL, adapter = stopoverPointAdapter
            )
            // Clears the slot at once, so Finish stays blocked until a search result is picked for
            // this row.
            stopoverPointAdapter.onEdit = { text, position, item ->
                curEditIndex = position
                tempList[position] = null
                InputEventBus.send(text ?: "")
            }
            rvSearchResult.bindLinearManagerAdapter(
                orientation = RecyclerView.VERTICAL, adapter = searchAdapter
            )
            // A result whose fields toCLocation cannot read yields null, which leaves the slot
            // empty.
            searchAdapter.setOnItemClickListener { _, _, position ->
                val placeItem = searchAdapter.getItem(position)?.data
                val model = placeItem?.toCLocation()
                tempList[curEditIndex] = model
                stopoverPointAdapter.set(curEditIndex, model)
            }
            // The label follows the rows: the first list, each added slot and each removed one.
            stopoverPointAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() = updatePointCount()
            })
        }
    }

    override fun initData() {
        initTemp()
    }

    private fun initTemp() {
        mutableListOf<CLocationModel?>().apply {
            addAll(naviVM.naviAdrList)
        }.also {
            tempList = it
            // A route with only its two ends gets one empty stopover slot: [A, B] becomes [A,
            // null, B].
            if (tempList.size <= 2) {
                tempList.add(1, null)
            }
        }
        stopoverPointAdapter.submitList(tempList)
    }

    private fun updatePointCount() {
        // The two ends are not counted: a size of 4 gives 2 used, so 1 of 3 remains.
        val used = (tempList.size - 2).coerceAtLeast(0)
        binding.tvPointCount.text = "还可以添加${(maxPointCount - used).coerceAtLeast(0)}个途经点"
    }

    override fun initObserver() {
        lifecycleScope.launch {
            // collectLatest cancels the block still running for an older prefix when a newer one
            // arrives.
            InputEventBus.getDebouncedFlow().collectLatest { prefix ->
                DDPoiSearchManager.searchInput(prefix) { data ->
                    searchAdapter.setList(data ?: emptyList())
                }
            }
        }
    }

    override fun initClick() {
        binding.run {
            ivBack.onClick { naviVM.pop() }
            ivChange.onClick {
                // Reversing swaps the start and the destination and flips the stopover order.
                tempList = tempList.reversed().toMutableList()
                stopoverPointAdapter.submitList(tempList)
            }
            ivAddPoint.onClick {
                // With maxPointCount at 3, a list of 5 already holds 3 stopovers and is refused.
                if (tempList.size-2 >= maxPointCount) {
                    showToast("最多添加`${maxPointCount}`个途经点")
                    return@onClick
                }
                // Inserts ahead of the destination: [A, B, C] becomes [A, B, null, C].
                tempList.add(tempList.size - 1, null)
                stopoverPointAdapter.notifyDataSetChanged()
            }
            tvFinish.onClick {
                if (tempList.all { it != null }) {
                    // The view model takes this same list object, not a copy.
                    naviVM.naviAdrList = tempList
                    KeyboardHelper.hideKeyboard(requireActivity())
                    naviVM.jumpTo(NaviPage.ROUTE_PLANNING, true)
                }
            }
        }
    }
}

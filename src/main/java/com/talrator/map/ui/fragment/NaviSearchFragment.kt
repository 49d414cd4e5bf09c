/*
 * Lets the user fill the start, waypoint and end slots of a route by typing or picking a place,
 * then hands the filled list to the shared NavigationVM. tempAdrList holds the slots (start first,
 * end last), and curAdrIndex records which slot the next pick fills. Editing a row clears that
 * slot and sends the text to naviVM; initObserver collects text back and shows matching places.
 * Picking a search result or history entry fills the slot and calls checkToNavi, which moves on to
 * route planning once both ends are set.
 */
package com.talrator.map.ui.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast
import com.talrator.common.util.KeyboardHelper
import com.talrator.map.R
import com.talrator.map.databinding.FragmentNaviSearchBinding
import com.talrator.map.databinding.LayoutEmptySearchBinding
import com.talrator.map.databinding.TabItemNaviStyleBinding
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.adapter.NaviAdrSearchAdapter
import com.talrator.map.ui.adapter.NaviSearchHistoryAdapter
import com.talrator.map.ui.adapter.RouteSearchAdapter
import com.talrator.map.ui.vm.NaviPage
import com.talrator.map.ui.vm.NavigationVM
import com.talrator.map.widget.DotDividerDecoration
import kotlinx.coroutines.launch

class NaviSearchFragment : BaseFragment<FragmentNaviSearchBinding, BaseViewModel>() {
    private val naviVM: NavigationVM by activityViewModels()
    private val naviAdrSearchAdapter = NaviAdrSearchAdapter(true)
    private val naviHistoryAdapter = NaviSearchHistoryAdapter()
    /**
     * Kept internal and lazy, so it is created on first access.
     */
    internal val routeSearchAdapter: RouteSearchAdapter by lazy {
        RouteSearchAdapter()
    }

    private var tempAdrList: MutableList<CLocationModel?> = mutableListOf()
    /**
     * Defaults to 1. With no waypoints the list is start, end, so index 1 is the end slot; with
     * two waypoints the size is 4 and index 1 is the first waypoint.
     */
    private var curAdrIndex = 1

    private val tabs by lazy {
        mutableListOf(
            "驾车" to R.drawable.ic_navi_style_driving,
            "骑行" to R.drawable.ic_navi_style_biking,
            "步行" to R.drawable.ic_navi_style_walking
        )
    }

    override fun onStart() {
        super.onStart()
        // Reloaded on every start, so places saved on earlier visits appear in the history list.
        naviHistoryAdapter.submitList(ComStore.getSearchAddress())
    }

    override fun initView() {
        binding.rvAddress.apply {
            bindLinearManagerAdapter(RecyclerView.VERTICAL, naviAdrSearchAdapter)
            addItemDecoration(DotDividerDecoration())
        }
        tempAdrList = mutableListOf<CLocationModel?>().apply {
            add(naviVM.startAdr)
            addAll(naviVM.wayAdrList)
            add(naviVM.endAdr)
        }
        naviAdrSearchAdapter.submitList(tempAdrList)
        // Nulling the slot before searching means checkToNavi cannot proceed with a stale address
        // until a new one is picked.
        naviAdrSearchAdapter.onEditAction = { position, text, _ ->
            tempAdrList[position] = null
            curAdrIndex = position
            naviVM.send(text)
        }

        binding.rvSearchResult.bindLinearManagerAdapter(RecyclerView.VERTICAL, routeSearchAdapter)
        routeSearchAdapter.setOnItemClickListener { _, _, position ->
            val item = routeSearchAdapter.getItem(position)
            // The place is added to history even when toCLocation yields null and no slot is
            // filled.
            item?.data?.let {
                ComStore.addSearchAddress(it)
            }
            item?.data?.toCLocation()?.let { adr ->
                tempAdrList[curAdrIndex] = adr
                naviAdrSearchAdapter.set(curAdrIndex, adr)
                checkToNavi()
            }
        }

        binding.rvSearchHistory.bindLinearManagerAdapter(RecyclerView.VERTICAL, naviHistoryAdapter)
        naviHistoryAdapter.apply {
            isEmptyViewEnable = true
            emptyView = LayoutEmptySearchBinding.inflate(layoutInflater).root
            setOnItemClickListener { _, _, position ->
                val item = naviHistoryAdapter.getItem(position)
                val lat = item?.location?.lat
                val lng = item?.location?.lng
                val city = item?.city
                val address = item?.address
                val name = item?.name
                // A history entry with any of these five fields missing is ignored without
                // feedback.
                if (lat != null && lng != null && city != null && address != null && name != null) {
                    val adr = CLocationModel(lat, lng, city, address, name)
                    tempAdrList[curAdrIndex] = adr
                    naviAdrSearchAdapter.set(curAdrIndex, adr)
                    checkToNavi()
                }
            }
        }

        binding.tabLayout.apply {
            // The listener is registered before the tabs are added so that TabLayout's automatic
            // selection of the first added tab also reaches onTabSelected. A selected tab shows
            // its icon, and the others show their text.
            addOnTabSelectedListener (object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tvStyle)?.visibility = View.GONE
                    tab?.customView?.findViewById<ImageView>(R.id.ivStyle)?.visibility = View.VISIBLE
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.findViewById<TextView>(R.id.tvStyle)?.visibility = View.VISIBLE
                    tab?.customView?.findViewById<ImageView>(R.id.ivStyle)?.visibility = View.GONE
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })//addOnTabSelectedListener end
            tabs.forEach { tabName ->
                val tab = newTab()
                val binding = TabItemNaviStyleBinding.inflate(layoutInflater)
                binding.tvStyle.text = tabName.first
                binding.ivStyle.setImageResource(tabName.second)
                tab.customView = binding.root
                addTab(tab)
            }
        }//tabLayout end
    }

    private fun checkToNavi() {
        // Navigation needs filled start and end slots. Start and end are compared by name only.
        if (tempAdrList.filterNotNull().size >= 2 && tempAdrList.firstOrNull() != null && tempAdrList.lastOrNull() != null) {
            if (tempAdrList.firstOrNull()?.name == tempAdrList.lastOrNull()?.name) {
                "起点和终点不能相同".showToast()
                // Returning here skips hideKeyboard, so the keyboard stays open for another edit.
                return
            }
            naviVM.naviAdrList = tempAdrList
            naviVM.jumpTo(NaviPage.ROUTE_PLANNING, true)
        }
        // The keyboard is hidden whether or not navigation starts, for example after a waypoint is
        // picked while the end slot is still empty.
        KeyboardHelper.hideKeyboard(requireActivity())
    }

    override fun initObserver() {
        lifecycleScope.launch {
            naviVM.collectDebounce { text ->
                if (text.isNotBlank()) {
                    DDPoiSearchManager.searchInput(text) { list ->
                        if (!list.isNullOrEmpty()) {
                            routeSearchAdapter.setList(list)
                            if (binding.rvSearchResult.isVisible.not()) {
                                binding.rvSearchResult.isVisible = true
                            }
                        }
                    }
                } else {
                    binding.rvSearchResult.isVisible = false
                }
            }
        }
    }//initObserver end

    override fun initClick() {
        binding.ivBack.onClick {
            requireActivity().onBackPressed()
        }
        binding.ivChange.onClick {
            // reversed() swaps start and end and reverses the waypoint order; the new list is
            // resubmitted. curAdrIndex keeps its old value, so it may now point at the mirrored
            // slot.
            tempAdrList = tempAdrList.reversed().toMutableList()
            naviAdrSearchAdapter.submitList(tempAdrList)
            checkToNavi()
        }
        binding.ivAddWay.onClick {
            // This opens the stopover page rather than adding a row here; waypoints are read from
            // naviVM.wayAdrList when initView builds the slots.
            naviVM.jumpTo(NaviPage.STOPOVER_POINT, true)
        }
    }

    override fun initData() {
    }

}

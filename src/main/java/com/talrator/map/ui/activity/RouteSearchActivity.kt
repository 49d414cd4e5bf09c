/*
 * Lets the user pick a navigation destination from a place search or from saved history. The
 * search button sends the trimmed input to DDPoiSearchManager.searchInput and puts the results in
 * routeSearchAdapter; history from ComStore fills historyAdapter. Tapping either list builds a
 * CLocationModel and opens NavigationActivity with it under "endAddress". The result list is
 * visible only while the input holds non-blank text.
 */
package com.talrator.map.ui.activity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.showToast
import com.talrator.common.util.KeyboardHelper
import com.talrator.map.databinding.ActivityRouteSearchBinding
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.model.CLocationModel
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.adapter.NaviSearchHistoryAdapter
import com.talrator.map.ui.adapter.RouteSearchAdapter
import com.talrator.map.ui.fragment.toCLocation

//路线规划的搜索页面 DMAP
class RouteSearchActivity:BaseActivity<ActivityRouteSearchBinding, BaseViewModel>() {
    private val routeSearchAdapter by lazy { RouteSearchAdapter() }
    private val historyAdapter by lazy { NaviSearchHistoryAdapter() }
    /**
     * Read from ComStore once, on first access in initView; this property is not re-read after
     * that, so the history shown does not change while the activity lives.
     */
    private val historySearchList by lazy {
        ComStore.getSearchAddress()
    }

    override fun initView() {
        binding.rvSearchResult.bindLinearManagerAdapter(RecyclerView.VERTICAL,routeSearchAdapter)

        binding.rvHistory.bindLinearManagerAdapter(RecyclerView.VERTICAL,historyAdapter)

        historyAdapter.submitList(historySearchList)
    }

    override fun initClick() {
        binding.ivBack.onClick {
            finish()
        }
        binding.etSearch.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only text hides the clear icon and the result list together,
                // but the list keeps its old items, so they reappear when the user types again.
                binding.ivClear.visibility =  if (s.isNullOrBlank()) View.GONE else View.VISIBLE
                binding.rvSearchResult.visibility = if (s.isNullOrBlank()) View.GONE else View.VISIBLE
            }

        })
        binding.tvSearch.onClick {
            // The keyboard is hidden even when the input is blank and no search is run.
            val text = binding.etSearch.text?.trim()?.toString()
            KeyboardHelper.hideKeyboard(this)
            if (!text.isNullOrBlank()) {
                DDPoiSearchManager.searchInput(text){
                    // A null result is turned into an empty list, so the previous results are
                    // cleared rather than kept.
                    routeSearchAdapter.setList(it ?:emptyList())
                }
            }
        }
        binding.ivClear.onClick {
            binding.etSearch.text?.clear()
        }
        routeSearchAdapter.setOnItemClickListener { adapter, view, position ->
            val poiItem = routeSearchAdapter.getItem(position)
            // When the tapped item has no data, nothing happens.
            val item = poiItem?.data
            item?.apply {
                //更新搜索的地址表
                ComStore.addSearchAddress(this)
                //转换为导航的目标位置
                val cLocationModel = item.toCLocation()
                // The place has already been saved to history at this point, so it is kept even
                // when toCLocation returns null and only the toast is shown.
                cLocationModel?.apply {
                    //设置目标位置
                    val intent = Intent(this@RouteSearchActivity, NavigationActivity::class.java)
                    intent.putExtra("endAddress",cLocationModel)
                    startActivity(intent)
                }?: let {
                    showToast("当前定位信号差，请重新定位")
                }

            }
        }
        historyAdapter.setOnItemClickListener { adapter, _, position ->
            val item = adapter.getItem(position) as PlaceTextSearchResponse.PlaceItem
            val lat = item.location?.lat
            val lng = item.location?.lng
            val city = item.city
            val addr = item.address
            val name = item.name
            // All five fields must be non-null; for example, a missing location makes lat null and
            // shows the toast instead of navigating.
            if (lat != null && lng != null && city != null && addr != null && name != null){
                val intent = Intent(this@RouteSearchActivity, NavigationActivity::class.java)
                intent.putExtra("endAddress",CLocationModel(lat, lng, city, addr, name))
                startActivity(intent)
            } else {
                showToast("当前定位信号差，请重新定位")
            }
        }
    }
}

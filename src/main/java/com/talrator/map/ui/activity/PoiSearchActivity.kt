/*
 * Lists nearby places for a search term passed in by the launching screen. The term titles the
 * page, initView sets up the list with an empty view, and initData runs the search and hands the
 * results to the adapter.
 */
package com.talrator.map.ui.activity

import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.map.databinding.ActivityPoiSearchBinding
import com.talrator.map.databinding.LayoutEmptySearchBinding
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.ui.adapter.PoiSearchAdapter

class PoiSearchActivity : BaseActivity<ActivityPoiSearchBinding, BaseViewModel>() {

    /**
     * Falls back to an empty string when the extra is missing.
     */
    private val type by lazy { intent?.getStringExtra("type")?:"" }

    private val poiSearchAdapter by lazy { PoiSearchAdapter() }

    override fun initView() {
        binding.titleBar.setTitleText(type)
        binding.rvPoi.bindLinearManagerAdapter(RecyclerView.VERTICAL, poiSearchAdapter)
        poiSearchAdapter.setEmptyView(LayoutEmptySearchBinding.inflate(layoutInflater).root)
        poiSearchAdapter.setEmptyViewEnable(true)
    }

    override fun initData() {
        DDPoiSearchManager.searchNearby(type){
            it?.forEach {
                Log.d("Robin", "${it.name} == ${it.address} == ${it.distance}  == ${it.district} ")
            }
            // A null result becomes an empty list, which shows the empty view enabled in initView.
            poiSearchAdapter.setList(it?: emptyList())
        }
    }
}

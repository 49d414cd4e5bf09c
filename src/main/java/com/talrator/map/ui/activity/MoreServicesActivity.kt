/*
 * Shows a four-column grid of service categories, each opening PoiSearchActivity with its name,
 * above a list of nearby places. The list is loaded on start with a default keyword and reloaded
 * when a name is picked from a dropdown popup listing the same categories. Each load turns a
 * callback search into a suspend call with a five-second limit. The loading indicator is shown for
 * each load and hidden when it ends or the screen pauses.
 */
package com.talrator.map.ui.activity

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.widget.PopupWindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.map.R
import com.talrator.map.databinding.ActivityMoreServicesBinding
import com.talrator.map.databinding.LayoutEmptySearchBinding
import com.talrator.map.databinding.PopLayoutAllTypeBinding
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.ui.adapter.MoreServicesFuncAdapter
import com.talrator.map.ui.adapter.PoiSearchAdapter
import com.talrator.map.ui.adapter.PopAllTypeAdapter
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class MoreServicesActivity : BaseActivity<ActivityMoreServicesBinding, BaseViewModel>() {

    private val moreFuncAdapter by lazy { MoreServicesFuncAdapter() }
    private val poiSearchAdapter by lazy { PoiSearchAdapter() }
    private val popAlTypeAdapter by lazy { PopAllTypeAdapter() }
    /**
     * Built lazily on first showPop, by which time funcList, declared below, is already set.
     */
    private val popWindow by lazy {
        val contentView = PopLayoutAllTypeBinding.inflate(layoutInflater).apply {
            rvPop.bindLinearManagerAdapter(RecyclerView.VERTICAL, adapter = popAlTypeAdapter)
            popAlTypeAdapter.submitList(funcList.map { it.second })
        }
        PopupWindow(contentView.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            elevation = 10f
            // A fully transparent drawable, so only the inflated layout's own background is
            // visible.
            setBackgroundDrawable(ColorDrawable(0x00000000))
        }
    }

    private val funcList =
        listOf(
            R.drawable.ic_more_func_1 to "摩托服务",
            R.drawable.ic_more_func_2 to "汽车销售",
            R.drawable.ic_more_func_3 to "汽车维修",
            R.drawable.ic_more_func_4 to "金融保险",
            R.drawable.ic_more_func_5 to "公司名企",
            R.drawable.ic_more_func_6 to "餐饮服务",
            R.drawable.ic_more_func_7 to "住宿服务",
            R.drawable.ic_more_func_8 to "体育运动",
            R.drawable.ic_more_func_9 to "医疗保健",
            R.drawable.ic_more_func_10 to "汽车服务",
            R.drawable.ic_more_func_11 to "风景名胜",
            R.drawable.ic_more_func_12 to "科教文化",
            R.drawable.ic_more_func_13 to "交通设施"
        )  // 使用 Pair 存储图片资源ID和对应的名称

    override fun initView() {
        binding.rvFunc.bindGridManagerAdapter(4, adapter = moreFuncAdapter)
        moreFuncAdapter.submitList(funcList)
        moreFuncAdapter.setOnItemClickListener { _, _, position ->
            val type = moreFuncAdapter.getItem(position)?.second
            val intent = Intent(this@MoreServicesActivity, PoiSearchActivity::class.java).apply {
                putExtra("type", type)
            }
            startActivity(intent)
        }
        binding.rvList.bindLinearManagerAdapter(RecyclerView.VERTICAL, adapter = poiSearchAdapter)
        poiSearchAdapter.setEmptyViewEnable(true)
        // Shown when the list is empty, for example when the search callback returns null, which
        // is turned into an empty list.
        poiSearchAdapter.setEmptyView(LayoutEmptySearchBinding.inflate(layoutInflater).run { root })
    }

    override fun initData() {
        updateNearbyServices("住宿")
    }

    private fun updateNearbyServices(keyword: String) {
        // Each call starts its own coroutine, so quick repeated picks can run overlapping
        // searches, and the last one to finish fills the list.
        lifecycleScope.launch {
            viewModel.loadingHost.showLoading()
            try {
                withTimeoutOrNull(5000) { // 设置超时时间为5秒
                    // Turns the callback of searchNearby into a suspend value, with a radius of
                    // 5000 for the keyword. On timeout, withTimeoutOrNull returns null, the let
                    // below is skipped, and the previous list stays on screen.
                    suspendCancellableCoroutine<List<PlaceTextSearchResponse.PlaceItem>> { continuation ->
                        DDPoiSearchManager.searchNearby(
                            keyword, radius = 5000
                        ) { result ->
                            continuation.resume(result ?: emptyList())
                        }
                    }
                }?.let {
                    poiSearchAdapter.setList(it)
                }
            } finally {
                // Runs on success, timeout or cancellation of lifecycleScope, so the indicator
                // never stays up after a load ends.
                viewModel.loadingHost.hideLoading()
            }
        }
    }

    override fun initClick() {
        binding.tvAllType.onClick {
            showPop()
        }
        popAlTypeAdapter.setOnItemClickListener { _, _, position ->
            updateNearbyServices(popAlTypeAdapter.getItem(position) ?: "住宿")
            popWindow.dismiss()
        }
    }

    fun showPop() {
        // Tapping the anchor again while the popup is open acts as a toggle and closes it.
        if (popWindow.isShowing) {
            popWindow.dismiss()
            return
        }
        // Drops the popup 10 pixels below tvAllType, aligned to its start edge.
        PopupWindowCompat.showAsDropDown(
            popWindow, binding.tvAllType, 0, 10, Gravity.START
        )
    }

    override fun onPause() {
        super.onPause()
        // A load may still be running while the screen is paused, so the indicator is hidden here
        // as well as in the finally block.
        viewModel.loadingHost.hideLoading()
    }
}

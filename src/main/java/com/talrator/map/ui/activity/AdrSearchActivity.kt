/*
 * Searches points of interest by the typed keyword and lists the results. The "type" extra is read
 * once and passed to the result adapter. Tapping search hides the keyboard, trims the input and,
 * if anything is left, hands it to DDPoiSearchManager, whose callback replaces the adapter's list.
 */
package com.talrator.map.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.util.KeyboardHelper
import com.talrator.map.databinding.ActivityAddressSearchBinding
import com.talrator.map.databinding.LayoutEmptySearchBinding
import com.talrator.map.manager.DDPoiSearchManager
import com.talrator.map.ui.adapter.AdrSearchResultAdapter

class AdrSearchActivity : BaseActivity<ActivityAddressSearchBinding, BaseViewModel>() {

    /**
     * Falls back to an empty string when the launching intent carries no "type" extra.
     */
    private val type by lazy {
        intent.getStringExtra("type") ?: ""
    }

    private val adrSearchResultAdapter by lazy {
        AdrSearchResultAdapter(type)
    }

    override fun initView() {
        binding.rvSearchResult.bindLinearManagerAdapter(RecyclerView.VERTICAL, adrSearchResultAdapter)
        // The empty view only shows once it is enabled, so this comes before it is assigned.
        adrSearchResultAdapter.setEmptyViewEnable(true)
        adrSearchResultAdapter.emptyView = LayoutEmptySearchBinding.inflate(layoutInflater).root
    }

    override fun initClick() {
        binding.run {
            ivBack.onClick {
                finish()
            }
            tvSearch.onClick {
                KeyboardHelper.hideKeyboard(this@AdrSearchActivity)
                val keywords = etSearch.text.toString().trim()
                // Blank or whitespace-only input starts no search, so the previous results stay
                // listed.
                if (keywords.isNotEmpty()) {
                    DDPoiSearchManager.searchInput(keywords) {
                        adrSearchResultAdapter.submitList(it)
                    }
                }
            }
        }
    }

}

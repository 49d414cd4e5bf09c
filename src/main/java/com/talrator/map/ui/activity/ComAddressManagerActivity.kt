/*
 * Lists the common addresses held in ComStore and reloads them whenever an "update_common_adr"
 * event arrives.
 */
package com.talrator.map.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindLinearManagerAdapter
import com.talrator.common.ext.observeEvent
import com.talrator.map.databinding.ActivityComAddressManagerBinding
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.adapter.ComAddressManagerAdapter

class ComAddressManagerActivity : BaseActivity<ActivityComAddressManagerBinding, BaseViewModel>() {

    /**
     * Lazy, so the first load from ComStore happens when initView binds the adapter.
     */
    private val mAdapter by lazy {
        ComAddressManagerAdapter().apply {
            setList(ComStore.getComAddress())
        }
    }

    override fun initView() {
        binding.rvComAddress.bindLinearManagerAdapter(RecyclerView.VERTICAL, mAdapter)
    }

    override fun initObserver() {
        // The event's String payload is ignored, and the whole list is re-read from the store.
        observeEvent("update_common_adr") { _: String ->
            mAdapter.setList(ComStore.getComAddress())
        }
    }
}

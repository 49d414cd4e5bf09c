/*
 * Membership purchase screen with a three-column grid of plans from the view model, a pay-style
 * radio group and a buy button whose label follows the checked plan. payStyle 1 (rbAl) makes both
 * the adapter and the button use the discount price; 0 (rbWx) uses the regular price. A
 * buy-success event closes the screen after one second.
 */
package com.cyririo.zanhehe.ui.vip

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.model.VipData
import com.talrator.common.util.AppConfig
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.ActivityVipBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipAty : BaseActivity<ActivityVipBinding, VipVM>() {

    private val vipAdapter by lazy { VipAdapter() }

    /**
     * Only ever 0 or 1, set from the radio group. It picks the price field and which order call
     * the buy button makes.
     */
    private var payStyle = 0

    override fun initView() {
        binding.rvVipGroup.bindGridManagerAdapter(3, adapter = vipAdapter)
        vipAdapter.onItemAction = {
            updatePayBtn(it)
        }
        binding.rgPayStyle.check(R.id.rbWx)
    }

    private fun updatePayBtn(vipData: VipData?) {
        val price = if (payStyle == 1) vipData?.discountPrice else vipData?.price
        // A missing price is shown as 0.00.
        binding.tvToPay.text = "购买${vipData?.name}" + " ￥" + String.format("%.2f", price ?: 0.0)
    }

    private fun updatePriceDisplay() {
        vipAdapter.useDiscountPrice = payStyle == 1
        vipAdapter.notifyDataSetChanged()
        // Rebuilds the button label from whichever plan in the current list is checked.
        updatePayBtn(viewModel.vipDataList.value?.find { it.isCheck })
    }

    override fun initObserver() {
        viewModel.vipDataList.observe(this) {
            vipAdapter.submitList(it)
            updatePayBtn(it.find { it.isCheck })
        }
        // The delay runs in lifecycleScope, so it is cancelled if the activity is destroyed before
        // the second passes.
        observeEvent<String>("BUY_VIP_SUCCESS") {
            lifecycleScope.launch {
                delay(1000)
                finish()
            }
        }
    }

    override fun initClick() {
        binding.tvVipUrl.onClick {
            this.startActivity(
                Intent(
                    this@VipAty,
                    WebAty::class.java
                )
                    .putExtra("url", AppConfig.URL_VIP_SERVICE)
                    .putExtra("title", "会员服务协议")
            )
        }
        binding.rgPayStyle.setOnCheckedChangeListener { _, checkedId ->
            payStyle = if (checkedId == R.id.rbAl) {
                1
            } else {
                0
            }
            updatePriceDisplay()
        }
        binding.tvToPay.onClick {
            // Only the Ali branch asks for the discount, which matches the discount price shown
            // when payStyle is 1.
            when (payStyle) {
                0 -> {
                    viewModel.createWxOrder(false)
                }

                1 -> {
                    viewModel.createAliOrder(true, isDiscount = true)
                }
            }
        }
    }
}

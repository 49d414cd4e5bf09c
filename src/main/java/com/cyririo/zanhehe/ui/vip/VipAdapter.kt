/*
 * List adapter for membership plans. Each row shows the plan name, the chosen price, a
 * struck-through original price, and a per-day cost and unit for three known plan names. Rows look
 * selected when their item's check flag is set. Tapping a row moves the check to that item,
 * reports it to the listener and redraws the whole list.
 */
package com.cyririo.zanhehe.ui.vip

import android.graphics.Paint
import android.view.View
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.model.VipData
import com.cyririo.zanhehe.databinding.ListItemVipGroupInfoBinding

class VipAdapter : BaseAdapter<VipData, ListItemVipGroupInfoBinding>() {

    /**
     * When true, rows show discountPrice instead of price. Callers must refresh the list after
     * changing it.
     */
    var useDiscountPrice = false

    var onItemAction: ((VipData?) -> Unit)? = null

    override fun bindData(
        holder: VBViewHolder<ListItemVipGroupInfoBinding>,
        item: VipData?,
        position: Int
    ) {
        val binding = holder.binding
        item?.run {
            val price = if (useDiscountPrice) discountPrice else this.price
            binding.tvVipType.text = name
            binding.tvNewPrice.text = String.format("%.2f", price)
            binding.tvOriginalPrice.text = "原价$originalPrice"
            binding.tvOriginalPrice.paintFlags =
                binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            // The per-day cost divides the shown price by the days in the period, e.g. a quarterly
            // price of 90.00 gives 90 / 90 = 1.00元/天.
            when (name) {
                "季度会员" -> {
                    binding.tvTips.text = String.format("%.2f元/天", price / 90)
                    binding.tvUnit.text = "/季"
                }

                "月度会员" -> {
                    binding.tvTips.text = String.format("%.2f元/天", price / 30)
                    binding.tvUnit.text = "/月"
                }

                "年度会员" -> {
                    binding.tvTips.text = String.format("%.2f元/天", price / 365)
                    binding.tvUnit.text = "/年"
                }
            }
            // The first-tips label is visible only on the row at adapter position 0.
            binding.tvFirstTips.visibility =
                if (holder.bindingAdapterPosition == 0) View.VISIBLE else View.GONE

            binding.tvNewPrice.isSelected = isCheck
            binding.tvMoneyLogo.isSelected = isCheck
            binding.tvUnit.isSelected = isCheck
            binding.llContent.isSelected = isCheck
            binding.tvTips.isSelected = isCheck
        }
    }

    override fun initClick(holder: VBViewHolder<ListItemVipGroupInfoBinding>, item: VipData?, position: Int) {
        holder.itemView.onClick {
            // Clears the first checked item before checking the tapped one, so the tapped row ends
            // up as the checked one.
            val selectItem = items.find { it.isCheck }
            selectItem?.run {
                isCheck = false
            }
            items[position].apply {
                isCheck = true
            }
            onItemAction?.invoke(item)
            notifyDataSetChanged()
        }
    }
}

/*
 * Binds saved-address entries into cards whose color alternates by position. Each card's icon and
 * label come from the entry's type string. Taps are forwarded to a callback supplied by the
 * caller: bindData draws each row, initClick wires the click, and a tap does nothing until
 * onItemAction is set.
 */
package com.cyririo.zanhehe.ui.adapter

import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.map.model.ComAddressData
import com.cyririo.zanhehe.R
import com.cyririo.zanhehe.databinding.ListItemComAddressBinding

class ComAddressAdapter: BaseAdapter<ComAddressData, ListItemComAddressBinding>() {

    /**
     * Receives the tapped row's holder and its non-null item; if it is left null, taps are
     * ignored.
     */
    var onItemAction:((holder: VBViewHolder<ListItemComAddressBinding>, item: ComAddressData) -> Unit)? = null

    override fun bindData(
        holder: VBViewHolder<ListItemComAddressBinding>,
        item: ComAddressData?,
        position: Int
    ) {
        item?.let{ entity ->
            val isBlue = position % 2 == 0
            val binding = holder.binding
            // Even positions are blue and odd ones green, so positions 0 and 2 are blue and 1 and
            // 3 green; the card and its address button always get the same color.
            binding.root.setBackgroundResource(
                if (isBlue) R.drawable.bg_com_address_card_blue
                else R.drawable.bg_com_address_card_green
            )
            binding.tvAddress.setBackgroundResource(
                if (isBlue ) R.drawable.bg_com_address_button_blue
                else R.drawable.bg_com_address_button_green
            )

            // Only these exact type strings are matched; any other type gets the default icon and
            // uses the POI name as the label, which may be null.
            when(entity.type){
                "公司" -> {
                    binding.ivIcon.setImageResource(com.talrator.map.R.drawable.ic_com_address_company)
                    binding.tvType.text = "去单位"
                }
                "学校" -> {
                    binding.ivIcon.setImageResource(com.talrator.map.R.drawable.ic_com_address_school)
                    binding.tvType.text = "去学校"
                }
                "家" -> {
                    binding.ivIcon.setImageResource(com.talrator.map.R.drawable.ic_com_address_home)
                    binding.tvType.text = "回家"
                }
                "添加" -> {
                    binding.ivIcon.setImageResource(com.talrator.map.R.drawable.ic_com_address_add)
                    binding.tvType.text = "添加地址"
                }

                else ->{
                    binding.ivIcon.setImageResource(com.talrator.map.R.drawable.ic_com_address_def)
                    binding.tvType.text = entity.poiItem?.name
                }
            }

            // A null, empty or blank address shows the placeholder text instead.
            binding.tvAddress.text = entity.poiItem?.address?.takeIf { it.isNotBlank() } ?: "去添加"

        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemComAddressBinding>,
        item: ComAddressData?,
        position: Int
    ) {
        // A null item gets no click listener.
        item?.let { entity ->
            holder.itemView.onClick {
                onItemAction?.invoke(holder, entity)
            }
        }

    }

}

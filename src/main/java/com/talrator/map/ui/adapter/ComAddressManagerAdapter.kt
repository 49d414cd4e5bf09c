/*
 * Shows saved common addresses. The three fixed types each get their own icon and tag, plus a
 * prompt when their address is null or empty. Other types show the place's own name and address.
 * Edit opens AdrSearchActivity from the top activity with the row's type as the "type" extra.
 * Delete removes the row, removes the entry from ComStore and sends the update event.
 */
package com.talrator.map.ui.adapter

import android.content.Intent
import androidx.core.view.isVisible
import com.talrator.common.ext.onClick
import com.talrator.common.ext.sendEvent
import com.talrator.common.manager.ActivityManager
import com.talrator.common.widget.BaseAdAdapter
import com.talrator.map.R
import com.talrator.map.databinding.ListItemComAddressManagerBinding
import com.talrator.map.model.ComAddressData
import com.talrator.map.storage.ComStore
import com.talrator.map.ui.activity.AdrSearchActivity

class ComAddressManagerAdapter :
    BaseAdAdapter<ComAddressData, ListItemComAddressManagerBinding>(
        ListItemComAddressManagerBinding::inflate
    ) {

    override fun onIBind(
        holder: BaseAdAdapter.BaseAdVH<ListItemComAddressManagerBinding>,
        position: Int,
        item: ComAddressData?
    ) {
        item ?: return
        holder.binding.apply {
            when (item.type) {
                "家" -> {
                    ivIcon.setImageResource(R.drawable.ic_adr_manager_home)
                    tvTag.text = "家"
                    // takeIf turns an empty address into null, so the elvis prompt appears for
                    // both a null and an empty address.
                    tvAddress.text = item.poiItem?.address.takeIf { it?.isNotEmpty() == true }
                        ?: "添加家庭地址"
                }

                "学校" -> {
                    ivIcon.setImageResource(R.drawable.ic_adr_manager_school)
                    tvTag.text = "学校"
                    tvAddress.text =
                        item.poiItem?.address.takeIf { it?.isNotEmpty() == true } ?: "添加学校地址"
                }

                "公司" -> {
                    ivIcon.setImageResource(R.drawable.ic_adr_manager_company)
                    tvTag.text = "公司"
                    tvAddress.text =
                        item.poiItem?.address.takeIf { it?.isNotEmpty() == true } ?: "添加公司地址"
                }

                else -> {
                    ivIcon.setImageResource(R.drawable.ic_adr_manager_def) // 默认图标
                    tvTag.text = item.poiItem?.name
                    tvAddress.text = item.poiItem?.address
                }
            }
            // This checks the displayed tag, not item.type. A custom place whose name equals one
            // of the three fixed labels therefore also has delete hidden.
            tvDelete.isVisible = tvTag.text !in setOf("家", "学校", "公司")
        }
    }

    override fun onIClick(
        holder: BaseAdAdapter.BaseAdVH<ListItemComAddressManagerBinding>,
        position: Int,
        item: ComAddressData?
    ) {
        val binding = holder.binding
        item ?: return
        binding.tvEdit.onClick {
            ActivityManager.getInstance().topActivity?.let {
                val intent = Intent(it, AdrSearchActivity::class.java)
                intent.putExtra("type", item.type)
                it.startActivity(intent)
            }
        }
        binding.tvDelete.onClick {
            // The holder's position is read when the tap happens and passed through dataPosition
            // before removeAt. It is not the position captured at bind time.
            removeAt(dataPosition(holder.bindingAdapterPosition))
            ComStore.removeComAddress(item)
            sendEvent("update_common_adr")
        }
    }

}

/*
 * Lists place search results by name and address, hiding the divider under the last row. Tapping a
 * row's add icon saves that place as a common address under the type given to the constructor. It
 * then sends the update_common_adr event and finishes the top activity.
 */
package com.talrator.map.ui.adapter

import androidx.core.view.isVisible
import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.ext.sendEvent
import com.talrator.common.manager.ActivityManager
import com.talrator.map.databinding.ListItemAddressSearchBinding
import com.talrator.map.model.ComAddressData
import com.talrator.map.storage.ComStore

class AdrSearchResultAdapter(private val type: String) :
    BaseAdapter<PlaceItem, ListItemAddressSearchBinding>() {
    override fun bindData(
        holder: VBViewHolder<ListItemAddressSearchBinding>,
        item: PlaceItem?,
        position: Int
    ) {
        item ?: return

        with(holder.binding) {
            tvAddressName.text = item.name
            tvAddressDesc.text = item.address
            bottomLine.isVisible = position != itemCount - 1

        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemAddressSearchBinding>,
        item: PlaceItem?,
        position: Int
    ) {
        item ?: return
        holder.binding.ivAdd.onClick {
            // For the type "添加", the stored type becomes a prefix plus the place name, so a place
            // named X is saved as "其它_X". Any other type is stored unchanged.
            val savedType = when (type) {
                "添加" -> {
                    "其它_${item.name}"
                }

                else -> type
            }
            ComStore.addComAddress(
                ComAddressData(savedType, item)
            )
            sendEvent("update_common_adr")
            ActivityManager.getInstance().topActivity?.finish()
        }
    }

}

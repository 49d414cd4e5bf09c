/*
 * Lists stored place search entries by name and address. Each row's close button drops the row
 * from the adapter and the place from ComStore's stored search history.
 */
package com.talrator.map.ui.adapter

import com.fenrano.api.mapwebsdk.response.search.PlaceTextSearchResponse.PlaceItem
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.map.databinding.ListItemNaviSearchHistoryBinding
import com.talrator.map.storage.ComStore

class NaviSearchHistoryAdapter : BaseAdapter<PlaceItem, ListItemNaviSearchHistoryBinding>() {
    override fun bindData(
        holder: VBViewHolder<ListItemNaviSearchHistoryBinding>,
        item: PlaceItem?,
        position: Int
    ) {
        item ?: return
        val binding = holder.binding
        binding.tvName.text = item.name
        binding.tvAddress.text = item.address
    }

    override fun initClick(
        holder: VBViewHolder<ListItemNaviSearchHistoryBinding>,
        item: PlaceItem?,
        position: Int
    ) {
        val binding = holder.binding
        // Removes the row at its current position, and also deletes the entry from stored search
        // history.
        binding.ivClose.onClick {
            // The position is read at click time, so a row that shifted after earlier removals
            // still removes itself.
            removeAt(holder.bindingAdapterPosition)
            item?.let { ComStore.removeSearchAddress(it) }
        }
    }
}

/*
 * Shows each function entry as an icon from the pair's first value, a drawable resource id, and a
 * label from its second value. A null item leaves the row's views unchanged, and the adapter
 * attaches no click handling.
 */
package com.talrator.map.ui.adapter

import com.talrator.common.base.BaseAdapter
import com.talrator.map.databinding.ListItemMoreFuncBinding

class MoreServicesFuncAdapter : BaseAdapter<Pair<Int, String>, ListItemMoreFuncBinding>() {
    override fun bindData(
        holder: VBViewHolder<ListItemMoreFuncBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
        val binding = holder.binding
        item ?: return
        binding.ivIcon.setImageResource(item.first)
        binding.tvName.text = item.second
    }

    override fun initClick(
        holder: VBViewHolder<ListItemMoreFuncBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
    }

}

/*
 * Adapter for pairs of drawable id and label: each row takes its text from the second value and
 * its icon from the first, and rows get no click handling.
 */
package com.cyririo.zanhehe.ui.adapter

import com.talrator.common.base.BaseAdapter
import com.cyririo.zanhehe.databinding.ListItemHotSearchBinding

class HotSearchAdapter : BaseAdapter<Pair<Int, String>, ListItemHotSearchBinding>() {

    override fun bindData(
        holder: VBViewHolder<ListItemHotSearchBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
        // A null item binds nothing.
        item?.let {
            val binding = holder.binding
            binding.tvName.text = item.second
            binding.ivIcon.setImageResource(item.first)
        }

    }

    override fun initClick(
        holder: VBViewHolder<ListItemHotSearchBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
    }
}

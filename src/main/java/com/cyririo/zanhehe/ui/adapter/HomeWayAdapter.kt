/*
 * Adapter for pairs of drawable id and string; each row shows only the icon from the first value,
 * the string is never used, and rows get no click handling.
 */
package com.cyririo.zanhehe.ui.adapter

import com.talrator.common.base.BaseAdapter
import com.cyririo.zanhehe.databinding.ListItemHomeWayBinding

class HomeWayAdapter : BaseAdapter<Pair<Int, String>, ListItemHomeWayBinding>() {

    override fun bindData(
        holder: VBViewHolder<ListItemHomeWayBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
        item?.let {
            holder.binding.ivIcon.setImageResource(item.first)
        }

    }

    override fun initClick(
        holder: VBViewHolder<ListItemHomeWayBinding>,
        item: Pair<Int, String>?,
        position: Int
    ) {
    }
}

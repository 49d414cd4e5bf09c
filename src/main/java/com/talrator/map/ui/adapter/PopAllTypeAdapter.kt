/*
 * Shows each string item in a row's tvFunc view. A null item returns before the text is set, and
 * the adapter registers no click handling.
 */
package com.talrator.map.ui.adapter

import com.talrator.common.base.BaseAdapter
import com.talrator.map.databinding.ListItemPopAllTypeBinding

class PopAllTypeAdapter : BaseAdapter<String, ListItemPopAllTypeBinding>() {
    override fun bindData(
        holder: VBViewHolder<ListItemPopAllTypeBinding>,
        item: String?,
        position: Int
    ) {
        val binding = holder.binding
        item ?: return
        binding.tvFunc.text = item
    }

    override fun initClick(
        holder: VBViewHolder<ListItemPopAllTypeBinding>,
        item: String?,
        position: Int
    ) {

    }
}

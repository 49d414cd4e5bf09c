/*
 * Lists date strings as tappable chips, each with a day label and a month-day text, and tracks one
 * selected position. A tap moves the selection, then rebinds every row so that only that row is
 * marked. It then reports the position and the date to the listener set by setOnItemClick.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.databinding.ListItemRecentlyDateBinding
import com.teltavel.weather.tools.formatYmdToMd
import com.teltavel.weather.tools.toDayLabel
import com.talrator.common.base.BaseAdapter

/** The next days (fxDate) as chips; the tapped one is selected. */
class RecentlyDateAdapter : BaseAdapter<String, ListItemRecentlyDateBinding>() {
    private var onItemClick: ((index: Int, item: String) -> Unit)? = null
    /**
     * Starts at 0, so the first chip is selected before any tap.
     */
    private var selectedIndex = 0

    fun setOnItemClick(listener: (index: Int, item: String) -> Unit) {
        onItemClick = listener
    }

    override fun bindData(holder: VBViewHolder<ListItemRecentlyDateBinding>, item: String?, position: Int) {
        item ?: return
        holder.binding.apply {
            tvDayLabel.text = item.toDayLabel()
            tvDate.text = item.formatYmdToMd()
            llBg.isSelected = position == selectedIndex
        }
    }

    override fun initClick(holder: VBViewHolder<ListItemRecentlyDateBinding>, item: String?, position: Int) {
        item ?: return
        holder.itemView.setOnClickListener {
            selectedIndex = position
            notifyDataSetChanged()
            onItemClick?.invoke(position, item)
        }
    }
}

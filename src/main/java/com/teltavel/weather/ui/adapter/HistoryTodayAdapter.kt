/*
 * Binds each historical event's date and title into a list row; rows get no click handling.
 */
package com.teltavel.weather.ui.adapter

import com.obnerel.cotto.biz.entity.JHHistoryByToday
import com.teltavel.weather.databinding.ListItemHistoryTodayBinding
import com.talrator.common.base.BaseAdapter

class HistoryTodayAdapter : BaseAdapter<JHHistoryByToday, ListItemHistoryTodayBinding>() {
    override fun bindData(
        holder: VBViewHolder<ListItemHistoryTodayBinding>,
        item: JHHistoryByToday?,
        position: Int
    ) {
        // A null item skips binding, so a recycled row keeps its earlier text.
        item?.let {
            holder.binding.apply {
                tvDate.text = it.date
                tvContent.text = it.title
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemHistoryTodayBinding>,
        item: JHHistoryByToday?,
        position: Int
    ) {
    }
}

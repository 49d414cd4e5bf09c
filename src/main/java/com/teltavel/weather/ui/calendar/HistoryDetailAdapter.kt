/*
 * Binds each history entry to a list row, showing the part of its date before 年 and its title;
 * rows have no click handling.
 */
package com.teltavel.weather.ui.calendar

import com.obnerel.cotto.biz.entity.JHHistoryByToday
import com.teltavel.weather.databinding.ListItemHistoryDetailBinding
import com.talrator.common.base.BaseAdapter

class HistoryDetailAdapter :
    BaseAdapter<JHHistoryByToday, ListItemHistoryDetailBinding>() {

    override fun initClick(holder: VBViewHolder<ListItemHistoryDetailBinding>, item: JHHistoryByToday?, position: Int) {

    }

    override fun bindData(holder: VBViewHolder<ListItemHistoryDetailBinding>, item: JHHistoryByToday?, position: Int) {
        item?.let {
            // substringBefore returns the whole date when 年 is absent, so such a date shows in
            // full.
            holder.binding.tvDate.text = it.date.substringBefore("年")
            holder.binding.tvContent.text = it.title
        }
    }

}

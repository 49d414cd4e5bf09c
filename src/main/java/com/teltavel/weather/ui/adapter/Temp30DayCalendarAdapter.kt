/*
 * Renders a 30-day calendar grid where each cell shows the day of month or a today label, a
 * weather icon, red text on weekends, and dimming for non-feature days. The shared selectedIndex
 * starts at -1 and is claimed by today's cell on its first bind. Clicks on feature days then move
 * it, report the date through onItemClick and redraw every cell.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import com.obnerel.cotto.biz.entity.Temp30DayCalendarModel
import com.teltavel.weather.databinding.ItemCalendar30DayBinding
import com.teltavel.weather.tools.getDayOfMonth
import com.teltavel.weather.tools.isSameDay
import com.teltavel.weather.tools.isWeekend
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import java.util.Date

class Temp30DayCalendarAdapter :
    BaseAdapter<Temp30DayCalendarModel, ItemCalendar30DayBinding>() {
    var onItemClick: ((date: Date) -> Unit)? = null
    internal var selectedIndex = -1
    /**
     * Guards the one-time auto-selection of today, so later rebinds of today's cell do not pull
     * the selection back after a click.
     */
    private var isFirst = true

    override fun bindData(
        holder: VBViewHolder<ItemCalendar30DayBinding>,
        item: Temp30DayCalendarModel?,
        position: Int
    ) {
        item?.let {
            holder.binding.apply {
                it.date?.also { date ->
                    if (isSameDay(date, Date())) {
                        if (isFirst) {
                            isFirst = false
                            // Set before llBg is styled below, so the same bind already draws
                            // today's cell as selected: if today sits at position 5, selectedIndex
                            // becomes 5 on that cell's first bind.
                            selectedIndex = position
                        }
                        tvDate.text = "今天"
                    } else {
                        tvDate.text = date.getDayOfMonth().toString()
                    }
                    tvDate.setTextColor(Color.parseColor(if (date.isWeekend()) "#E43B3D" else "#000000"))
                    tvDate.alpha =
                        if (item.isFeature) 1f else 0.3f
                }
                llBg.isSelected = (selectedIndex == position)
                ivIcon.setImageResource(it.iconId.toSVG())
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ItemCalendar30DayBinding>,
        item: Temp30DayCalendarModel?,
        position: Int
    ) {
        // The selected cell gets no click handler here, so tapping it again does nothing.
        if (selectedIndex == position) return
        item?.also {
            holder.itemView.onClick { _ ->
                if (it.isFeature) {
                    selectedIndex = position
                    onItemClick?.invoke(it.date)
                    notifyDataSetChanged()
                }
            }
        }
    }
}

/*
 * Binds the 15-day forecast as columns showing day label, month-day date, day and night conditions
 * and icons, and daytime wind. selectedIndex starts at the first column, and a click moves it and
 * redraws all columns. Only the selected column gets black text and a rounded green fill, while
 * the others keep translucent text inside a thin grey outline.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import com.github.forjrking.drawable.ShapeBuilder
import com.teltavel.weather.R
import com.teltavel.weather.databinding.Item15DayLineListBinding
import com.teltavel.weather.tools.formatYmdToMd
import com.teltavel.weather.tools.toDayLabel
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableSelector
import com.qweather.sdk.response.weather.WeatherDaily

class Weather15DayLineAdapter : BaseAdapter<WeatherDaily, Item15DayLineListBinding>() {

    private var selectedIndex: Int = 0

    override fun bindData(
        holder: VBViewHolder<Item15DayLineListBinding>,
        item: WeatherDaily?,
        position: Int
    ) {
        holder.binding.apply {
            // Styling is applied before and apart from the item, so a column with a null item
            // still shows whether it is selected.
            val selected = position == selectedIndex
            root.isSelected = selected
            // Only the time, both condition labels and the wind direction follow the selection;
            // tvDate and tvWindLevel are not recolored here.
            tvTime.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            tvWeatherStatus1.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            tvWeatherStatus2.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            tvWind.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            root.drawableSelector {
                setNormal(ShapeBuilder().apply {
                    corner(0f)
                    stroke(R.color.grey_FBFBFB, 1f)
                }.build())
                setSelected(ShapeBuilder().apply {
                    corner(10f)
                    solid(R.color.green_EEFFF8)
                }.build())
            }
            item?.apply {
                tvTime.text = fxDate.toDayLabel()
                tvDate.text = fxDate.formatYmdToMd()
                tvWeatherStatus1.text = item.textDay
                tvWeatherStatus2.text = item.textNight
                tvWind.text = item.windDirDay
                tvWindLevel.text = item.windScaleDay


                imgWeatherIcon1.setImageResource(item.iconDay.toSVG())
                imgWeatherIcon2.setImageResource(item.iconNight.toSVG())
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<Item15DayLineListBinding>,
        item: WeatherDaily?,
        position: Int
    ) {
        holder.itemView.onClick {
            // Tapping the already selected column is ignored, which skips a full redraw that would
            // change nothing.
            if (selectedIndex == position) return@onClick
            selectedIndex = position
            notifyDataSetChanged()
        }
    }
}

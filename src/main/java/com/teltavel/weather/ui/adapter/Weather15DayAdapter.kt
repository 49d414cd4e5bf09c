/*
 * Binds the 15-day forecast list with date, day condition, icon, minimum and maximum temperature,
 * and a bar sized by the day's temperature spread. A single selectedIndex, starting at the first
 * day, drives row styling. The selected row gets black text and a rounded white background, the
 * others get translucent text and a square background, and a click moves the selection and redraws
 * every row.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import com.teltavel.weather.R
import com.teltavel.weather.databinding.Item15DayListBinding
import com.teltavel.weather.tools.toDateShowStr
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableSelector
import com.github.forjrking.drawable.ShapeBuilder
import com.qweather.sdk.response.weather.WeatherDaily

class Weather15DayAdapter : BaseAdapter<WeatherDaily, Item15DayListBinding>() {

    private var selectedIndex: Int = 0

    override fun bindData(
        holder: VBViewHolder<Item15DayListBinding>,
        item: WeatherDaily?,
        position: Int
    ) {
        holder.binding.apply {
            item?.apply {
                tvTime.text = fxDate.toDateShowStr()
                tvWeatherStatus.text = item.textDay
                imgWeatherIcon.setImageResource(item.iconDay.toSVG())


                holder.binding.tempMin.text = "${tempMin}°"
                holder.binding.tempMax.text = "${tempMax}°"

                progressBar.apply {
                    // The bar shows the daily range, not an absolute temperature: a minimum of 12
                    // and a maximum of 20 give a progress of 8.
                    progress = tempMax.toFloat() - tempMin.toFloat()
                    setProgressColor(Color.parseColor("#FFB84D"))
                }

                tvWeatherTemperature.text = "${tempMin}~${tempMax}°"
            }
            // Selection styling runs outside the null check on item, so even a row without data is
            // colored by its selected state.
            val selected = position == selectedIndex
            root.isSelected = selected
            tvTime.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            tvWeatherStatus.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            tvWeatherTemperature.setTextColor(Color.parseColor(if (selected) "#000000" else "#4D000000"))
            // The selector is rebuilt on each bind, and root.isSelected above picks which of its
            // two shapes is shown.
            root.drawableSelector {
                setNormal(ShapeBuilder().apply {
                    corner(0f)
                    solid(R.color.f00ffffff)
                }.build())
                setSelected(ShapeBuilder().apply {
                    corner(10f)
                    solid(R.color.white)
                }.build())
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<Item15DayListBinding>,
        item: WeatherDaily?,
        position: Int
    ) {
        holder.itemView.onClick {
            if (selectedIndex == position) return@onClick
            selectedIndex = position
            notifyDataSetChanged()
        }
    }
}

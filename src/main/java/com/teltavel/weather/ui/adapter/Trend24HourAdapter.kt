/*
 * Binds hourly forecast rows and overlays air-quality text from a separately supplied list matched
 * by position. One row is highlighted through selectedIndex, which starts at the first row, and a
 * click moves it and redraws all rows. setAirList can arrive before or after the weather data
 * because both paths end in a full redraw.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.databinding.ListItem24HourFeatureBinding
import com.teltavel.weather.tools.toDate
import com.teltavel.weather.tools.toFormat
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.qweather.sdk.response.air.v1.AirHourly
import com.qweather.sdk.response.weather.WeatherHourly

class Trend24HourAdapter :
    BaseAdapter<WeatherHourly, ListItem24HourFeatureBinding>() {

    private var selectedIndex: Int = 0
    /**
     * Indexed in parallel with the weather items: entry i is read for row i, and rows beyond its
     * end keep the placeholder.
     */
    private var airList: MutableList<AirHourly> = mutableListOf()

    override fun bindData(
        holder: VBViewHolder<ListItem24HourFeatureBinding>,
        item: WeatherHourly?,
        position: Int
    ) {
        item?.apply {
            holder.binding.apply {
                tvTime.text = item.fxTime.toDate()?.toFormat("HH:mm")
                tvWeatherState.text = item.text
                ivIcon.setImageResource(item.icon.toSVG())
                tvTemp.text = "${item.temp}°"
                tvWind.text = item.windDir
                tvWindLevel.text = item.windScale
                tvHum.text = "${item.humidity}%"
                tvPress.text = item.pressure
                // Reset on every bind so a recycled row never shows another row's category when
                // there is no air entry, no index or no category.
                tvAir.text = "--"

                llContent.isSelected = (selectedIndex == position);
                airList.getOrNull(position)?.let { air ->
                    air.indexes?.firstOrNull()?.let {
                        it.category?.let { category -> tvAir.text = category }
                    }
                }
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItem24HourFeatureBinding>,
        item: WeatherHourly?,
        position: Int
    ) {
        item?.also {
            holder.itemView.onClick {
                if (selectedIndex == position) return@onClick
                selectedIndex = position
                notifyDataSetChanged()
            }
        }
    }

    fun setAirList(list: List<AirHourly>) {
        airList = list.toMutableList()
        notifyDataSetChanged()
    }
}

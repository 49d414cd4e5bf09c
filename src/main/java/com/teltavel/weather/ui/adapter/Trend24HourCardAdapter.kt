/*
 * Binds compact hourly cards showing time, icon and temperature, and forwards a tapped card's
 * position to onSelected. It keeps no selection state, so any highlighting is left to whoever
 * handles the callback.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.databinding.Item24HWeather1Binding
import com.teltavel.weather.tools.toDate
import com.teltavel.weather.tools.toFormat
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.qweather.sdk.response.weather.WeatherHourly

class Trend24HourCardAdapter :
    BaseAdapter<WeatherHourly, Item24HWeather1Binding>() {

    var onSelected: ((position: Int) -> Unit)? = null

    override fun bindData(
        holder: VBViewHolder<Item24HWeather1Binding>,
        item: WeatherHourly?,
        position: Int
    ) {
        item?.apply {
            holder.binding.apply {
                tvTime.text = item.fxTime.toDate()?.toFormat("HH:mm")
                ivIcon.setImageResource(item.icon.toSVG())
                tvTemp.text = "${item.temp}°"
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<Item24HWeather1Binding>,
        item: WeatherHourly?,
        position: Int
    ) {
        item?.also {
            holder.itemView.onClick {
                // Reports the position captured when the handler was attached, not the data item
                // itself.
                onSelected?.invoke(position)
            }
        }
    }
}

/*
 * Binds hourly rows whose tempView draws a connected temperature line. Each row gets its own
 * temperature, its neighbours' temperatures, a min/max shared by all rows, and flags for the first
 * and last row. On every bind the shared range is recomputed from the whole list, then the row is
 * filled. Wind level, time and weather icon are shown beside it.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.databinding.Item24HWeatherNewBinding
import com.teltavel.weather.model.HourWeather
import com.teltavel.weather.tools.WeatherIconHelper
import com.teltavel.weather.tools.toHourMinute
import com.talrator.common.base.BaseAdapter

class Weather24HAdapterNew : BaseAdapter<HourWeather, Item24HWeatherNewBinding>() {

    /**
     * Defaults that stay in effect until a list with at least one numeric temperature is bound.
     */
    private var globalMinTemp = -10
    private var globalMaxTemp = 40

    override fun bindData(
        holder: VBViewHolder<Item24HWeatherNewBinding>,
        item: HourWeather?,
        position: Int
    ) {
        // Recomputed on every bind, so all rows scale against the current list. This costs one
        // pass over the items per row.
        computeGlobalTempRange()

        holder.binding.apply {
            item?.let {
                // A neighbour is null at the ends of the list or when its value is not numeric.
                // The current value falls back to 0 instead.
                val previousTemp = items.getOrNull(position - 1)?.temp?.toIntOrNull()
                val nextTemp = items.getOrNull(position + 1)?.temp?.toIntOrNull()
                val currentTemp = it.temp.toIntOrNull() ?: 0

                tvWind.text = "${it.wind}级"

                tvTime.text = it.time.toHourMinute()

                tempView.setData(
                    previousTemp,
                    currentTemp,
                    nextTemp,
                    globalMinTemp,
                    globalMaxTemp,
                    position == 0,
                    position == items.size - 1
                )

                ivWeather.setImageResource(WeatherIconHelper.getWeatherIconRes(it.weatherRes))
            }
        }
    }

    private fun computeGlobalTempRange() {
        // Only numeric temperatures count. If none parse, the previous bounds stay. Example:
        // temperatures of 20, 20 and 20 give a range of 15..25.
        items
            .mapNotNull { it.temp.toIntOrNull() }
            .takeIf { it.isNotEmpty() }
            ?.let { temps ->
                globalMinTemp = temps.minOrNull() ?: -10
                globalMaxTemp = temps.maxOrNull() ?: 40

                // 所有温度相同时上下各留 5 度，避免跨度为 0
                if (globalMaxTemp == globalMinTemp) {
                    globalMinTemp -= 5
                    globalMaxTemp += 5
                }
            }
    }

    override fun initClick(
        holder: VBViewHolder<Item24HWeatherNewBinding>,
        item: HourWeather?,
        position: Int
    ) {
    }
}

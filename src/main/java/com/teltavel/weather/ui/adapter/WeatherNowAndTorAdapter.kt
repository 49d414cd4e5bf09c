/*
 * Shows a two-row daily summary. Position 0 gets the first fixed day label and one text colour,
 * and any other position gets the second label and another colour. Each row also gets the
 * temperature range, the daytime condition and icon, and a formatted date. There is no click
 * handling.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import com.teltavel.weather.databinding.ViewTwoDayWeatherBinding
import com.teltavel.weather.tools.toDateShowStr
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.qweather.sdk.response.weather.WeatherDaily

class WeatherNowAndTorAdapter : BaseAdapter<WeatherDaily, ViewTwoDayWeatherBinding>() {

    override fun bindData(
        holder: VBViewHolder<ViewTwoDayWeatherBinding>,
        item: WeatherDaily?,
        position: Int
    ) {
        holder.binding.apply {
            item?.let {
                // The label depends only on position, so every position after 0 gets the second
                // label.
                tvTime.text = if (position == 0) "今天" else "明天"
                // Colours are set in both branches, so a recycled view does not keep the other
                // row's colour.
                if (position == 0) {
                    tvTime.setTextColor(Color.parseColor("#4D000000"))
                    tvTemperatureRange.setTextColor(Color.parseColor("#4D000000"))
                    tvWeatherStatus.setTextColor(Color.parseColor("#4D000000"))
                } else {
                    tvTime.setTextColor(Color.parseColor("#FF000000"))
                    tvTemperatureRange.setTextColor(Color.parseColor("#FF000000"))
                    tvWeatherStatus.setTextColor(Color.parseColor("#FF000000"))
                }
                // The temperatures are inserted as the raw strings, with no number parsing.
                tvTemperatureRange.text = "${it.tempMin}~${it.tempMax}°"
                tvWeatherStatus.text = it.textDay
                tvAirMass.setImageResource(it.iconDay.toSVG())
                tvData.text = it.fxDate.toDateShowStr()
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ViewTwoDayWeatherBinding>,
        item: WeatherDaily?,
        position: Int
    ) {
    }
}

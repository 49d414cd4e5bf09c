/*
 * Shows hourly forecast cards and highlights one of them. selectedIndex decides each card's
 * background and text colours in bindData. A click handled in initClick moves the selection and
 * rebinds the list, so both the old and the new card repaint. The card at position 0 shows a fixed
 * label in place of its hour.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import androidx.core.content.ContextCompat
import com.teltavel.weather.R
import com.teltavel.weather.databinding.Item24HWeatherBinding
import com.teltavel.weather.tools.toHourMinute
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.onClick
import com.qweather.sdk.response.weather.WeatherHourly

class Weather24HAdapter : BaseAdapter<WeatherHourly, Item24HWeatherBinding>() {

    /**
     * Stores a position, not an item. After a new list is bound, the same slot stays highlighted.
     */
    private var selectedIndex: Int = 0

    override fun bindData(
        holder: VBViewHolder<Item24HWeatherBinding>,
        item: WeatherHourly?,
        position: Int
    ) {
        holder.binding.apply {
            // Text is filled only for a non-null item, but the selection styling below runs either
            // way.
            item?.let { hourly ->
                tvTime.text = when (position) {
                    0 -> "现在"
                    else -> hourly.fxTime.toHourMinute()
                }
                tvWeatherStatus.text = hourly.text
                ivWeather.setImageResource(hourly.icon.toSVG())
                tvTemp.text = "${hourly.temp}°"
            }

            // The background and all three text colours are set in both states, so a recycled card
            // never keeps the other state's look.
            val selected = position == selectedIndex

            root.setBackgroundResource(
                if (selected) {
                    R.drawable.bg_24_hour_item_current
                } else {
                    R.drawable.bg_24_hour_item_normal
                }
            )

            val cardTextColor = ContextCompat.getColor(
                root.context,
                if (selected) R.color.white else R.color.black
            )
            // A selected card uses the white resource for every text. Otherwise the temperature
            // uses the black resource, and the time and condition use a fixed parsed colour.
            val labelTextColor = if (selected) {
                ContextCompat.getColor(root.context, R.color.white)
            } else {
                Color.parseColor("#8E94A8")
            }
            tvTime.setTextColor(labelTextColor)
            tvTemp.setTextColor(cardTextColor)
            tvWeatherStatus.setTextColor(labelTextColor)
        }
    }

    override fun initClick(
        holder: VBViewHolder<Item24HWeatherBinding>,
        item: WeatherHourly?,
        position: Int
    ) {
        holder.itemView.onClick {
            // Clicking the card that is already selected does nothing. Otherwise every row is
            // rebound, since both the previous and the new card change style.
            if (selectedIndex != position) {
                selectedIndex = position
                notifyDataSetChanged()
            }
        }
    }
}

/*
 * Binds each model to an icon, a label and a value, showing "--" when the value is null. Rows have
 * no click handling.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.databinding.ListItemWeatherMetricBinding
import com.talrator.common.base.BaseAdapter

class WeatherMetricAdapter : BaseAdapter<WeatherInfoNowModel, ListItemWeatherMetricBinding>() {

    override fun bindData(
        holder: VBViewHolder<ListItemWeatherMetricBinding>,
        item: WeatherInfoNowModel?,
        position: Int
    ) {
        // A null item leaves the recycled row showing what it held before.
        item ?: return
        holder.binding.apply {
            ivIcon.setImageResource(item.iconRes)
            tvLabel.text = item.name
            tvValue.text = item.content ?: "--"
        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemWeatherMetricBinding>,
        item: WeatherInfoNowModel?,
        position: Int
    ) { }
}

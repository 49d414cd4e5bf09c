/*
 * Binds each model's name and content to a label and value row. Null items leave the row as it
 * was, and rows have no click handling.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.databinding.ListItemWeatherNowInfoBinding
import com.talrator.common.base.BaseAdapter

class WeatherNowInfoAdapter : BaseAdapter<WeatherInfoNowModel, ListItemWeatherNowInfoBinding>() {

    override fun bindData(
        holder: VBViewHolder<ListItemWeatherNowInfoBinding>,
        item: WeatherInfoNowModel?,
        position: Int
    ) {
        holder.binding.apply {
            item?.let {
                tvLabel.text = it.name
                // The content is assigned as is, with no placeholder for null.
                tvValue.text = it.content
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemWeatherNowInfoBinding>,
        item: WeatherInfoNowModel?,
        position: Int
    ) { }
}

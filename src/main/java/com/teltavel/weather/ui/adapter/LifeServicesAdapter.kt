/*
 * Shows life-service tiles whose icon and label come from built-in lists chosen by position; the
 * item string itself is not read.
 */
package com.teltavel.weather.ui.adapter

import com.teltavel.weather.R
import com.teltavel.weather.databinding.ItemLifeServicesBinding
import com.talrator.common.base.BaseAdapter

class LifeServicesAdapter : BaseAdapter<String, ItemLifeServicesBinding>() {
    override fun bindData(
        holder: VBViewHolder<ItemLifeServicesBinding>,
        item: String?,
        position: Int
    ) {
        holder.binding.apply {

            val names = listOf("钓鱼天气", "感冒", "穿衣", "运动", "跳舞", "过敏")

            val icons = listOf(
                R.mipmap.ic_life_dy,

                R.mipmap.ic_life_gm,
                R.mipmap.ic_life_cy,
                R.mipmap.ic_life_yd,
                R.mipmap.ic_life_hfgm,
                R.mipmap.ic_life_ly,
            )

            // Both lists have six entries, so position 6 and beyond repeat the last icon and
            // label.
            imgLogo.setImageResource(icons[position.coerceAtMost(icons.lastIndex)])
            tvName.text = names[position.coerceAtMost(names.lastIndex)]


        }

    }

    override fun initClick(
        holder: VBViewHolder<ItemLifeServicesBinding>,
        item: String?,
        position: Int
    ) {
    }
}

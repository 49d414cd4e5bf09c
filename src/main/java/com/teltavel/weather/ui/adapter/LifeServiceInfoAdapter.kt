/*
 * Fills life-service rows from triples of icon resource, title and description, each on a rounded
 * card whose fill colour depends on its position; rows get no click handling.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.teltavel.weather.databinding.ListItemLifeInfoBinding
import com.talrator.common.base.BaseAdapter

class LifeServiceInfoAdapter : BaseAdapter<Triple<Int, String,String>,ListItemLifeInfoBinding>() {
    override fun bindData(
        holder: VBViewHolder<ListItemLifeInfoBinding>,
        item: Triple<Int, String,String>?,
        position: Int
    ) {
        item?.let {
            holder.binding.apply {
                // The palette is rebuilt on every bind and has five entries, so positions 4, 5 and
                // 6 all clamp to index 4 and share the last colour.
                val colors = listOf(
                        Color.rgb(255, 244, 194),
                        Color.rgb(220, 248, 244),
                        Color.rgb(239, 232, 255),
                        Color.rgb(255, 232, 226),
                        Color.rgb(220, 248, 244)
                )
                root.background = GradientDrawable().apply {
                    setColor(colors[position.coerceAtMost(colors.lastIndex)])
                    // 18f is applied directly in pixels, with no dp conversion.
                    cornerRadius = 18f
                }
                ivLogo.setImageResource(item.first)
                tvInfo.text = item.second
                tvDescription.text = item.third
            }
        }
    }

    override fun initClick(
        holder: VBViewHolder<ListItemLifeInfoBinding>,
        item: Triple<Int, String,String>?,
        position: Int
    ) {
    }

}

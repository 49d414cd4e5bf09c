/*
 * Renders daily life indices as rounded cards showing name and category text, an icon chosen by
 * the index's type code and a pastel fill picked by position. Taps pass the bound item to the
 * optional onItemClick callback.
 */
package com.teltavel.weather.ui.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.teltavel.weather.R
import com.teltavel.weather.databinding.ItemLifedataBinding
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.getDp2px
import com.talrator.common.ext.onClick
import com.qweather.sdk.response.indices.IndicesDaily

class LifeDataAdapter : BaseAdapter<IndicesDaily, ItemLifedataBinding>() {

    /**
     * Read at tap time, so it can be set after binding; while null, taps do nothing.
     */
    var onItemClick: ((IndicesDaily) -> Unit)? = null

    private val itemColors = listOf(
        Color.parseColor("#FEF6E8"),
        Color.parseColor("#FDEDED"),
        Color.parseColor("#F0F1FE"),
        Color.parseColor("#EAF9F0"),
        Color.parseColor("#EDF3FE"),
        Color.parseColor("#F7EFFE")
    )

    override fun bindData(
        holder: VBViewHolder<ItemLifedataBinding>,
        item: IndicesDaily?,
        position: Int
    ) {
        // A null item returns early, leaving a recycled row's earlier content and background.
        item ?: return
        holder.binding.apply {
            tvName.text = item.name
            tvCategory.text = item.category
            ivIcon.setImageResource(iconFor(item.type))
            val shape = GradientDrawable().apply {
                // Positions past the sixth reuse the last colour: position 8 clamps to index 5.
                setColor(itemColors[position.coerceAtMost(itemColors.lastIndex)])
                cornerRadius = 5.getDp2px().toFloat()
            }
            root.background = shape
        }
    }

    override fun initClick(
        holder: VBViewHolder<ItemLifedataBinding>,
        item: IndicesDaily?,
        position: Int
    ) {
        holder.itemView.onClick {
            item?.let { onItemClick?.invoke(it) }
        }
    }

    /**
     * Unlisted or null type codes fall back to the sun icon.
     */
    private fun iconFor(type: String?): Int = when (type) {
        "1" -> R.mipmap.ic_life_yd   // 运动指数
        "3" -> R.mipmap.ic_life_cy   // 穿衣指数
        "4" -> R.mipmap.ic_life_dy   // 钓鱼指数
        "5" -> R.mipmap.ic_life_zwx  // 紫外线指数
        "6" -> R.mipmap.ic_life_ly   // 旅游指数
        "9" -> R.mipmap.ic_life_gm   // 感冒指数
        else -> R.mipmap.ic_weather_sun1
    }
}

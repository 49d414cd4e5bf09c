/*
 * Shows one row per forecast day with a day label, a date, the daytime icon and condition, the min
 * and max temperatures, and a bar marking where that day's range falls within a shared range. The
 * shared range lives in overallMin and overallMax, which setTempRange sets and bindTempBar reads.
 * Call setTempRange before rows are bound so the bars use the page's range. The bar geometry is
 * applied in a posted callback, after the bar's track has a width.
 */
package com.teltavel.weather.ui.adapter

import android.view.ViewGroup
import com.teltavel.weather.databinding.FragmentWaether15infoListBinding
import com.teltavel.weather.tools.formatYmdToMd
import com.teltavel.weather.tools.toDayLabel
import com.teltavel.weather.tools.toSVG
import com.talrator.common.base.BaseAdapter
import com.talrator.common.ext.dp2px
import com.qweather.sdk.response.weather.WeatherDaily

class Weather15InfoAdapter : BaseAdapter<WeatherDaily, FragmentWaether15infoListBinding>() {

    /**
     * Lower and upper bounds of the shared range. Both start at 0, so until setTempRange runs the
     * span is 0 and every bar fills its track.
     */
    private var overallMin = 0

    private var overallMax = 0

    /** 传入整页 15 天范围，用于进度条在该页内计算起止与宽度 */
    fun setTempRange(min: Int, max: Int) {
        overallMin = min
        overallMax = max
    }

    override fun bindData(holder: VBViewHolder<FragmentWaether15infoListBinding>, item: WeatherDaily?, position: Int) {
        if (item == null) return
        // A missing or non-numeric temperature becomes 0, both in the text and in the bar.
        val min = item.tempMin?.toIntOrNull() ?: 0
        val max = item.tempMax?.toIntOrNull() ?: 0
        holder.binding.txt15infolistData.text = item.fxDate.toDayLabel()
        holder.binding.txt15infolistDate.text = item.fxDate.formatYmdToMd()
        holder.binding.icon15info.setImageResource(item.iconDay.toSVG())
        holder.binding.txt15infoWeather.text = item.textDay
        holder.binding.txt15infolistMin.text = "${min}°"
        holder.binding.txt15infolistMax.text = "${max}°"
        // Posted so that llProcessbar has been laid out. Run directly during binding, the width
        // could still be 0 and bindTempBar would return early.
        holder.binding.root.post {
            bindTempBar(holder.binding, min, max)
        }
    }

    override fun initClick(holder: VBViewHolder<FragmentWaether15infoListBinding>, item: WeatherDaily?, position: Int) {

    }

    /**
     * Turns min and max into fractions of the shared span, scales them by the track width, and
     * applies the result as the fill view's start margin and width.
     */
    private fun bindTempBar(binding: FragmentWaether15infoListBinding, min: Int, max: Int) {
        val w = binding.llProcessbar.width
        // If the track has no width yet, the fill keeps whatever layout params it already had.
        if (w <= 0) {
            return
        }

        val span = overallMax - overallMin
        // Example: a shared range of 10..30 gives a span of 20, and a day of 15..25 gives
        // 0.25..0.75. On a 400px track the fill starts at 100 and is 200 wide. Values outside the
        // range are clamped to 0..1, and a span of 0 or less fills the whole track.
        val startP = if (span <= 0) {
            0f
        } else {
            ((min - overallMin).toFloat() / span).coerceIn(0f, 1f)
        }
        val endP = if (span <= 0) {
            1f
        } else {
            ((max - overallMin).toFloat() / span).coerceIn(0f, 1f)
        }
        val left = (w * startP).toInt()
        val right = (w * endP).toInt()
        // The 2dp minimum keeps a visible sliver when min equals max or both clamp to the same
        // edge.
        val barW = (right - left).coerceAtLeast(2.dp2px)

        val fillParams = binding.viewProcessbarFill.layoutParams as ViewGroup.MarginLayoutParams
        fillParams.marginStart = left
        fillParams.width = barW
        binding.viewProcessbarFill.layoutParams = fillParams
    }
}

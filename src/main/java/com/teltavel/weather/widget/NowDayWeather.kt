/*
 * Shows the low-to-high temperature range and daytime condition for either today or tomorrow,
 * chosen by the caller through setDayWeather. Every constructor inflates the layout in initView
 * and makes the whole view clickable to open MoreWeatherInfoActivity.
 */
package com.teltavel.weather.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.teltavel.weather.databinding.ViewTwoDayWeatherBinding
import com.teltavel.weather.ui.activity.MoreWeatherInfoActivity
import com.talrator.common.manager.ActivityManager
import com.qweather.sdk.response.air.v1.AirDaily
import com.qweather.sdk.response.weather.WeatherDaily

class NowDayWeather : LinearLayout {

    private var binding: ViewTwoDayWeatherBinding? = null

    constructor(context: Context) : super(context) {

        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        initView(context)
    }

    private fun initView(context: Context) {
        binding = ViewTwoDayWeatherBinding.inflate(LayoutInflater.from(context)).also {
            addView(it.root, -1, -2)
            // The activity is started from whichever activity ActivityManager reports on top, not
            // from this view's context; when that is null, the click does nothing.
            setOnClickListener {
                ActivityManager.instance.topActivity?.let { activity ->
                    activity.startActivity(
                        Intent(
                            activity,
                            MoreWeatherInfoActivity::class.java
                        )
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setDayWeather(isToday: Boolean, data: WeatherDaily) {
        // binding is set in every constructor, so this block runs for any constructed instance.
        binding?.let {
            // The flag only picks one of two fixed day labels; the date inside data is not read.
            it.tvTime.text = if (isToday) {
                "今天"
            } else {
                "明天"
            }
            // Builds the text as min, a tilde, max and a degree sign, so a range of 3 to 12 reads
            // 3~12°.
            it.tvTemperatureRange.text = data.tempMin + "~" + data.tempMax + "°"
            it.tvWeatherStatus.text = data.textDay

        }
    }

    fun setDayAir(data: AirDaily) {

    }

}

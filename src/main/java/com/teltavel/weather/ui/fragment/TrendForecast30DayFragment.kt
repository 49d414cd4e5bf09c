/*
 * Shows a 30-day temperature trend for the selected city. initData asks the fragment-scoped
 * WeatherVM for the forecast, and each "UPDATE_CITY" event fetches it again. Every LiveData
 * emission sets the tip text, configures the chart, plots one point per day and fills the rain-day
 * and temperature summary, all from the same daily list. setData must run after setupChart, and
 * the marker reads the same list so its index matches the X value.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import androidx.fragment.app.viewModels
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.Fragment30DayTrendForecastBinding
import com.teltavel.weather.tools.TrendDescTools
import com.teltavel.weather.tools.TrendEvent
import com.teltavel.weather.tools.toDesc
import com.teltavel.weather.vm.WeatherVM
import com.teltavel.weather.widget.ChartMarkerView
import com.teltavel.weather.widget.VerticalLineXAxisRenderer
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.dp2px
import com.talrator.common.ext.observeEvent
import com.qweather.sdk.response.weather.WeatherDaily

class TrendForecast30DayFragment :
    BaseFragment<Fragment30DayTrendForecastBinding, BaseViewModel>() {

    /**
     * Scoped to this fragment, not shared with the activity, and separate from the BaseViewModel
     * type argument.
     */
    private val weatherVM: WeatherVM by viewModels()

    override fun initData() {
        // Needs locationList to hold an entry at curCityIndex, or the lookup throws.
        val cityInfo = TemporaryData.locationList[TemporaryData.curCityIndex]
        weatherVM.fetchWeather30Day(cityInfo.cityLocation)
    }

    override fun initObserver() {
        observeEvent<String>(this, "UPDATE_CITY") { initData() }
        // Observes on viewLifecycleOwner, so each emission redraws the whole chart, including a
        // new renderer and marker.
        weatherVM.weather30DayLiveData.observe(viewLifecycleOwner) {
            initTips(it.daily)
            setupChart()
            setData(it.daily)
            bindSummary(it.daily)
        }
    }

    // 绑定 下雨天数 和 最高/最低温
    private fun bindSummary(list: List<WeatherDaily>) {
        // An empty list leaves the previous summary text on screen.
        if (list.isEmpty()) return

        // 计算下雨天数（precip > 0 或 文本包含“雨”/“雪”）
        val rainDays = list.count { day ->
            val precip = day.precip.toFloatOrNull() ?: 0f
            // A day counts once even if several conditions match. For example, precip "0.0" with
            // textDay "小雨" still counts. Unparseable precip is treated as 0, so only the text
            // check can count that day.
            precip > 0f || day.textDay.contains("雨") || day.textDay.contains("雪") ||
                    day.textNight.contains("雨") || day.textNight.contains("雪")
        }

        binding.tvRainDays.text = "${rainDays}天降水"

        // 计算最高/最低温
        val maxTemp = list.mapNotNull { it.tempMax.toFloatOrNull() }.maxOrNull()?.toInt() ?: 0
        val minTemp = list.mapNotNull { it.tempMin.toFloatOrNull() }.minOrNull()?.toInt() ?: 0

        binding.tvTempRange.text = "最高${maxTemp}° 最低${minTemp}°"
    }


    private fun initTips(daily: List<WeatherDaily>) {
        val trend: TrendEvent = TrendDescTools.findMainTrend(daily)
        binding.tvTips.text = trend.toDesc()
    }

    // ======================
    //  图表初始化
    // ======================
    private fun setupChart() = binding.run {

        tempChart.apply {

            // 关闭描述
            description.isEnabled = false

            // 关闭图例
            legend.isEnabled = false

            // 允许触摸，禁止拖动和缩放
            setTouchEnabled(true)
            setDragEnabled(false)
            setScaleEnabled(false)
            setPinchZoom(false)

            // 右侧 Y 轴禁用
            axisRight.isEnabled = false
        }
    }
    // ======================
    //  填充数据
    // ======================

    private fun setData(list: List<WeatherDaily>) =
        binding.run {
            // 每日最高温与最低温的平均值
            val meanValues = list.mapIndexed { index, daily ->
                Entry(index.toFloat(), (daily.tempMax.toFloat() + daily.tempMin.toFloat()) / 2)
            }

            // The legend is turned off in setupChart, so this label is never drawn.
            val meanSet = LineDataSet(meanValues, "雨").apply {
                color = Color.parseColor("#0080FF")
                lineWidth = 2f
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawValues(false)
                setDrawFilled(false)
                // 高亮设置
                isHighlightEnabled = true
                highLightColor = Color.parseColor("#0080FF")
                // 高亮线宽
                highlightLineWidth = 0.5f
            }

            // Arguments run left, top, right, bottom, so only the right and bottom edges get 10dp
            // of extra space.
            tempChart.setExtraOffsets(0f, 0f, 10.dp2px.toFloat(), 10.dp2px.toFloat())

            tempChart.minOffset = 0f

            // The data must be set first, because the transformer below reads dataSets[0]. There
            // is exactly one set here.
            tempChart.data = LineData(meanSet)

            // ========== 关键：在 setData 完成后设置垂直线渲染器 ==========
            val viewPortHandler = tempChart.viewPortHandler
            val xAxis = tempChart.xAxis
            val transformer = tempChart.getTransformer(tempChart.data.dataSets[0].axisDependency)
            val customRenderer = VerticalLineXAxisRenderer(viewPortHandler, xAxis, transformer)
            // The X-axis renderer is replaced on every update, using the chart's current axis and
            // transformer.
            tempChart.setXAxisRenderer(customRenderer)

            // ===== X轴 =====
            tempChart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
                // Clears fixed limits so both axes fit the new data on each emission.
                this.resetAxisMaximum()
                this.resetAxisMinimum()
                yOffset = 20f

                // MPAndroidChart clamps the label count to between 2 and 25; the step it rounds
                // to is still one day, so a 30-day list shows one X label per day.
                labelCount = list.size
                textSize = 14f
                textColor = Color.parseColor("#616161")
                // 按下标显示对应日期
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The X value is the list index, e.g. 3.0 gives list[3]. takeLast(5) turns
                        // a yyyy-MM-dd string into MM-dd. An index outside the list gives an empty
                        // label.
                        return list.getOrNull(value.toInt())?.fxDate?.takeLast(5) ?: ""
                    }
                }

            }

            // ===== Y轴 =====
            tempChart.axisLeft.apply {
                setDrawGridLines(false)
                resetAxisMaximum()
                resetAxisMinimum()
                setDrawAxisLine(false)
                yOffset = 10.dp2px.toFloat()
                textSize = 14f
                textColor = Color.parseColor("#616161")

                labelCount = 4  // ✅ 设置无论数据怎么变化，最多只显示 4 个标签
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Truncates rather than rounds, so 22.7 shows as "22°".
                        return "${value.toInt()}°"
                    }
                }
            }

            val marker = ChartMarkerView(requireContext())

            // The marker gets the same list, so it can find the day for a highlighted X index.
            marker.setList(list)
            binding.tempChart.marker = marker
            marker.chartView = binding.tempChart

            // 刷新
            tempChart.invalidate()
        }

}

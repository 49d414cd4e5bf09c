/*
 * Draws the hourly humidity forecast from WeatherVM as a smooth line chart with a fixed 0–100 y
 * range, dashed horizontal grid lines and HH:mm labels on the x axis. Each non-empty hourly list
 * rebuilds the chart in initChart in this order: entries, styling, axes, dashed grid, marker, and
 * finally a highlight on the first point so its marker shows at once.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import androidx.fragment.app.activityViewModels
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.teltavel.weather.databinding.FragmentFishingHumBinding
import com.teltavel.weather.vm.WeatherVM
import com.teltavel.weather.widget.ChartMarkerHourlyView
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.dp2px
import com.qweather.sdk.response.weather.WeatherHourly

class FishingHumFragment : BaseFragment<FragmentFishingHumBinding, BaseViewModel>() {


    private val weatherVM: WeatherVM by activityViewModels()

    override fun initObserver() {
        // Empty lists are ignored, so the chart keeps whatever it last drew.
        weatherVM.weatherByHourLiveData.observe(this) { hourlyList ->
            if (hourlyList.isNotEmpty()) {
                initChart(hourlyList)
            }
        }
    }

    private fun initChart(data: List<WeatherHourly>) {

        // x is the list position rather than a time. The x-axis formatter maps a position back to
        // fxTime in this same list, so the hour at index 0 sits at x=0.
        val entries = data.mapIndexed { index, item ->
            Entry(index.toFloat(), item.humidity.toFloat())
        }

        binding.humChart.apply {
            // 禁用描述文本
            description.isEnabled = false
            // 禁用图例
            legend.isEnabled = false
            // 启用触摸
            isTouchEnabled = true
            // 禁用拖动
            isDragEnabled = false
            // 禁用缩放
            isScaleEnabled = false
            // 禁用双指缩放
            setPinchZoom(false)
            // 隐藏右侧y轴
            axisRight.isEnabled = false

        }

        // The empty label has no effect because the legend is disabled.
        val dataSet = LineDataSet(entries, "").apply {
            color = Color.parseColor("#0080FF")
            lineWidth = 2f
            mode = LineDataSet.Mode.CUBIC_BEZIER // 平滑曲线
            setDrawCircles(false)
            setDrawCircleHole(false)
            setDrawValues(false)
            setDrawFilled(false) // 不填充
            isHighlightEnabled = true // 启用高亮（十字准线）
            highLightColor = Color.parseColor("#0080FF") // 十字准线颜色
            highlightLineWidth = 0.5f // 十字准线宽度
        }

        binding.humChart.apply {
            // 设置图表与底部的间距
            extraBottomOffset = 10.dp2px.toFloat()
            // 设置图表的最小偏移量
            minOffset = 20f
            this.data = LineData(dataSet)
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                // 隐藏网格
                setDrawGridLines(false)
                // 不画轴线
                setDrawAxisLine(false)
                // 设置标签的垂直偏移
                yOffset = 20f
                labelCount = entries.size
                textSize = 12f
                textColor = Color.parseColor("#0080FF")
                // 时间格式化器
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The axis passes float positions, and toInt truncates them, so 2.0 and
                        // 2.7 both read data[2]; positions outside the list give an empty label.
                        // An fxTime of at least 16 characters shaped like yyyy-MM-ddTHH:mm yields
                        // characters 11 to 15, i.e. HH:mm, and shorter strings are shown whole.
                        val fxTime = data.getOrNull(value.toInt())?.fxTime ?: return ""
                        // 取 fxTime 中的 "HH:mm" 部分
                        return if (fxTime.length >= 16) fxTime.substring(11, 16) else fxTime
                    }
                }

                // 标签不居中
                setCenterAxisLabels(false)
            }
            // The axis stays at 0–100 whatever the data holds, and label steps never go below 20.
            axisLeft.apply {
                // 隐藏网格
                setDrawGridLines(false)
                // y轴开始值
                axisMinimum = 0f
                // 最大值
                axisMaximum = 100f
                // 不画轴线
                setDrawAxisLine(false)
                // 设置y轴文字大小
                textSize = 12f
                textColor = Color.parseColor("#0080FF")
                // 设置y轴刻度数量
                labelCount = 5
                // 设置y轴刻度间隔为20
                granularity = 20f
                // 标签不居中
                setCenterAxisLabels(false)
            }
        }
        // 设置虚线 左边
        setYAxisDashedLine(binding.humChart)
        //设置marker
        val markerView =
            ChartMarkerHourlyView(requireContext())
        markerView.setList(data, 3)
        binding.humChart.marker = markerView
        markerView.setChartView(binding.humChart)

        // highlightValue(0f, 0) selects x=0 in data set 0, the first hour, so its marker appears
        // without a touch.
        binding.humChart.apply {
            invalidate()
            // 显示最左侧的数据的marker
            highlightValue(0f, 0)
            notifyDataSetChanged()
        }


    }

    /**
     * 设置Y轴虚线的长度和间隔
     */
    private fun setYAxisDashedLine(lineChart: LineChart) {
        // This must run after the axisLeft block in initChart, which turned grid lines off.
        // Enabling them here is what makes the dashed lines appear, so calling it earlier would
        // leave no grid.
        lineChart.axisLeft.apply {
            setDrawGridLines(true)
            enableGridDashedLine(8f, 8f, 0f)
            gridColor = Color.parseColor("#CCCCCC")
            gridLineWidth = 1f
        }
        // initChart already disabled the right axis, and this keeps it off for any chart passed
        // in.
        lineChart.axisRight.isEnabled = false
    }
}

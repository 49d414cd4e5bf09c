/*
 * Draws hourly wind speed as a line chart fed by the activity-shared weather view model. Each
 * emitted hourly list goes through initChart, which turns it into entries keyed by list position,
 * styles the curve and both axes, and then calls setYAxisDashedLine to add dashed horizontal grid
 * lines. It finishes by attaching a marker view and highlighting the first point.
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
import com.teltavel.weather.databinding.FragmentFishingWindBinding
import com.teltavel.weather.vm.WeatherVM
import com.teltavel.weather.widget.ChartMarkerHourlyView
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.getDp2px
import com.qweather.sdk.response.weather.WeatherHourly

class FishingWindFragment : BaseFragment<FragmentFishingWindBinding, BaseViewModel>() {
    /**
     * activityViewModels returns the instance owned by the host activity, so this fragment sees
     * the same hourly data as other fragments of that activity.
     */
    private val weatherVM by activityViewModels<WeatherVM>()

    override fun initObserver() {
        // Every emission rebuilds the chart's data and settings from scratch, so a refreshed list
        // replaces the previous curve rather than adding to it.
        weatherVM.weatherByHourLiveData.observe(this) { initChart(it) }
    }

    private fun initChart(data: List<WeatherHourly>) {
        // The x value is the list position, not a time: the third hour gets x = 2.
        // HourlyAxisValueFormatter receives the same list so it can map each position back to its
        // hour label.
        val entryList = data.mapIndexed { index, weatherHourly ->
            Entry(index.toFloat(), weatherHourly.windSpeed.toFloat())
        }
        binding.windChart.apply {
            description.isEnabled = false
            legend.isEnabled = false

            // Touch stays on while drag and scale are off, so a tap only moves the highlight and
            // its marker.
            isTouchEnabled = true
            isDragEnabled = false
            isScaleEnabled = false
            setPinchZoom(false)
            axisRight.isEnabled = false

            val lineDataSet = LineDataSet(entryList, "").apply {
                color = Color.parseColor("#0080FF")
                lineWidth = 2f
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawValues(false)
                setDrawFilled(false)
                isHighlightEnabled = true
                highLightColor = Color.parseColor("#0080FF")
                highlightLineWidth = 0.5f
            }
            extraBottomOffset = 10.getDp2px().toFloat()
            minOffset = 20f
            this.data = LineData(lineDataSet)

            // x轴
            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
                yOffset = 20f
                // Asks for one label per hour; MPAndroidChart clamps label counts to at most 25,
                // so longer lists get fewer labels.
                labelCount = entryList.size
                textSize = 14f
                textColor = Color.parseColor("#0080FF")
                valueFormatter = HourlyAxisValueFormatter(data)
                setCenterAxisLabels(false)
            }

            // y轴
            axisLeft.apply {
                setDrawGridLines(false)
                axisMinimum = 0.0f
                // The range is fixed, so wind speeds above 50 are drawn beyond the top of the
                // axis.
                axisMaximum = 50.0f
                setDrawAxisLine(false)
                yOffset = 0f
                textSize = 14f
                textColor = Color.parseColor("#0080FF")
                // Six labels with a step of 10 over 0–50 give 0, 10, 20, 30, 40, 50.
                labelCount = 6
                setCenterAxisLabels(false)
                granularity = 10f // 根据坐标轴的数据判断，可以让坐标轴在定制的范围长度内进行等分段
                valueFormatter = LeftAxisValueFormatter()
            }
            // Repeats the left-axis range and step set above and sets the label count to 6 again,
            // then adds the grid styling.
            setYAxisDashedLine(binding.windChart, 6)
            // 自定义的markerView
            val markerView = ChartMarkerHourlyView(requireContext())
            markerView.setList(data, 1)
            marker = markerView
            markerView.chartView = binding.windChart

            invalidate()

            // Highlights x = 0 in data set 0, so the marker shows the first hour as soon as the
            // chart loads.
            binding.windChart.highlightValue(0f, 0)
        }
    }

    //设置y轴是否画虚线
    fun setYAxisDashedLine(lineChart: LineChart, dashedLineCount: Int) {
        val leftAxis: YAxis = lineChart.axisLeft //得到左侧Y轴
        leftAxis.isEnabled = true
        leftAxis.setDrawGridLines(true) //设置y轴labels是否画线，如果没有这句，可能画不上虚线
        leftAxis.axisMinimum = 0.0f
        leftAxis.axisMaximum = 50.0f
        leftAxis.granularity = 10f
        leftAxis.labelCount = dashedLineCount //设置y轴刻点数
        leftAxis.enableGridDashedLine(8f, 8f, 0f) //参数（间隔，距离，相位）
        leftAxis.gridColor =
            Color.parseColor("#CCCCCC") //修改y轴虚线的颜色
        leftAxis.gridLineWidth = 1f

        lineChart.axisRight.isEnabled = false //不显示右侧Y轴
    }
}

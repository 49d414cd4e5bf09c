/*
 * Draws hourly air pressure as a smooth line chart. The pressure data comes from
 * weatherByHourLiveData on WeatherVM, which is scoped to the host activity, and each non-empty
 * list rebuilds the chart through initChart. The x value of each point is its list index, which
 * lets the axis formatter and marker map a point back to its WeatherHourly. The y axis has a fixed
 * range with dashed grid lines, and the first hour starts out highlighted.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import androidx.fragment.app.activityViewModels
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.teltavel.weather.databinding.FragmentFishingPowerBinding
import com.teltavel.weather.vm.WeatherVM
import com.teltavel.weather.widget.ChartMarkerHourlyView
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.dp2px
import com.qweather.sdk.response.weather.WeatherHourly

class FishingPowerFragment : BaseFragment<FragmentFishingPowerBinding, BaseViewModel>() {
    /**
     * activityViewModels() shares this WeatherVM instance with the activity and any other fragment
     * that uses the same scope.
     */
    private val weatherVM: WeatherVM by activityViewModels()

    override fun initObserver() {
        weatherVM.weatherByHourLiveData.observe(this) {
            // An empty list is ignored, so the chart keeps its previous data.
            if(it.isNotEmpty()){
                initChart(it)
            }
        }
    }

    private fun initChart(data: List<WeatherHourly>) {
        // The index becomes x: the third hour is plotted at x = 2, and data[2] gives its label and
        // marker text.
        val entries = data.mapIndexed { i, it -> Entry(i.toFloat(), it.pressure.toFloat()) }

        binding.powerChart.description.isEnabled = false
        binding.powerChart.legend.isEnabled = false

        binding.powerChart.setTouchEnabled(true)
        binding.powerChart.setDragEnabled(false)
        binding.powerChart.setScaleEnabled(false)
        binding.powerChart.setPinchZoom(false)

        binding.powerChart.axisRight.isEnabled = false

        // 设置 DataSet
        val set = LineDataSet(entries, "")
        set.color = Color.parseColor("#0080FF")
        set.lineWidth = 2f
        set.mode =
            LineDataSet.Mode.CUBIC_BEZIER // 贝塞尔曲线（平滑效果），你也可以用 Mode.LINEAR（直线）或 Mode.STEPPED（阶梯）
        set.setDrawCircles(false)
        set.setDrawCircleHole(false)
        set.setDrawValues(false)
        set.setDrawFilled(false)
        set.isHighlightEnabled = true
        set.highLightColor = Color.parseColor("#0080FF")
        set.highlightLineWidth = 0.5f

        binding.powerChart.setExtraBottomOffset(10.dp2px.toFloat())
        binding.powerChart.setMinOffset(20f)

        binding.powerChart.setData(LineData(set))

        val xAxis = binding.powerChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setYOffset(20f)
        // This asks for one x label per hourly point.
        xAxis.setLabelCount(entries.size)
        xAxis.setTextSize(12f)
        xAxis.textColor = Color.parseColor("#0080FF")
        // 横轴显示每个点对应的时刻
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                val index = value.toInt()
                // The chart can ask for x values outside the list, and those get a blank label.
                if (index !in data.indices) return ""
                val fxTime = data[index].fxTime ?: return ""
                // In an ISO-style "yyyy-MM-ddTHH:mm…" string, characters 11 to 15 are the hour and
                // minute, so the label reads "HH:mm". Shorter strings are shown unchanged.
                return if (fxTime.length >= 16) fxTime.substring(11, 16) else fxTime
            }
        }
        xAxis.setCenterAxisLabels(false)

        val leftAxis = binding.powerChart.axisLeft
        leftAxis.setDrawGridLines(false)
        // The pressure range is fixed at 980–1040 regardless of the data.
        leftAxis.axisMinimum = 980f
        leftAxis.axisMaximum = 1040f
        leftAxis.setDrawAxisLine(false)
        leftAxis.setTextSize(12f)
        leftAxis.textColor = Color.parseColor("#0080FF")
        leftAxis.labelCount = 4
        // With a span of 60 and a step of 20, the four labels are 980, 1000, 1020 and 1040.
        leftAxis.granularity = 20f
        leftAxis.setCenterAxisLabels(false)

        // This runs after gridlines were turned off above and turns the y gridlines back on as
        // dashes, so the order of these calls matters.
        binding.powerChart.setYAxisDashedLine()

        val markerView = ChartMarkerHourlyView(requireContext())
        markerView.setList(data, valueUnit = 2)
        // The marker shows the data of the highlighted hour.
        binding.powerChart.setMarker(markerView)
        markerView.chartView = binding.powerChart
        binding.powerChart.invalidate()
        // This highlights x = 0 in data set 0, so the marker opens on the first hour.
        binding.powerChart.highlightValue(0F, 0)
        binding.powerChart.notifyDataSetChanged()
    }

    private fun LineChart.setYAxisDashedLine(){
        val yAxis = this.axisLeft
        yAxis.setDrawGridLines(true)
        // 设置虚线样式
        yAxis.enableGridDashedLine(8f, 8f, 0f)
        yAxis.gridColor = Color.parseColor("#CCCCCC")
        yAxis.gridLineWidth = 1f
    }
}

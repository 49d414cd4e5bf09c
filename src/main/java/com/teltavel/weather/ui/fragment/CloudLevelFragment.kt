/*
 * Plots hourly cloud cover as a line chart each time the activity-scoped WeatherVM emits an hourly
 * forecast list. Each hour becomes one entry whose x value is its position in the list. After the
 * entries are built, the chart, the data set and both axes are styled, and then setYAxisDashedLine
 * overrides the left axis range. The final steps attach a marker that reads the same list and
 * highlight the first point.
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
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.dp2px
import com.teltavel.weather.databinding.FragmentCloudLevelBinding
import com.teltavel.weather.tools.toHourMinute
import com.teltavel.weather.vm.WeatherVM
import com.teltavel.weather.widget.ChartMarkerHourlyView
import com.qweather.sdk.response.weather.WeatherHourly
import kotlin.math.roundToInt

class CloudLevelFragment : BaseFragment<FragmentCloudLevelBinding, BaseViewModel>() {

    /**
     * Scoped to the host activity, so this fragment reads the same hourly data as the activity's
     * other users of WeatherVM.
     */
    private val weatherVM: WeatherVM by activityViewModels()

    override fun initObserver() {
        // Every emission rebuilds the whole chart, and viewLifecycleOwner stops delivery once the
        // fragment's view is destroyed.
        weatherVM.weatherByHourLiveData.observe(viewLifecycleOwner) { data ->
            initChart(data)
        }
    }

    private fun initChart(data: List<WeatherHourly>) {
        //每小时云量数据
        val list = ArrayList<Entry>(data.size)
        // x is the list index, not a time, so for example the third hour gets x = 2, and the
        // x-axis formatter maps it back through data[index].
        data.forEachIndexed { index, weatherHourly ->
            list.add(Entry(index.toFloat(), weatherHourly.cloud.toFloat()))
        }

        binding.cloudLevelChart.apply {
            description.isEnabled = false
            legend.isEnabled = false
            setTouchEnabled(true)           //开启触摸
            isDragEnabled = false          //关闭拖拽
            isScaleEnabled = false         //关闭缩放
            setPinchZoom(false)
            axisRight.isEnabled = false
        }

        val set = LineDataSet(list, "").apply {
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

        // The extra bottom room keeps the x labels visible after they are pushed down by the 20f
        // yOffset set below.
        binding.cloudLevelChart.setExtraBottomOffset(10.dp2px.toFloat())
        binding.cloudLevelChart.setMinOffset(20f)
        binding.cloudLevelChart.data = LineData(set)

        //X轴
        binding.cloudLevelChart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            setDrawGridLines(false)   //X轴坐标系是否显示网格线
            setDrawAxisLine(false)    //X轴坐标系是否显示轴线
            yOffset = 20f   //标签Y方向偏移值
            // One label per entry, so each hour can get its own time label.
            setLabelCount(list.size) //标签数
            textSize = 14f
            textColor = Color.parseColor("#616161")

            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val index = value.roundToInt()
                    // Axis values arrive as floats and are rounded to recover the index. Index 0
                    // is the current hour, and the lookup assumes labels stay within 0 until
                    // data.size.
                    return if (index == 0) "现在" else data[index].fxTime.toHourMinute()
                }
            }

            setCenterAxisLabels(false)
        }

        //左侧Y轴
        binding.cloudLevelChart.axisLeft.apply {
            setDrawGridLines(false)
            axisMinimum = 0f
            // This 30f maximum does not last, because setYAxisDashedLine runs later and sets the
            // range to 0–110.
            axisMaximum = 30f
            setDrawAxisLine(false)
            yOffset = 0f
            textSize = 14f
            textColor = Color.parseColor("#616161")
            setLabelCount(4)
            setCenterAxisLabels(false)
            granularity = 10f

            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    return value.toInt().toString()
                }
            }
        }

        //Y轴虚线网格
        setYAxisDashedLine(binding.cloudLevelChart, 4)

        //高亮
        val marker = ChartMarkerHourlyView(requireContext())
        // The marker gets the same list, so it can find the hour under the highlighted x value.
        marker.setList(data, 4)
        //设置当前点高亮时显示的内容是我们创建的内容
        binding.cloudLevelChart.marker = marker
        marker.chartView = binding.cloudLevelChart
        // Highlighting x = 0 in data set 0 selects the current hour, which shows the marker as
        // soon as the chart loads.
        binding.cloudLevelChart.invalidate()
        binding.cloudLevelChart.highlightValue(0f,0)
    }

    /**
     * This method has the last say on the left axis, because it runs after the axis setup above.
     * It turns the grid back on and dashes it with 8f segments and 8f gaps, and the 0–110 range
     * leaves room above a value of 100.
     */
    fun setYAxisDashedLine(lineChart: LineChart, dashedLineCount: Int) {
        lineChart.axisLeft.apply {
            isEnabled = true
            setDrawGridLines(true)
            axisMinimum = 0f
            axisMaximum = 110f
            granularity = 10f
            setLabelCount(4)
            enableGridDashedLine(8f, 8f, 0f)
            gridColor = Color.parseColor("#CCCCCC")
            gridLineWidth = 1f
        }
        lineChart.axisRight.isEnabled = false
    }
}

/*
 * Draws a radiation forecast line chart for the current city. initData turns the stored
 * "longitude,latitude" text into two rounded numbers and asks JHWeatherVM for the forecast, and
 * initObserver hands each list the view model emits to initChart. initChart plots one point per
 * ForecastItem, with its ghi value as y and its position as x, and styles both axes. It then calls
 * setYAxisDashedLine to fit the left axis to the data's own minimum and maximum. A marker view is
 * attached and the first point is highlighted so its details show at once.
 */
package com.teltavel.weather.ui.fragment

import android.graphics.Color
import androidx.core.graphics.toColorInt
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.obbenex.moge.biz.entity.ForecastItem
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.databinding.FragmentRadiationLevelBinding
import com.teltavel.weather.tools.toHourMinute
import com.teltavel.weather.widget.ChartMarkerXRayLevelView
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.dp2px
import java.util.Locale
import kotlin.math.roundToInt

class XRayRadiationLevelFragment : BaseFragment<FragmentRadiationLevelBinding,BaseViewModel>(){
    private val jhVM by viewModels<JHWeatherVM>()

    override fun initData() {
        super.initData()
        val location = TemporaryData.curCityInfo.cityLocation //经纬度
        val list = location.split(",")
        // The location is split as "longitude,latitude", and a request is made only when there are
        // exactly two parts. A part that does not parse becomes 0.0.
        if (list.size == 2) {
            val longitude = list[0].toDoubleOrNull() ?: 0.0
            val latitude = list[1].toDoubleOrNull() ?: 0.0
            // 保留两位小数
            jhVM.getXRay(
                "%.2f".format(Locale.US, latitude).toDouble(),
                "%.2f".format(Locale.US, longitude).toDouble()
            )
        }
    }

    override fun initObserver() {
        // The fragment is the lifecycle owner, and every emitted list rebuilds the whole chart.
        jhVM.xRayRadiationLevel.observe(this) {
            initChart(it)
        }
    }

    private fun initChart(data: List<ForecastItem>){
        val list = ArrayList<Entry>(data.size)
        val ghiValues = data.map { it.ghi.value }
        // An empty list falls back to a 0..300 range, which later sets the left axis bounds.
        val maxValue = ghiValues.maxOrNull() ?: 300.0
        val minValue = ghiValues.minOrNull() ?: 0.0
        // The x value is the item's index, so the axis formatter can map a label back into data.
        data.forEachIndexed { index, forecastItem ->
            list.add(Entry(index.toFloat(), forecastItem.ghi.value.toFloat()))
        }
        with(binding){
            radiationLevelChart.description.isEnabled = false
            radiationLevelChart.legend.isEnabled = false
            radiationLevelChart.setTouchEnabled(true)
            radiationLevelChart.isDragEnabled = false

            // 不允许缩放
            radiationLevelChart.setScaleEnabled(false)
            radiationLevelChart.setPinchZoom(false)

            radiationLevelChart.axisRight.isEnabled = false
            val set = LineDataSet(list, "").apply {
                color = Color.parseColor("#0080FF")
                lineWidth = 2f
                mode = LineDataSet.Mode.CUBIC_BEZIER
                setDrawCircles(false)
                setDrawCircleHole(false)
                setDrawValues(false)
                setDrawFilled(false)
                isHighlightEnabled = true
                highLightColor = "#0080FF".toColorInt()
                highlightLineWidth = 0.5f
            }
            radiationLevelChart.extraBottomOffset = (10.dp2px.toFloat())
            radiationLevelChart.minOffset = ((20f))
            radiationLevelChart.setData(LineData(set))

            radiationLevelChart.xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
                yOffset = (20f)
                labelCount = list.size
                textSize = 14f
                textColor = "#616161".toColorInt()
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // Labels are rounded back to an index. Index 0 reads "现在" instead of a
                        // time, and any other index shows that item's forecast time.
                        val index = value.roundToInt()
                        return if (index == 0) {
                            "现在"
                        } else {
                            data[index].forecastTime.toHourMinute()
                        }
                    }
                }
                setCenterAxisLabels(false)
            }
            with(radiationLevelChart.axisLeft) {
                setDrawGridLines(false)
                // This 0..30 range and step of 10 are replaced when setYAxisDashedLine runs
                // afterwards.
                axisMinimum = (0f)
                axisMaximum = (30f)
                setDrawAxisLine(false)
                yOffset = (0f)
                textSize = 14f
                textColor = "#616161".toColorInt()
                labelCount = 4
                setCenterAxisLabels(false)
                granularity = 10f
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
            }
            // Splits the data range into 4 steps, so ghi values from 0 to 300 give grid lines
            // every 75.
            setYAxisDashedLine(radiationLevelChart, 4, minValue, maxValue)

            val markerView = ChartMarkerXRayLevelView(requireContext())
            markerView.setList(data, 4)
            radiationLevelChart.marker = markerView
            markerView.setChartView(radiationLevelChart)
            radiationLevelChart.invalidate()
            // Highlights x 0 in data set 0, so the marker opens on the "现在" point without a touch.
            radiationLevelChart.highlightValue(0f, 0)

        }

    }

    /**
     * Fits the left axis to axisMin..axisMax and draws dashed grid lines at even steps. With
     * axisMin 20, axisMax 100 and 4 lines, the step is 20, so lines fall at 20, 40, 60, 80 and
     * 100.
     */
    fun setYAxisDashedLine(
        lineChart: LineChart,
        dashedLineCount: Int,
        axisMin: Double,
        axisMax: Double
    ) {
        val leftAxis: YAxis = lineChart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.setDrawGridLines(true)

        // 设置轴最小值和最大值
        leftAxis.axisMinimum = axisMin.toFloat()
        leftAxis.axisMaximum = axisMax.toFloat()

        // 根据虚线数量计算每条虚线的间隔
        val interval = (axisMax - axisMin) / dashedLineCount.toDouble()
        // Setting granularity to the step keeps labels from being placed closer together than one
        // interval.
        leftAxis.granularity = interval.toFloat()

        // 设置虚线样式
        leftAxis.labelCount = dashedLineCount
        leftAxis.enableGridDashedLine(8f, 8f, 0f) // 虚线的长度、间隔和相位

        // 设置虚线颜色和宽度
        leftAxis.gridColor = "#CCCCCC".toColorInt()
        leftAxis.gridLineWidth = 1f

        // 禁用右侧Y轴
        lineChart.axisRight.isEnabled = false
    }
}

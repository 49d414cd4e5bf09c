/*
 * Shows a home-screen page of weather-based lifestyle info for the city in
 * TemporaryData.curCityInfo. initData, and the "UPDATE_CITY" event, request yesterday's history,
 * the 15-day forecast, one-day indices and calendar data, and the observers in initObserver fill
 * the cards from the results. The "today vs yesterday" title needs both maximum temperatures,
 * which arrive separately, so each is held in a string field and the comparison runs after either
 * arrives. Clicks open the calendar activity or the detail activity with an integer "type" extra.
 */
package com.teltavel.weather.ui.fragment

import android.content.Intent
import com.teltavel.weather.ui.calendar.HuangLiActivity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.obnerel.cotto.biz.vm.JHWeatherVM
import com.teltavel.weather.R
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.constant.WeatherIndexType
import com.teltavel.weather.databinding.FragmentLifeServicesBinding
import com.teltavel.weather.tools.formatDateToCnWeek
import com.teltavel.weather.tools.getYesterdayYmd
import com.teltavel.weather.ui.activity.LifeServicesDetailAty
import com.teltavel.weather.ui.adapter.LifeServiceInfoAdapter
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.observeEvent
import com.talrator.common.ext.onClick
import com.talrator.common.manager.ActivityManager

class LifeServicesFragment : BaseHomeFragment<FragmentLifeServicesBinding, BaseViewModel>() {

    private val weatherVM: WeatherVM by viewModels()

    private val jhVM: JHWeatherVM by viewModels()

    private val infoAdapter = LifeServiceInfoAdapter()

    /* ---------------- 初始化 ---------------- */
    override fun initView() {
        // Lays the index list out as a grid of 3 columns, sharing the adapter that the indices
        // observer fills.
        binding.rvList.bindGridManagerAdapter(3, adapter = infoAdapter)
    }

    /**
     * Drops blank entries and returns "无" if none remain, otherwise joins at most four with spaces
     * and adds "..." when more exist, e.g. ["a","","b","c","d","e"] gives "a b c d...".
     */
    private fun formatCalendarItems(items: List<String>?): String {
        val clean = items.orEmpty().filter { it.isNotBlank() }
        if (clean.isEmpty()) return "无"
        val take = 4
        val text = clean.take(take).joinToString(" ")
        return if (clean.size > take) "$text..." else text
    }

    /**
     * Only starts the requests; results come back through the LiveData observers, in any order.
     */
    override fun initData() {
        val curCityInfo = TemporaryData.curCityInfo
        val yesterday = getYesterdayYmd()
        // 获取昨天天气
        weatherVM.fetchHistoryWeather(curCityInfo.cityLocationId, yesterday)
        // 生活服务
        weatherVM.fetchWeather15Day(curCityInfo.cityLocationId)
        weatherVM.fetchIndices1d(curCityInfo.cityLocationId)

        jhVM.getCalendar()

    }

    /**
     * An empty string means "not received yet" and keeps updateTemperatureComparison from running.
     */
    private var yesterdayTempMax = ""

    private var todayTempMax = ""

    override fun initObserver() {

        // Clears both maxima first, so a value from the previous city is never compared with one
        // from the new city, then repeats the same requests as initData.
        observeEvent("UPDATE_CITY"){
            yesterdayTempMax = ""
            todayTempMax = ""
            val curCityInfo = TemporaryData.curCityInfo
            val yesterday = getYesterdayYmd()
            // 获取昨天天气
            weatherVM.fetchHistoryWeather(curCityInfo.cityLocationId, yesterday)
            // 生活服务
            weatherVM.fetchWeather15Day(curCityInfo.cityLocationId)
            weatherVM.fetchIndices1d(curCityInfo.cityLocationId)

            jhVM.getCalendar()
        }

        // 黄历
        jhVM.jhCurrentDayLiveDate.observe(this) { data ->
            binding.tvCalendarDate.text = data.date?.formatDateToCnWeek()
            // Adds the animal year after a space only when it is non-empty; a null lunarYear
            // becomes "", so only the animal year shows.
            binding.tvCalendarLunarYear.text = (data.lunarYear ?: "") + (data.animalsYear?.takeIf { it.isNotEmpty() }?.let { " $it" } ?: "")
            binding.tvCalendarLunar.text = data.lunar.toString()
            binding.tvCalendarYi.text = data.suit
            binding.tvCalendarJi.text = data.avoid
        }

        // 15 days data
        weatherVM.weather15DayLiveData.observe(this) { response15 ->
            response15.daily.firstOrNull()?.let { today15 ->
                todayTempMax = today15.tempMax
                // The first daily entry is treated as today; an empty list leaves todayTempMax and
                // the sunrise text unchanged.
                binding.tvSunState.text =   "日出" + today15.sunrise + " 日落" + today15.sunset
            }
            // Now that we have the 15-day forecast, we can update the temperature comparison
            updateTemperatureComparison()
        }


        // Indices1d data
        weatherVM.indices1dDailyLiveData.observe(this) { indicesResponse ->
            // Update the main weather card
            val dressIndex = indicesResponse.daily.find { it.type == WeatherIndexType.DRESS.code.toString() }
            // The dress index drives the main weather card: its text as content and its category
            // as the state label.
            dressIndex?.let {
                binding.tvWeatherContent.text = it.text
                binding.tvWeatherState.text = it.category // Dress index category as the "state"
            }

            // Update the life services card
            val sportIndex = indicesResponse.daily.find { it.type == WeatherIndexType.SPORT.code.toString() }
            val coldIndex = indicesResponse.daily.find { it.type == WeatherIndexType.COLD.code.toString() }
            val travelIndex = indicesResponse.daily.find { it.type == WeatherIndexType.TRAVEL.code.toString() }
            val allergyIndex = indicesResponse.daily.find { it.type == WeatherIndexType.POLLEN_ALLERGY.code.toString() }
            val fishingIndex = indicesResponse.daily.find { it.type == WeatherIndexType.FISHING.code.toString() }

            // Same lookup as dressIndex; this one feeds the adapter list.
            val dressItem = indicesResponse.daily.find { it.type == WeatherIndexType.DRESS.code.toString() }
            val uvItem = indicesResponse.daily.find { it.type == WeatherIndexType.ULTRAVIOLET.code.toString() }

            // Update individual lifestyle items in the card
            binding.root.findViewById<TextView>(R.id.tvLifeSport)?.text = "${sportIndex?.category ?: "--"}运动"
            binding.root.findViewById<TextView>(R.id.tvLifeCold)?.text = "${coldIndex?.category ?: "--"}感冒"
            binding.root.findViewById<TextView>(R.id.tvLifeDance)?.text = "${travelIndex?.category ?: "--"}跳舞"
            binding.root.findViewById<TextView>(R.id.tvLifeAllergy)?.text = "${allergyIndex?.category ?: "--"}过敏"

            // Update UV card UI

            uvItem?.let { uv ->
                binding.tvUvTitle.text = "紫外线指数：${uv.category}"
                binding.tvUvTips.text = uv.text
                // A level that isn't an integer falls back to 1.
                binding.gaugeUv.setLevel(uv.level.toIntOrNull() ?: 1)
            }

            // Build adapter list and submit
            val itemsList = mutableListOf<Triple<Int, String, String>>()
            // The order here sets the adapter positions: sport 0, dress 1, allergy 2, travel 3,
            // cold 4. The click mapping in initClick depends on it.
            itemsList.add(Triple(R.mipmap.ic_life_yd, sportIndex?.category ?: "--", "运动指数"))
            itemsList.add(Triple(R.mipmap.ic_life_cy, dressItem?.category ?: "--", "穿衣指数"))
            itemsList.add(Triple(R.mipmap.ic_life_ly, allergyIndex?.category ?: "--", "过敏指数"))
            itemsList.add(Triple(R.mipmap.ic_life_hfgm, travelIndex?.category ?: "--", "跳舞指数"))
            itemsList.add(Triple(R.mipmap.ic_life_gm, coldIndex?.category ?: "--", "感冒指数"))
            infoAdapter.submitList(itemsList)
        }

        weatherVM.historyWeatherLiveData
            .observe(this){ historyData ->
                yesterdayTempMax = historyData.weatherDaily.tempMax
                // Shows yesterday's range, e.g. min "18" and max "26" give "昨天18~26°".
                binding.tvYesterdayTemp.text = "昨天" + historyData.weatherDaily.tempMin + "~" + historyData.weatherDaily.tempMax + "°"
                // Now that we have yesterday's forecast, we can update the temperature comparison
                updateTemperatureComparison()
            }
    }

    private fun updateTemperatureComparison() {
        // Runs only once both maxima are set. For example, today "28" and yesterday "25" give a
        // difference of 3 and "今天最高温上升3°", while 20 vs 23 gives "下降3°".
        if (yesterdayTempMax.isNotEmpty() && todayTempMax.isNotEmpty()) {
            val difference = todayTempMax.toInt() - yesterdayTempMax.toInt()

            val comparison = when {
                difference > 0 -> "上升"
                difference < 0 -> "下降"
                else -> "持平"
            }

            // 设置标题
            binding.tvTitle.text = "今天最高温$comparison${kotlin.math.abs(difference)}°"
        }
    }

    override fun initClick() {
        binding.ivCalendarArrow.onClick {
            startActivity(Intent(requireContext(), HuangLiActivity::class.java))
        }

        // Detail type 4 is the one the adapter uses for the dress item, so every part of the dress
        // card opens the same page.
        binding.tvWeatherState.onClick {
            startLifeServicesDetail(4)
        }

        binding.ivDress.onClick {
            startLifeServicesDetail(4)
        }

        binding.layoutContent.onClick {
            startLifeServicesDetail(4)
        }

        // Types 0 to 3 match the adapter mapping: sport, cold, the travel/跳舞 item and allergy.
        binding.root.findViewById<View>(R.id.lifeSportItem)?.onClick { startLifeServicesDetail(0) }

        binding.root.findViewById<View>(R.id.lifeColdItem)?.onClick { startLifeServicesDetail(1) }

        binding.root.findViewById<View>(R.id.lifeDanceItem)?.onClick { startLifeServicesDetail(2) }

        binding.root.findViewById<View>(R.id.lifeAllergyItem)?.onClick { startLifeServicesDetail(3) }

        // Adapter item click mapping
        infoAdapter.setOnItemClickListener { _, _, position ->
            when (position) {
                0 -> startLifeServicesDetail(0)
                1 -> startLifeServicesDetail(4)
                2 -> startLifeServicesDetail(3)
                3 -> startLifeServicesDetail(2)
                4 -> startLifeServicesDetail(1)
                else -> startLifeServicesDetail(0)
            }
        }
    }

    private fun startLifeServicesDetail(type: Int) {
        // Launches from the top activity held by ActivityManager rather than from this fragment;
        // if there is none, nothing happens. The detail screen receives the index under the "type"
        // key.
        ActivityManager.getInstance().topActivity?.let {
            it.startActivity(Intent(
                    it, LifeServicesDetailAty::class.java
                ).putExtras(bundleOf("type" to type))
            )
        }
    }
}

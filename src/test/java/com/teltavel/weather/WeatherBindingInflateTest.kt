/*
 * Inflates each listed generated view binding with an inflater themed like the app, and asserts
 * that each one returns a root. A generated inflate call throws when a view id the binding
 * declares is missing from its layout or from an included layout. It also throws when a theme
 * attribute the layout needs cannot be resolved. So the test fails on the first binding whose
 * layout no longer matches its binding.
 */
package com.teltavel.weather

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.teltavel.weather.databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every weather binding in the build finds all its views (and its includes) in the layout res/ holds. */
@RunWith(RobolectricTestRunner::class)
class WeatherBindingInflateTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        // The app's theme, as the activities that host these layouts have it.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.cyririo.zanhehe.R.style.Theme_MogeProject)
        val inflater = LayoutInflater.from(context)
        // Function references to the one-argument inflate overload, which inflates with no parent,
        // so no container's layout params are involved and every binding fits the same
        // (LayoutInflater) -> ViewBinding type.
        val inflates: List<(LayoutInflater) -> ViewBinding> = listOf(
            Fragment30DayTrendForecastBinding::inflate, FragmentCalendar1Binding::inflate, FragmentCalendarBinding::inflate,
            FragmentCloudLevelBinding::inflate, FragmentFishingBinding::inflate, FragmentFishingHumBinding::inflate,
            FragmentFishingNowBinding::inflate, FragmentFishingPowerBinding::inflate, FragmentFishingWindBinding::inflate,
            FragmentHomeCalendarBinding::inflate, FragmentLifeServicesBinding::inflate, FragmentLifedataBinding::inflate,
            FragmentMoredayInfoBinding::inflate, FragmentRadiationLevelBinding::inflate, FragmentSunriseandsunsetBinding::inflate,
            FragmentTrend24Hour1Binding::inflate, FragmentTrend24HourBinding::inflate, FragmentWaether15infoListBinding::inflate,
            FragmentWeather15DayTrendBinding::inflate, FragmentWeather15infoBinding::inflate, FragmentWeatherBinding::inflate,
            FragmentWeatherHomeBinding::inflate, FragmentWeatherLiveinfoBinding::inflate, FragmentWeatherNow1Binding::inflate,
            FragmentWeatherNowBinding::inflate, FragmentWeatherSunriseBinding::inflate, FragmentWeatherUltravioletRaysBinding::inflate,
            Item15DayLineListBinding::inflate, Item15DayListBinding::inflate, Item24HWeather1Binding::inflate,
            Item24HWeatherBinding::inflate, Item24HWeatherNewBinding::inflate, ItemCalendar30DayBinding::inflate,
            ItemLifeServicesBinding::inflate, ItemLifedataBinding::inflate, ListItem24HourFeatureBinding::inflate,
            ListItemHistoryDetailBinding::inflate, ListItemHistoryTodayBinding::inflate, ListItemLifeInfoBinding::inflate,
            ListItemWeatherMetricBinding::inflate, ListItemWeatherNowInfoBinding::inflate, ViewLifeServicesBinding::inflate,
            ViewTwoDayWeatherBinding::inflate
        )
        // Runs in list order and stops at the first binding that throws, so a later binding is
        // only checked once every earlier one inflates.
        inflates.forEach { assertNotNull(it(inflater).root) }
    }
}

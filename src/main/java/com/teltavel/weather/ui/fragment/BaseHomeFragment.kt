package com.teltavel.weather.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import com.hjq.permissions.permission.PermissionLists
import com.qweather.sdk.response.geo.Location
import com.teltavel.weather.R
import com.teltavel.weather.constant.CityInfo
import com.teltavel.weather.constant.TemporaryData
import com.teltavel.weather.tools.LocationServiceHelper
import com.teltavel.weather.vm.HomeVM
import com.teltavel.weather.vm.WeatherVM
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.sendEvent
import com.talrator.common.permission.PermissionHelper
import com.talrator.map.manager.DDLocationManager

/**
 * The base of the weather tab's pages and cards. The tab keeps its selected city in [homeVM];
 * the located city is the first saved city.
 */
abstract class BaseHomeFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB, VM>() {

    protected val homeVM: HomeVM by activityViewModels()

    private val locateVM: WeatherVM by activityViewModels()

    /** The city found at the device location takes the first place and the pages reload. */
    protected fun updateCurCity(location: Location) {
        val city = CityInfo(location.name, location.id, "${location.lon},${location.lat}")
        TemporaryData.locationList = listOf(city) + TemporaryData.locationList.drop(1)
        sendEvent("UPDATE_CITY")
    }

    /** Looks up the city at the device location. */
    protected fun onLocationSuccess() {
        locateVM.fetchCurCity(TemporaryData.curLocation)
    }

    protected fun onLocationUpdate() = onLocationSuccess()

    /**
     * The locate button: a new fix from the device, whose city then comes with LOCATION_SUCCESS.
     * Without the permission it asks for it; with the location service off its dialog shows and
     * the cached fix stays.
     */
    protected fun initClickAction() {
        PermissionHelper.request(
            "定位权限说明\n定位后用于更新地图位置及后续导航使用",
            false,
            PermissionLists.getAccessFineLocationPermission(),
            PermissionLists.getAccessCoarseLocationPermission()
        ) { isAllGranted ->
            if (isAllGranted && activity?.let { LocationServiceHelper.checkOrShow(it) } == true) {
                DDLocationManager.clearCache()
                DDLocationManager.startLocation()
            }
        }
    }

    /** Backgrounds by weather state: 晴, 多云, 雾, 阵雨, 夜, 风, 小雨, 大雨, 雷阵雨, 雪, 大风, 阴. */
    protected fun buildWeatherBgResList(): List<Int> = listOf(
        R.drawable.weather_bg_sunny, R.drawable.weather_bg_cloudy, R.drawable.weather_bg_haze,
        R.drawable.weather_bg_rain_window, R.drawable.weather_bg_night, R.drawable.weather_bg_windy_art,
        R.drawable.weather_bg_rain, R.drawable.weather_bg_heavy_rain, R.drawable.weather_bg_thunder,
        R.drawable.weather_bg_snow, R.drawable.weather_bg_windy, R.drawable.weather_bg_overcast
    )
}

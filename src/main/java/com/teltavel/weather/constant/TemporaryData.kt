package com.teltavel.weather.constant

/**
 * The saved cities of this run and which one the weather pages show. Starts with Beijing, which
 * is also the device location until one is found.
 */
object TemporaryData {

    var locationList: List<CityInfo> = listOf(CityInfo("北京", "101010100", "116.41,39.92"))

    var curCityIndex: Int = 0

    /** The shown city; the first one when the index is out of range. */
    val curCityInfo: CityInfo
        get() = locationList.getOrElse(curCityIndex) { locationList.first() }

    /** The device location, "lon,lat". */
    var curLocation: String = "116.41,39.92"
}

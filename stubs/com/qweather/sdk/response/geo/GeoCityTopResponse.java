/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.geo;

import java.util.List;

public class GeoCityTopResponse {
    private List<Location> topCityList;
    public List<Location> getTopCityList() { return topCityList; }
    public void setTopCityList(List<Location> topCityList) { this.topCityList = topCityList; }
}

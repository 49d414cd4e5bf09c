/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.weather;

import java.util.List;

public class WeatherHourlyResponse {
    private List<WeatherHourly> hourly;
    public List<WeatherHourly> getHourly() { return hourly; }
    public void setHourly(List<WeatherHourly> hourly) { this.hourly = hourly; }
}

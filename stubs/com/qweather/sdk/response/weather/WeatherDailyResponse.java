/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.weather;

import java.util.List;

public class WeatherDailyResponse {
    private List<WeatherDaily> daily;
    public List<WeatherDaily> getDaily() { return daily; }
    public void setDaily(List<WeatherDaily> daily) { this.daily = daily; }
}

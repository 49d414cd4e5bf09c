/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.weather;

public class WeatherNowResponse {
    private WeatherNow now;
    public WeatherNow getNow() { return now; }
    public void setNow(WeatherNow now) { this.now = now; }
}

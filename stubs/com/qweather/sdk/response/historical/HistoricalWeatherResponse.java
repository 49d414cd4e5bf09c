/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.historical;

public class HistoricalWeatherResponse {
    private HistoricalWeatherDaily weatherDaily;
    public HistoricalWeatherDaily getWeatherDaily() { return weatherDaily; }
    public void setWeatherDaily(HistoricalWeatherDaily weatherDaily) { this.weatherDaily = weatherDaily; }
}

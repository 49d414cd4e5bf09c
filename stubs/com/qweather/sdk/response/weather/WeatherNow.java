/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.weather;

public class WeatherNow {
    private String pressure;
    public String getPressure() { return pressure; }
    public void setPressure(String pressure) { this.pressure = pressure; }
}

/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.alert;

import java.util.List;

public class WeatherAlertCurrentResponse {
    private List<WeatherAlert> alerts;
    public List<WeatherAlert> getAlerts() { return alerts; }
    public void setAlerts(List<WeatherAlert> alerts) { this.alerts = alerts; }
}

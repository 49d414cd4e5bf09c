/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.air.v1;

import java.util.List;

public class AirV1HourlyResponse {
    private List<AirHourly> hours;
    public List<AirHourly> getHours() { return hours; }
    public void setHours(List<AirHourly> hours) { this.hours = hours; }
}

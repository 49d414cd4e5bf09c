/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.air.v1;

import java.util.List;

public class AirV1DailyResponse {
    private List<AirDaily> days;
    public List<AirDaily> getDays() { return days; }
    public void setDays(List<AirDaily> days) { this.days = days; }
}

/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.air.v1;

public class AirIndex {
    private String category;
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
}

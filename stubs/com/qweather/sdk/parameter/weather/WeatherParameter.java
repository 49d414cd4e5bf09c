/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the client calls the app makes. */
package com.qweather.sdk.parameter.weather;

/** A weather request for a LocationID or "lon,lat". */
public class WeatherParameter {
    private final String location;

    public WeatherParameter(String location) { this.location = location; }

    public String getLocation() { return location; }
}

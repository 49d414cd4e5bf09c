/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the client calls the app makes. */
package com.qweather.sdk.parameter.geo;

/** A city lookup: a name, "lon,lat", a LocationID or an adcode. */
public class GeoCityLookupParameter {
    private final String location;

    public GeoCityLookupParameter(String location) { this.location = location; }

    public String getLocation() { return location; }
}

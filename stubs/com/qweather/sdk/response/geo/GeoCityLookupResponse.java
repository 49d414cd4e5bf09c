/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.geo;

import java.util.List;

public class GeoCityLookupResponse {
    private List<Location> location;
    public List<Location> getLocation() { return location; }
    public void setLocation(List<Location> location) { this.location = location; }
}

/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the client calls the app makes. */
package com.qweather.sdk.parameter.geo;

/** The popular cities, with no filter. */
public class GeoCityTopParameter {
}

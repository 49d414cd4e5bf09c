/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the client calls the app makes. */
package com.qweather.sdk.response.error;

/** An API answer whose code is not 200, e.g. 404 for an unknown location. */
public class ErrorResponse {
    private String code;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
}

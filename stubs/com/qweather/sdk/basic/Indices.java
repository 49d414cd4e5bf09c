/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.basic;

/** Life-index types; code is the QWeather index type id, 0 asks for all. */
public enum Indices {
    ALL(0), FIS(4), UV(5);

    private final int code;

    Indices(int code) { this.code = code; }

    public int getCode() { return code; }
}

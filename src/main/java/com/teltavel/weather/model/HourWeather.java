/*
 * Mutable holder for one hour's data: five String fields and an int airColor, all set once by the
 * constructor and publicly writable afterwards, with no validation or null checks.
 */
package com.teltavel.weather.model;

public class HourWeather {
    public String time;
    public String temp;
    public String weatherRes;
    public String air;
    public int airColor;
    public String wind;

    public HourWeather(String time, String temp, String weatherRes, String air, int airColor, String wind) {
        this.time = time;
        this.temp = temp;
        this.weatherRes = weatherRes;
        this.air = air;
        this.airColor = airColor;
        this.wind = wind;
    }

}

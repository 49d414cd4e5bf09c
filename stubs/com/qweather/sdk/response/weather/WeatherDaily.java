/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.weather;

/**
 * Holds one forecast day as raw strings set through setters; unlike the SDK class, it has no night
 * wind, humidity, pressure, UV, visibility, cloud or moon-phase fields, so code built against it
 * cannot read them.
 */
public class WeatherDaily {
    private String fxDate;
    private String sunrise;
    private String sunset;
    private String moonrise;
    private String moonset;
    private String tempMax;
    private String tempMin;
    private String iconDay;
    private String textDay;
    private String iconNight;
    private String textNight;
    private String windDirDay;
    private String windScaleDay;
    private String windSpeedDay;
    private String precip;
    public String getFxDate() { return fxDate; }
    public void setFxDate(String fxDate) { this.fxDate = fxDate; }
    public String getSunrise() { return sunrise; }
    public void setSunrise(String sunrise) { this.sunrise = sunrise; }
    public String getSunset() { return sunset; }
    public void setSunset(String sunset) { this.sunset = sunset; }
    public String getMoonrise() { return moonrise; }
    public void setMoonrise(String moonrise) { this.moonrise = moonrise; }
    public String getMoonset() { return moonset; }
    public void setMoonset(String moonset) { this.moonset = moonset; }
    public String getTempMax() { return tempMax; }
    public void setTempMax(String tempMax) { this.tempMax = tempMax; }
    public String getTempMin() { return tempMin; }
    public void setTempMin(String tempMin) { this.tempMin = tempMin; }
    public String getIconDay() { return iconDay; }
    public void setIconDay(String iconDay) { this.iconDay = iconDay; }
    public String getTextDay() { return textDay; }
    public void setTextDay(String textDay) { this.textDay = textDay; }
    public String getIconNight() { return iconNight; }
    public void setIconNight(String iconNight) { this.iconNight = iconNight; }
    public String getTextNight() { return textNight; }
    public void setTextNight(String textNight) { this.textNight = textNight; }
    public String getWindDirDay() { return windDirDay; }
    public void setWindDirDay(String windDirDay) { this.windDirDay = windDirDay; }
    public String getWindScaleDay() { return windScaleDay; }
    public void setWindScaleDay(String windScaleDay) { this.windScaleDay = windScaleDay; }
    public String getWindSpeedDay() { return windSpeedDay; }
    public void setWindSpeedDay(String windSpeedDay) { this.windSpeedDay = windSpeedDay; }
    public String getPrecip() { return precip; }
    public void setPrecip(String precip) { this.precip = precip; }
}

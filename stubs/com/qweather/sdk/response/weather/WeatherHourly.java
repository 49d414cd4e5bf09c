/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.weather;

/**
 * Holds one forecast hour as raw strings; unlike the SDK class, it has no wind-angle,
 * precipitation, rain-chance or dew-point fields, so code built against it cannot read those.
 */
public class WeatherHourly {
    private String fxTime;
    private String temp;
    private String icon;
    private String text;
    private String windDir;
    private String windScale;
    private String windSpeed;
    private String humidity;
    private String pressure;
    private String cloud;
    public String getFxTime() { return fxTime; }
    public void setFxTime(String fxTime) { this.fxTime = fxTime; }
    public String getTemp() { return temp; }
    public void setTemp(String temp) { this.temp = temp; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getWindDir() { return windDir; }
    public void setWindDir(String windDir) { this.windDir = windDir; }
    public String getWindScale() { return windScale; }
    public void setWindScale(String windScale) { this.windScale = windScale; }
    public String getWindSpeed() { return windSpeed; }
    public void setWindSpeed(String windSpeed) { this.windSpeed = windSpeed; }
    public String getHumidity() { return humidity; }
    public void setHumidity(String humidity) { this.humidity = humidity; }
    public String getPressure() { return pressure; }
    public void setPressure(String pressure) { this.pressure = pressure; }
    public String getCloud() { return cloud; }
    public void setCloud(String cloud) { this.cloud = cloud; }
}

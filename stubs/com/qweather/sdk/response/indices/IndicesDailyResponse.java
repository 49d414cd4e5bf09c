/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.indices;

import java.util.List;

public class IndicesDailyResponse {
    private List<IndicesDaily> daily;
    private String fxLink;
    public List<IndicesDaily> getDaily() { return daily; }
    public void setDaily(List<IndicesDaily> daily) { this.daily = daily; }
    public String getFxLink() { return fxLink; }
    public void setFxLink(String fxLink) { this.fxLink = fxLink; }
}

/* Stand-in for the QWeather Android SDK (com.qweather.sdk, not served by a registry): the response class the app reads, with the fields it reads. */
package com.qweather.sdk.response.air.v1;

import java.util.List;

public class AirV1CurrentResponse {
    private List<AirIndex> indexes;
    public List<AirIndex> getIndexes() { return indexes; }
    public void setIndexes(List<AirIndex> indexes) { this.indexes = indexes; }
}

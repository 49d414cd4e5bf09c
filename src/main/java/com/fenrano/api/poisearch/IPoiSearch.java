/*
 * Contract for running a POI search with a result listener.
 */
package com.fenrano.api.poisearch;

public interface IPoiSearch {
    void search(PoiSearchOptions options);

    void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener);
}

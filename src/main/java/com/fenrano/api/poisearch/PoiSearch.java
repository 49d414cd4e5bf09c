/*
 * Entry point for place search. The constructor builds the search engine, searchAsync hands the
 * options to it, and results are delivered to the listener registered with setOnPoiSearchListener.
 */
package com.fenrano.api.poisearch;

import android.content.Context;

import com.fenrano.api.PoiSearchImpl;

public class PoiSearch {

    private final IPoiSearch searchEngine;

    public PoiSearch(Context context) {
        // Passing the application context means the engine keeps no reference to the caller's
        // Activity or other short-lived context.
        searchEngine = new PoiSearchImpl(context.getApplicationContext());
    }

    public void searchAsync(PoiSearchOptions options) {
        searchEngine.search(options);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        searchEngine.setOnPoiSearchListener(listener);
    }


    public String getVersion() {
        return "1.2.2.24";
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result);
    }
}

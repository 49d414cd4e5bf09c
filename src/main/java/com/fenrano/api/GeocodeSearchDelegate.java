package com.fenrano.api;

import android.content.Context;

import com.fenrano.api.geocoder.GeocodeOptions;
import com.fenrano.api.geocoder.GeocodeSearch;

/**
 * Smallest version for the location part's build: the reverse-geocode request path belongs to the
 * SDK services part, whose fuller class replaces this one. This one sends no request, so no
 * result is delivered.
 */
public class GeocodeSearchDelegate {

    private volatile GeocodeSearch.OnGeocodeSearchListener listener;

    public GeocodeSearchDelegate(Context context) {
    }

    public void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void reverseGeocode(GeocodeOptions options) {
    }
}

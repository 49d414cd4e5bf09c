package com.fenrano.api.geocoder;

import java.util.ArrayList;

/**
 * The places at a point, nearest first.
 */
public class RegeocodeResult {
    public ArrayList<PoiItem> poiItemList = new ArrayList<>();
}

package com.fenrano.api.poisearch;

import com.fenrano.api.geocoder.PoiItem;

import java.util.ArrayList;

/**
 * The places found; errorCode 0 means the search succeeded.
 */
public class PoiResult {
    public int errorCode;
    public String errorMessage;
    public ArrayList<PoiItem> poiItemList = new ArrayList<>();
}

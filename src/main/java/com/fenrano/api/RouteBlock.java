/*
 * Holds one route's payload bytes, its event segments and an optional error message.
 */
package com.fenrano.api;

import java.util.ArrayList;

public class RouteBlock {
    public RouteBlock() {

    }

    public byte[] payload;
    public ArrayList<EventInfo> segments = new ArrayList<>();
    public String errorMessage = null;
}

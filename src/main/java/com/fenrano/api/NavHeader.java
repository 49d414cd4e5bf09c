package com.fenrano.api;

/**
 * What the engine asks of the app before a request: the visible range and the order it is for.
 */
public class NavHeader {
    public int[] visibleRange;
    public int bizType;
    public String orderId;
}

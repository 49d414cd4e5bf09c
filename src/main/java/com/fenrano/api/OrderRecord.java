/*
 * Holds an order or trip ID, a travel ID and an integer status in public fields, all set by the
 * constructor.
 */
package com.fenrano.api;

public class OrderRecord {
    public int status;
    //订单或者行程ID
    public String orderId;
    public String travelId;

    public OrderRecord(String orderId, String travelId, int status) {
        this.orderId = orderId;
        this.travelId = travelId;
        this.status = status;
    }
}

package com.fenrano.api;

/**
 * Receives the driver's user and order state events: the event, a description (or phone) and the
 * order id.
 */
interface StateChangeListener {
    void onStateChanged(StateEvent event, String extra, String orderId);
}

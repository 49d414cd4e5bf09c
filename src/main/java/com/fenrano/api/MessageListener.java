/*
 * Receives a message identified only by its type string.
 */
package com.fenrano.api;

public interface MessageListener {

    void onMessage(String type);
}

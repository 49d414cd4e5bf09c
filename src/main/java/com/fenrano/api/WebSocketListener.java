package com.fenrano.api;

import okhttp3.Response;
import okio.ByteString;

/**
 * Callbacks for the events of a {@link WebSocket}.
 */
public abstract class WebSocketListener {
    /**
     * Invoked when a web socket has been accepted by the remote peer.
     */
    public void onOpen(WebSocket webSocket, Response response) {
    }


    /**
     * Invoked when a text message has been received.
     */
    public void onMessage(WebSocket webSocket, String text) {
    }

    /**
     * Invoked when a binary message has been received.
     */
    public void onMessage(WebSocket webSocket, ByteString bytes) {
    }


    /**
     * Invoked when the web socket is closing.
     */
    public void onClosing(WebSocket webSocket, int code, String reason) {
    }


    /**
     * Invoked when a web socket has failed.
     */
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
    }

    /**
     * Invoked when the web socket has been closed.
     */
    public void onClosed(WebSocket webSocket, int code, String reason) {
    }

}

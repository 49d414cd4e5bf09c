package com.fenrano.api;

import okhttp3.Request;
import okio.ByteString;

/**
 * A non-blocking web socket client as defined by
 * <a href="http://tools.ietf.org/html/rfc6455">RFC 6455</a>.
 */
public interface WebSocket {
    /** Returns the original request that initiated this web socket. */
    Request request();

    /**
     * Returns the size in bytes of the messages enqueued to be transmitted.
     */
    long queueSize();

    /**
     * Attempts to enqueue {@code text} to be sent as a text message.
     * Returns true if the message was enqueued.
     */
    boolean sendText(String text);

    /**
     * Attempts to enqueue {@code bytes} to be sent.
     * Returns true if the message was enqueued.
     */
    boolean send(ByteString bytes);

    /**
     * Initiates a shutdown of this web socket with the given close code and reason.
     */
    boolean close(int code, String reason);

    /** Releases the resources held up by this web socket immediately. */
    void cancel();

    /**
     * Creates a WebSocket for the request. The given listener is the WebSocketListener whose
     * callbacks report that socket's events.
     */
    interface Factory {
        WebSocket newWebSocket(Request request, WebSocketListener listener);
    }
}
